/*
 * Mixin on the client chunk cache that shadows its final level field, so mixin code can read the
 * cache's ClientLevel directly.
 */
package com.pelrimex.preloadplus.client.mixin;

import net.minecraft.client.multiplayer.ClientChunkCache;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ClientChunkCache.class)
public abstract class ChunkCacheMixin {
    @Shadow @Final ClientLevel level;
}
