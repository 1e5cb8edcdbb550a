/*
 * Empty mixin interface on EntityRenderDispatcher that declares no accessors or invokers.
 */
package com.pelrimex.preloadplus.client.mixin;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EntityRenderDispatcher.class)
public interface EntityTypeMixin {}
