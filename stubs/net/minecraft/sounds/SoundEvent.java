// Stand-in for Minecraft's SoundEvent (not the real class): a sound and the location it is played from.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
