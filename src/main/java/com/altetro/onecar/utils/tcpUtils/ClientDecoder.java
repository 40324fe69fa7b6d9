/*
 * Turns each inbound frame, already split on "$" by the frame decoder ahead of it in the pipeline,
 * into one String for the client handler to parse as JSON.
 */
package com.altetro.onecar.utils.tcpUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class ClientDecoder extends ByteToMessageDecoder {

    private static final String TAG = "ClientDecoder";

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        byte[] bs = in.readBytes(in.readableBytes()).array();
        String r = new String(bs);
        out.add(r);
    }

}
