/*
 * Stands up a loopback ServerSocket as the push server, points the user's work state at its port,
 * logs in, and starts WorkStateControllerService so NettyClient connects to it. frame() reads
 * client frames by splitting on the "$" terminator, and the test writes server frames in the same
 * format. The greeting carries type 1, a fired idle event produces a type 0 beat, and type 2
 * frames flip the isWorkingTag preference. The finally block undoes the shared state: it clears
 * the socket entry on the server, closes the channel and nulls NettyClient's static field, so a
 * later test starts from a fresh client.
 */
package com.altetro.onecar.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.files.Phone;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.tcpUtils.NettyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.netty.handler.timeout.IdleStateEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The work-state push socket: the service connects where the server's work state says, greets, beats and obeys type 2 frames. */
@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {

    static {
        // Netty as it runs on Android: no Unsafe, heap buffers, unpooled (ClientDecoder reads a frame's bytes through
        // ByteBuf.array(), which a direct buffer, the JVM's default, doesn't have)
        System.setProperty("io.netty.noUnsafe", "true");
        System.setProperty("io.netty.noPreferDirect", "true");
        System.setProperty("io.netty.allocator.type", "unpooled");
    }

    /** The stand-in's test aid: the user's work state names (or stops naming) a push socket. */
    static void pushSocket(String user, String port) throws Exception {
        // The port is passed as a string so the cleanup can send an empty one. A non-success
        // answer fails the test with the body as its message.
        Request r = new Request.Builder().url("https://serviceorder-api.corp.example/api/stand-in/socket?userName=" + user
                + "&socketIP=127.0.0.1&socketPort=" + port).build();
        try (Response answer = new OkHttpClient().newCall(r).execute()) {
            assertTrue(answer.body().string(), answer.isSuccessful());
        }
    }

    /** One "$"-ended frame from the client, without the "$". */
    static String frame(InputStream in) throws Exception {
        StringBuilder s = new StringBuilder();
        byte[] buf = new byte[8192];
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Reads one byte at a time up to the terminator, so no byte of the next frame is consumed.
        // The "$" itself is dropped. The bytes are decoded only once the frame is complete, which
        // keeps multi-byte UTF-8 characters intact.
        for (int b = in.read(); b != '$'; b = in.read()) {
            // read() returns -1 when the client closes the connection. The partial frame becomes
            // the exception message, so a truncated frame shows in the failure.
            if (b < 0) {
                throw new java.io.EOFException(bytes.toString("UTF-8"));
            }
            bytes.write(b);
        }
        return s.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).toString();
    }

    @Test
    public void theServiceConnectsToThePushSocketGreetsBeatsAndATypeTwoFrameSwitchesTheState() throws Exception {
        StandIn.await();
        // Port 0 lets the OS pick a free port; binding to loopback keeps the server local to this
        // test.
        try (ServerSocket tcp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Bounds accept() at 20 seconds, so a client that never connects completes the future
            // exceptionally instead of hanging the run.
            tcp.setSoTimeout(20_000);
            // Set before login, because the service connects where the user's work state points.
            pushSocket("cd_user", String.valueOf(tcp.getLocalPort()));
            try {
                MainActivity main = Phone.login("cd_user", "cd123456");
                Intent service = shadowOf(main).getNextStartedService();
                // Login only records the service intent; Robolectric doesn't run services, so it
                // is built and started here with start id 1.
                Robolectric.buildService(WorkStateControllerService.class, service).create().startCommand(0, 1);
                // the home tab asks for the work state each time it shows (its first ask, a second after it opened,
                // can come before the service here is up): the user looks at another tab and back home
                StandIn.click(main.findViewById(com.altetro.onecar.R.id.rl_tab_my));
                StandIn.click(main.findViewById(com.altetro.onecar.R.id.rl_tab_home));
                // accept() blocks, so it runs on a pool thread while idleUntil keeps the main
                // looper running for the app.
                CompletableFuture<Socket> accepted = CompletableFuture.supplyAsync(() -> {
                    try {
                        return tcp.accept();
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
                assertTrue(StandIn.idleUntil(() -> accepted.isDone()));
                // The future is already done at this point. The one-second bound only guards
                // get(), which rethrows an accept failure.
                Socket socket = accepted.get(1, TimeUnit.SECONDS);
                // Every later frame() read fails after 10 seconds instead of blocking forever.
                socket.setSoTimeout(10_000);
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();

                String hello = frame(in);
                assertTrue(hello, hello.contains("\"type\":1") && hello.contains("\"loginName\":\"cd_user\""));
                // The state reaches the preference asynchronously, so it is polled rather than
                // checked once.
                assertTrue(StandIn.idleUntil(() -> SharePreferenceUtils.getBoolean(main, "isWorkingTag", false)));

                // 60 s without a frame from the server: the idle handler's event makes the client beat
                NettyClient.getChannel().pipeline().fireUserEventTriggered(IdleStateEvent.FIRST_READER_IDLE_STATE_EVENT);
                String beat = frame(in);
                assertTrue(beat, beat.contains("\"type\":0") && beat.contains("\"loginName\":\"cd_user\""));

                // a frame that is no JSON is dropped and the channel stays; a type 2 frame switches the state
                out.write("not json$".getBytes(StandardCharsets.UTF_8));
                out.write("{\"type\":2,\"userWorkStatus\":\"0\"}$".getBytes(StandardCharsets.UTF_8));
                out.flush();
                // The getter's default of true means this check passes only once false is actually
                // stored.
                assertTrue(StandIn.idleUntil(() -> !SharePreferenceUtils.getBoolean(main, "isWorkingTag", true)));
                out.write("{\"type\":2,\"userWorkStatus\":\"1\"}$".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertTrue(StandIn.idleUntil(() -> SharePreferenceUtils.getBoolean(main, "isWorkingTag", false)));
                // The channel must still be open after the malformed frame.
                assertEquals(true, NettyClient.getChannel().isActive());
            } finally {
                // Clears the socket entry for the user on the server, so later logins of cd_user
                // don't try to connect.
                pushSocket("cd_user", "");
                if (NettyClient.getChannel() != null) {
                    NettyClient.getChannel().close();
                }
                // nettyClient is static; nulling it by reflection keeps this test's closed client
                // from reaching a later test.
                java.lang.reflect.Field client = NettyClient.class.getDeclaredField("nettyClient");
                client.setAccessible(true);
                client.set(null, null);
            }
        }
    }
}
