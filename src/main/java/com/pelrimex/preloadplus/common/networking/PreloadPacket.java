/*
 * Defines a configuration payload carrying two preload flags and a chunk radius, sent on the mod's
 * preload_data channel.
 */
package com.pelrimex.preloadplus.common.networking;

import com.pelrimex.preloadplus.PreloadPlusMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Custom packet payloads for preload coordination.
 */
public class PreloadPacket {

    public static final Identifier CHANNEL_ID = Identifier.fromNamespaceAndPath(PreloadPlusMod.MOD_ID, "preload_data");

    /**
     * Preload configuration hints.
     */
    public record PreloadConfigSync(boolean texturePreload, boolean entityPreload, int chunkRadius)
            implements CustomPacketPayload {

        /**
         * Writer and reader must keep the same order, boolean, boolean, var-int; swapping either
         * side would decode the fields into the wrong components.
         */
        public static final StreamCodec<FriendlyByteBuf, PreloadConfigSync> CODEC = StreamCodec.of(
                (buf, val) -> {
                    buf.writeBoolean(val.texturePreload);
                    buf.writeBoolean(val.entityPreload);
                    buf.writeVarInt(val.chunkRadius);
                },
                (buf) -> new PreloadConfigSync(
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readVarInt()
                )
        );

        /**
         * Binds this payload to CHANNEL_ID; type() returns this one shared instance for every
         * PreloadConfigSync.
         */
        public static final Type<PreloadConfigSync> TYPE = new Type<>(CHANNEL_ID);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
