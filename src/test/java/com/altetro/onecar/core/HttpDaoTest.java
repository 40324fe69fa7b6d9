/*
 * Checks HttpDao, the request class the screens use, against two servers. The first test sends a
 * relative path to the test backend twice: before login it gets a 401, and after login a 200,
 * which shows the token saved at login goes out on later requests. The second test points HttpDao
 * at a MockWebServer. It checks the provider code, history header and appKey on a GET with a query
 * parameter, then sends a POST after removing the history header, and that POST is answered with a
 * dropped connection. Host records each callback together with the thread it ran on, and next()
 * waits for one.
 */
package com.altetro.onecar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.Interface;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** HttpDao, the app's HTTP layer: where relative urls go, the headers it sends, the codes its hosts switch on. */
@RunWith(RobolectricTestRunner.class)
public class HttpDaoTest {

    /** A host as the screens are: records each answer and whether it came on the main thread. */
    static final class Host implements NetCallBack {
        /**
         * Synchronized because callbacks may arrive on a worker thread while the test thread reads
         * the list.
         */
        final List<String> answers = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(String value, int requestCode) {
            // Prefixes main or worker by comparing loopers, so the expected strings also prove the
            // callback ran on the main thread.
            answers.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "worker ") + "ok " + requestCode + " " + value);
        }

        @Override
        public void onErr(String value, int requestCode) {
            answers.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "worker ") + "err " + requestCode + " " + value);
        }

        /**
         * Polls until an answer arrives, then removes the oldest one, so answers are consumed in
         * arrival order; the assertion fails if none comes before idleUntil gives up.
         */
        String next() {
            assertTrue(StandIn.idleUntil(() -> !answers.isEmpty()));
            return answers.remove(0);
        }
    }

    @Test
    public void relativeUrlIsOnBaseUrlAndCarriesTheTokenStoredAtLogin() throws Exception {
        // Waits for the test backend to be ready before the first request.
        StandIn.await();
        Host host = new Host();
        HttpDao dao = new HttpDao(host);
        // Request code 7 comes back inside the callback string, so each answer can be matched to
        // its request.
        dao.get("UserInfoManage/UserInfo/GetUserWorkStatus", null, 7);
        assertEquals(Interface.BASE_URL + "UserInfoManage/UserInfo/GetUserWorkStatus", dao.getReqUrl());
        // no login yet: the stand-in's 401, its ["..."] body shown as the plain message
        assertEquals("main err 7 登录已过期,请重新登录", host.next());
        // getCallBack().getErrCode() holds the HTTP status of the last answer.
        assertEquals(401, dao.getCallBack().getErrCode());

        // Logging in stores the token, and the same dao then succeeds, so the token is read per
        // request rather than fixed at construction.
        Screens.login("cd_user", "cd123456");
        dao.get("UserInfoManage/UserInfo/GetUserWorkStatus", null, 7);
        assertTrue(host.next().startsWith("main ok 7 "));
        assertEquals(200, dao.getCallBack().getErrCode());
    }

    @Test
    public void providerAndHistoryHeadsAreSentUntilRemovedAndNoAnswerIsCodeZero() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests to paths under /gone have their connection dropped after the request,
                // so HttpDao gets no response at all.
                return request.getPath().startsWith("/gone")
                        ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                        : new MockResponse().setBody("answer");
            }
        });
        server.start();
        try {
            Host host = new Host();
            // Both setters return the dao, so the chained headers are in place before the first
            // request.
            HttpDao dao = new HttpDao(host).setServiceProviderCode("1002").addHistoryHead("1");
            dao.get(server.url("/list").toString(), Collections.singletonMap("pageIndex", 2), 3);
            assertEquals("main ok 3 answer", host.next());
            RecordedRequest sent = server.takeRequest();
            // The params map of a GET is sent as the query string.
            assertEquals("/list?pageIndex=2", sent.getPath());
            assertEquals("1002", sent.getHeader("ServiceProviderCode"));
            assertEquals("1", sent.getHeader("IsHistory"));
            assertEquals(dao.getAppKey(), sent.getHeader("appKey"));

            dao.removeHistoryHead();
            dao.post(server.url("/gone").toString(), Collections.singletonMap("orderId", "A1"), 4);
            String answer = host.next();
            // The value passed to onErr starts with the IOException's class name.
            assertTrue(answer, answer.startsWith("main err 4 java.io.IOException"));
            // no answer came: code 0, which the hosts hand to NetworkTimeoutUtils with the request
            assertEquals(0, dao.getCallBack().getErrCode());
            // getReqParams keeps the POST body as JSON, so it can be passed on together with the
            // failed request.
            assertEquals("{\"orderId\":\"A1\"}", dao.getReqParams());
            sent = server.takeRequest();
            assertEquals("1002", sent.getHeader("ServiceProviderCode"));
            // removeHistoryHead drops only IsHistory; the provider code set earlier is still sent.
            assertNull(sent.getHeader("IsHistory"));
            assertEquals("{\"orderId\":\"A1\"}", sent.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }
}
