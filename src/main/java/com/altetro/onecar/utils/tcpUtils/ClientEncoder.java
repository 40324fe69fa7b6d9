/*
 * Encodes each outbound String as UTF-8 bytes followed by a "$" terminator, the same delimiter the
 * client's frame decoder splits on, so each message goes out as one framed packet.
 */
package com.altetro.onecar.utils.tcpUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;

public class ClientEncoder extends MessageToByteEncoder<String> {

    private static final String TAG = "ClientEncoder";

    @Override
    protected void encode(ChannelHandlerContext ctx, String msg, ByteBuf out) throws Exception {
        byte[] send = msg.getBytes(StandardCharsets.UTF_8);
        byte[] b = "$".getBytes();
        send = byteMergerAll(send, b);
        out.writeBytes(send);
    }

    /**
     * Sums the lengths to size the result, then copies each array at the running offset; e.g. 5
     * message bytes plus 1 byte give a 6-byte array with "$" at index 5.
     */
    private static byte[] byteMergerAll(byte[] ...values) {
        int length_byte = 0;
        for (int i = 0; i < values.length; i++) {
            length_byte += values[i].length;
        }
        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        for (int i = 0; i < values.length; i++) {
            byte[] b = values[i];
            System.arraycopy(b, 0, all_byte, countLength, b.length);
            countLength += b.length;
        }
        return all_byte;
    }
}
