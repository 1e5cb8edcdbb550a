// Stand-in for Minecraft's BlockEntityType (not the real class): only a type to register.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {}
