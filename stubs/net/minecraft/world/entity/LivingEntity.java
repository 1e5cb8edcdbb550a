// Stand-in for Minecraft's LivingEntity (not the real class): the base class of living entities.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {}
