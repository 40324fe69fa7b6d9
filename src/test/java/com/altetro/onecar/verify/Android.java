package com.altetro.onecar.verify;

/** Test glue: what Android's platform does and the JVM does not. */
final class Android {
    private Android() {
    }

    /**
     * Android's default HTTPS host-name verifier checks the certificate's names (OkHostnameVerifier); the JVM's
     * refuses every name. Libraries that delegate to the platform default (the OSS SDK) need Android's.
     */
    static void hostnameVerifier() {
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
    }

    /** The picture library's toasts keep quiet 1.5 s after the last one: a user's next try comes later than that. */
    static void toastsAgain() {
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.tools.ToastUtils.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
