/*
 * Empty mixin on SoundManager that adds no members or injections.
 */
package com.pelrimex.preloadplus.client.mixin;

import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(SoundManager.class)
public class SoundManagerMixin {}
