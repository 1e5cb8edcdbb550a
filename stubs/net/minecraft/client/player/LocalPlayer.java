// Stand-in for Minecraft's LocalPlayer (not the real class): only a type for the mod to name.
package net.minecraft.client.player;

public class LocalPlayer {}
