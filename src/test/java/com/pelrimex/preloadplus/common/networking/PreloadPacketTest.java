/*
 * Round-trips a config sync record through its codec and checks the exact bytes: one byte for each
 * boolean, then the radius as a VarInt.
 */
package com.pelrimex.preloadplus.common.networking;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelrimex.preloadplus.common.networking.PreloadPacket.PreloadConfigSync;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PreloadPacketTest {

    @Test
    void codecWritesTwoBooleansThenAVarIntRadiusAndReadsThemBack() {
        PreloadConfigSync sync = new PreloadConfigSync(true, false, 300);
        ByteBuf bytes = Unpooled.buffer();
        PreloadConfigSync.CODEC.encode(new FriendlyByteBuf(bytes), sync);
        // 300 is 0x12C. Its low seven bits, 0x2C, with the continuation bit give 0xAC. Then 300 >>
        // 7 = 2 gives 0x02.
        assertArrayEquals(new byte[] {1, 0, (byte) 0xAC, 0x02}, ByteBufUtil.getBytes(bytes));
        // getBytes does not move the reader index, so decoding starts at the first byte.
        assertEquals(sync, PreloadConfigSync.CODEC.decode(new FriendlyByteBuf(bytes)));
        // The packet type's id is the mod's channel id.
        assertEquals(PreloadPacket.CHANNEL_ID, sync.type().id());
    }
}
