/*
 * Keeps one TCP connection to a server. The first getInstance call fixes the address and starts a
 * background thread that builds the Netty bootstrap and connects. ClientHandler later calls
 * reConnect, which reuses that bootstrap. The pipeline splits incoming bytes on "$" into Strings
 * for ClientHandler and writes outgoing Strings with a trailing "$".
 */
package com.altetro.onecar.utils.tcpUtils;

import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;

public class NettyClient {

    private static final String TAG = "NettyClient";
    //定义服务器的ip地址
    private String IP;
    //定义服务器的端口号
    private int PORT;
    /**
     * Null until a connect completes; replaced on each successful reconnect.
     */
    private Channel channel;
    private static NettyClient nettyClient;
    /**
     * Values of the JSON type field: 1 login, 0 heartbeat, 2 work-state update.
     */
    public static final int FIRST_CONNECTION_TYPE = 1;
    public static final int HEART_BEAT_TYPE = 0;
    public static final int WORK_STATE_TYPE = 2;

    private Bootstrap bootstrap;

    /**
     * Later calls return the existing instance and ignore their arguments, e.g. a second call with
     * another port still uses the first address.
     */
    public static NettyClient getInstance(String ip, int port) {
        if (nettyClient == null) {
            nettyClient = new NettyClient(ip, port);
        }
        return nettyClient;
    }

    /**
     * 构造方法，初始化IP和端口号，并且连接服务器
     *
     * @param ip   服务器端的ip
     * @param port 服务器端的端口号
     */
    private NettyClient(String ip, int port) {
        //初始化IP和port
        this.IP = ip;
        this.PORT = port;
        // Runs off the calling thread because connect blocks in sync until the attempt finishes.
        Thread thread = new Thread(this::connect);
        thread.start();
    }

    /**
     * Null if no instance exists yet or no connect has completed.
     */
    public static Channel getChannel() {
        if (nettyClient == null) {
            return null;
        } else {
            return nettyClient.channel;
        }
    }

    /**
     * 连接服务器的方法（连接一次）
     */
    public void connect() {
        //定义连接时tcp拆包的标识，客户端发送的信息都是以"$"结尾的，所以在连接服务器时，就可以以这个"$"来分隔包
        ByteBuf delimiter = Unpooled.copiedBuffer("$".getBytes());
        try {
            //使用netty连接必须要的线程池
            NioEventLoopGroup workerGroup = new NioEventLoopGroup();
            // Kept in a field for reConnect, which therefore relies on connect having run first.
            bootstrap = new Bootstrap();
            bootstrap.channel(NioSocketChannel.class)
                    .group(workerGroup)
                    //禁用Nagle算法，数据立即发送
                    .option(ChannelOption.TCP_NODELAY, true)
                    //是否开启TCP底层心跳机制，true为开启
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    //handler，匿名内部类的实现
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {
                            // Inbound data passes the idle detector, the frame splitter (frames up
                            // to 65535 bytes, delimiter stripped), ClientDecoder and ClientHandler
                            // in that order; outbound Strings pass ClientEncoder.
                            ChannelPipeline pipeline = ch.pipeline();
                            // 空闲检测 60s未读到数据则触发读空闲，发送心跳
                            pipeline.addLast(new IdleStateHandler(60, 0, 0));
                            //这里对应的是tcp断包和粘包
                            pipeline.addLast(new DelimiterBasedFrameDecoder(65535, delimiter));
                            //客户端发送的是string类型的数据，使用ClientEncoder进行编码
                            pipeline.addLast(new ClientEncoder());
                            //将收到的数据解码为字符串
                            pipeline.addLast(new ClientDecoder());
                            //加入处理自己业务逻辑的handler
                            pipeline.addLast(new ClientHandler(nettyClient));
                        }
                    });
            //同步等待（服务器连接也是异步非阻塞的）
            ChannelFuture channelFuture = bootstrap.connect(new InetSocketAddress(IP, PORT));
            channelFuture.addListener(new ConnectListener(this));
            // A failed attempt throws from sync and is caught below, leaving channel unchanged.
            this.channel = channelFuture.sync().channel();
        } catch (Exception e) {
            Log.d(TAG, "连接失败: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public void reConnect() {
        try {
            // Same address and pipeline as connect, on the existing bootstrap and event loop
            // group.
            ChannelFuture channelFuture = bootstrap.connect(new InetSocketAddress(IP, PORT));
            channelFuture.addListener(new ConnectListener(this));
            channel = channelFuture.sync().channel();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
