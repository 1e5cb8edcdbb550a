/*
 * Empty mixin on ClientLevel that adds no members or injections.
 */
package com.pelrimex.preloadplus.client.mixin;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ClientLevel.class)
public class ClientLevelMixin {}
