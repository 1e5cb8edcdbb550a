// Stand-in for Minecraft's SoundManager (not the real class): only a type for the mod to name.
package net.minecraft.client.sounds;

public class SoundManager {}
