package backend;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedKeyManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;

/**
 * STAND-IN BACKEND (not the real servers): answers every host the app names on this machine.
 * The app's URLs stay as written; the JVM's proxy settings send them here:
 *   -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=HTTP_PORT -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=HTTPS_PORT
 *   -Djavax.net.ssl.trustStore=TRUSTSTORE -Djavax.net.ssl.trustStorePassword=changeit
 * Usage: StandIn HTTP_PORT HTTPS_PORT TRUSTSTORE.p12 SEED.json
 * The plain server takes proxied http requests (absolute URIs); the other answers CONNECT, then speaks TLS with a
 * certificate minted for the requested host by a fresh CA, which is written to TRUSTSTORE (password changeit)
 * before "stand-in ready" is printed. Both share one {@link Api} over one {@link Store}; the test-only route
 * /api/stand-in/reset swaps in a new one loaded from the seed (a fresh server for each test).
 */
public final class StandIn {

    public static void main(String[] a) throws Exception {
        Path trustFile = Paths.get(a[2]);
        Files.createDirectories(trustFile.toAbsolutePath().getParent());
        Files.deleteIfExists(trustFile);
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in CA").build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in-ca", ca.certificate());
        Path tmp = Paths.get(a[2] + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp.toFile())) {
            trust.store(out, "changeit".toCharArray());
        }
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(new KeyManager[] {new SniKeyManager(ca)}, null, null);

        Path seed = Paths.get(a[3]);
        AtomicReference<Api> api = new AtomicReference<>(new Api(Store.load(seed)));
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        MockWebServer http = new MockWebServer();
        http.setDispatcher(new Tunnel(api, seed));
        http.start(lo, Integer.parseInt(a[0]));
        MockWebServer https = new MockWebServer();
        https.setDispatcher(new Tunnel(api, seed));
        https.useHttps(tls.getSocketFactory(), true);
        https.setProtocolNegotiationEnabled(false);
        https.start(lo, Integer.parseInt(a[1]));
        // the trust store appears only once both servers listen: clients wait for it
        Files.move(tmp, trustFile);
        System.out.println("stand-in ready: http " + http.getPort() + ", https " + https.getPort());
    }

    /** CONNECT gets a plain 200 and the tunnel turns to TLS; every other request goes to the API. */
    static final class Tunnel extends Dispatcher {
        private final AtomicReference<Api> api;
        private final Path seed;

        Tunnel(AtomicReference<Api> api, Path seed) {
            this.api = api;
            this.seed = seed;
        }

        @Override
        public MockResponse dispatch(RecordedRequest r) {
            if ("CONNECT".equals(r.getMethod())) {
                return new MockResponse();
            }
            // not an app API: the stand-in's own aid for tests, each of which starts from the seed (store, captchas,
            // uploads, tokens, login devices: all of the Api's state), as against a new server
            if (r.getRequestLine().split(" ")[1].replaceFirst("^[a-zA-Z]+://[^/]+", "").toLowerCase(Locale.ROOT)
                    .startsWith("/api/stand-in/reset")) {
                try {
                    api.set(new Api(Store.load(seed)));
                    return new MockResponse().setBody("reset");
                } catch (java.io.IOException e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
            try {
                return api.get().answer(r);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }

        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
    }

    /** Server key manager that mints a CA-signed certificate for the SNI host name. */
    static final class SniKeyManager extends X509ExtendedKeyManager {
        private final HeldCertificate ca;
        private final Map<String, HeldCertificate> leaves = new ConcurrentHashMap<>();

        SniKeyManager(HeldCertificate ca) {
            this.ca = ca;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return "EC".equals(keyType) ? sni(((SSLSocket) socket).getHandshakeSession()) : null;
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            return "EC".equals(keyType) ? sni(engine.getHandshakeSession()) : null;
        }

        private static String sni(SSLSession s) {
            for (SNIServerName n : ((ExtendedSSLSession) s).getRequestedServerNames()) {
                if (n instanceof SNIHostName) {
                    return ((SNIHostName) n).getAsciiName();
                }
            }
            return "localhost";
        }

        private HeldCertificate leaf(String host) {
            return leaves.computeIfAbsent(host, h -> new HeldCertificate.Builder()
                    .commonName(h).addSubjectAlternativeName(h)
                    // the OSS SDK checks a bucket's host (bucket.endpoint) against the endpoint's own name
                    .addSubjectAlternativeName(h.substring(h.indexOf('.') + 1)).signedBy(ca).build());
        }

        @Override
        public X509Certificate[] getCertificateChain(String host) {
            return new X509Certificate[] {leaf(host).certificate(), ca.certificate()};
        }

        @Override
        public PrivateKey getPrivateKey(String host) {
            return leaf(host).keyPair().getPrivate();
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }
    }
}
