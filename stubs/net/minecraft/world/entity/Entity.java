// Stand-in for Minecraft's Entity (not the real class): the base class of entities that do not live.
package net.minecraft.world.entity;

public class Entity {}
