// Stand-in for Minecraft's BlockEntityRenderDispatcher (not the real class): only a type for the mod to name.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {}
