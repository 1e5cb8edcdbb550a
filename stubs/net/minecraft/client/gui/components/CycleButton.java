// Stand-in for Minecraft's CycleButton (not the real class), the on/off kind: shows "label: ON" or
// "label: OFF"; pressing it flips the value and calls its listener.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CycleButton extends AbstractButton {
    private final Component label;
    private final OnValueChange listener;
    private boolean value;

    private CycleButton(Component label, boolean value, OnValueChange listener) {
        super(label);
        this.label = label;
        this.value = value;
        this.listener = listener;
        updateMessage();
    }

    public static Builder onOffBuilder(boolean initialValue) {
        return new Builder(initialValue);
    }

    @Override
    public void onPress() {
        value = !value;
        updateMessage();
        listener.onValueChange(this, value);
    }

    private void updateMessage() {
        Component valueText = value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
        setMessage(Component.literal(label.getString() + ": " + valueText.getString()));
    }

    public interface OnValueChange {
        void onValueChange(CycleButton button, boolean value);
    }

    public static class Builder {
        private final boolean initialValue;

        private Builder(boolean initialValue) {
            this.initialValue = initialValue;
        }

        /** The stand-in draws nothing, so the position and size are not kept. */
        public CycleButton create(int x, int y, int width, int height, Component label, OnValueChange listener) {
            return new CycleButton(label, initialValue, listener);
        }
    }
}
