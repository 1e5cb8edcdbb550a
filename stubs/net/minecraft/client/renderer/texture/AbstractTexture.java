// Stand-in for Minecraft's AbstractTexture (not the real class): the base of every texture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {}
