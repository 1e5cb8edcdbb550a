// Stand-in for Minecraft's CommonComponents (not the real class): the game's own texts that the mod
// uses, in English.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done");
    public static final Component OPTION_ON = Component.literal("ON");
    public static final Component OPTION_OFF = Component.literal("OFF");
}
