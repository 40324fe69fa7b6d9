/*
 * Drives the client side of the TCP session. On connect it sends a login message, and it turns
 * each decoded JSON message into work-state and remark events on the EventBus. After 60 s without
 * reads it sends a heartbeat, and after a disconnect it schedules a reconnect through the owning
 * NettyClient. Outgoing messages are DataInfoBean objects written as JSON Strings, which the
 * pipeline's encoder terminates with "$".
 */
package com.altetro.onecar.utils.tcpUtils;

import android.text.TextUtils;
import android.util.Log;

import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.event.WorkStateChangeEvent;
import com.altetro.onecar.bean.event.WorkStateRemarkEvent;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ClientHandler extends SimpleChannelInboundHandler<Object> {

    private static final String TAG = "ClientHandler";
    /**
     * Owner used only to reconnect after the channel closes.
     */
    private NettyClient client;

    public ClientHandler(NettyClient client) {
        this.client = client;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        Log.i(TAG, "接受到的消息" + msg.toString());
        try {
            // A message that fails to parse, or an exception from the posting below, is caught and
            // the message is dropped with no event.
            DataInfoBean dataInfoBean = GsonUtil.fromJson(msg.toString(), DataInfoBean.class);
            if (dataInfoBean != null) {
                // Type 2 is NettyClient.WORK_STATE_TYPE: status "1" posts true, "0" posts false,
                // and any other value posts nothing, though the log then reports resting.
                if (dataInfoBean.getType() == 2) {
                    if (TextUtils.equals("1", dataInfoBean.getUserWorkStatus())) {
                        EventBus.getDefault().post(new WorkStateChangeEvent(true));
                    } else if (TextUtils.equals("0", dataInfoBean.getUserWorkStatus())) {
                        EventBus.getDefault().post(new WorkStateChangeEvent(false));
                    }
                    Log.i(TAG, "状态切换了，当前状态为： " + (TextUtils.equals("1", dataInfoBean.getUserWorkStatus()) ? "工作中" : "休息中"));
                }
                // Checked apart from the type, so a remark is posted for any message type that
                // carries one.
                if (!TextUtils.isEmpty(dataInfoBean.getRemark())) {
                    EventBus.getDefault().post(new WorkStateRemarkEvent(dataInfoBean.getRemark()));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.d(TAG, "与服务端连接成功: " + ctx.toString());
        DataInfoBean dataInfoBean = new DataInfoBean();
        // Type 1 with the stored username identifies this client as the first message on each new
        // connection.
        dataInfoBean.setType(NettyClient.FIRST_CONNECTION_TYPE);
        dataInfoBean.setLoginName(SharePreferenceUtils.getString(AppContext.getInstance().getApplicationContext(), "myUsername"));
        String info = GsonUtil.toJson(dataInfoBean);
        ctx.channel().writeAndFlush(info);
        Log.d(TAG, "首次连接发送信息: " + info);
    }


    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.d(TAG, "与服务端断开连接：" + ctx.toString());
        // 使用过程中断线重连
        reConnect(ctx);
    }

    /**
     * Runs on the channel's event loop after 5 seconds, so each close leads to one reconnect
     * attempt after that delay.
     */
    private void reConnect(ChannelHandlerContext ctx) {
        ctx.channel()
                .eventLoop()
                .schedule(() -> {
                    Log.d(TAG, "连接断开,发起重连");
                    client.reConnect();
                }, 5, TimeUnit.SECONDS);
    }
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        Log.d(TAG, "空闲超时理论" + ctx.toString());
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            // Only reader idleness sends a heartbeat; other idle states stop here, while non-idle
            // events are passed on.
            if (state == IdleState.READER_IDLE) {
                sendHeartPkg(ctx);
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    private void sendHeartPkg(ChannelHandlerContext ctx) {
        DataInfoBean dataInfoBean = new DataInfoBean();
        dataInfoBean.setLoginName(SharePreferenceUtils.getString(AppContext.getInstance().getApplicationContext(), "myUsername"));
        // Type 0 with the same username as the login message.
        dataInfoBean.setType(NettyClient.HEART_BEAT_TYPE);
        String json = GsonUtil.toJson(dataInfoBean);
        ctx.channel().writeAndFlush(json);
        Log.d(TAG, "客户端发送心跳成功");
    }
}
