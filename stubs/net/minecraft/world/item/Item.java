// Stand-in for Minecraft's Item (not the real class): only a type to register.
package net.minecraft.world.item;

public class Item {}
