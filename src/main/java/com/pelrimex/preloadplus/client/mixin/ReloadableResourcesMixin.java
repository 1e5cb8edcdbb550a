/*
 * Empty mixin on ReloadableTexture that adds no members or injections.
 */
package com.pelrimex.preloadplus.client.mixin;

import net.minecraft.client.renderer.texture.ReloadableTexture;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReloadableTexture.class)
public class ReloadableResourcesMixin {}
