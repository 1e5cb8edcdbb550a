// Stand-in for Minecraft's MobCategory (not the real class): the categories the mod and the host name.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    WATER_CREATURE,
    UNDERGROUND_WATER_CREATURE,
    MISC
}
