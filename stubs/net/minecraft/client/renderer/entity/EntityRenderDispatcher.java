// Stand-in for Minecraft's EntityRenderDispatcher (not the real class): only a type for the mod to name.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {}
