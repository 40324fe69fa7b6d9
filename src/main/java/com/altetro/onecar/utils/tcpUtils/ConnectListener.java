/*
 * Netty callback attached to a connect future. Success only logs; failure puts client.reConnect on
 * the failed channel's own event loop after a delay, so the calling thread is never held while
 * waiting for the retry.
 */
package com.altetro.onecar.utils.tcpUtils;

import android.util.Log;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.concurrent.TimeUnit;

/**
 * Watches a connect attempt: on failure one retry is scheduled after 5 s, as ClientHandler does
 * after a disconnect.
 */
public class ConnectListener implements ChannelFutureListener {

    private static final String TAG = "ConnectListener";
    /**
     * The client whose reConnect runs when a connect attempt fails; set once in the constructor.
     */
    private NettyClient client;

    public ConnectListener(NettyClient client) {
        this.client = client;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            Log.d(TAG, "连接成功");
            return;
        }
        Log.d(TAG, "连接失败,5秒后重连");
        future.channel()
                .eventLoop()
                .schedule(() -> client.reConnect(), 5, TimeUnit.SECONDS);
    }
}
