/*
 * Empty mixin on ModelManager that adds no members or injections.
 */
package com.pelrimex.preloadplus.client.mixin;

import net.minecraft.client.resources.model.ModelManager;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ModelManager.class)
public class ModelLoaderMixin {}
