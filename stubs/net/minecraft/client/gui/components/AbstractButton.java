// Stand-in for Minecraft's AbstractButton (not the real class): a widget with a text that can be pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton {
    private Component message;

    protected AbstractButton(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    protected void setMessage(Component message) {
        this.message = message;
    }

    public abstract void onPress();
}
