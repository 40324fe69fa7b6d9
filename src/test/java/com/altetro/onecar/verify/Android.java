/*
 * Test-only helper that resets a piece of library state which would otherwise hold across calls in
 * one test; its only method clears the picture library's toast throttle.
 */
package com.altetro.onecar.verify;

/** Test glue: what Android's platform does and the JVM does not. */
final class Android {
    /**
     * Private and never called: the class holds only static helpers.
     */
    private Android() {
    }

    /** The picture library's toasts keep quiet 1.5 s after the last one: a user's next try comes later than that. */
    static void toastsAgain() {
        try {
            // The library keeps the time of its last toast in a static field. Setting it to zero
            // through reflection, with a null target because the field is static, lets the next
            // toast show at once.
            java.lang.reflect.Field last = com.luck.picture.lib.tools.ToastUtils.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Wrapped as unchecked so that callers need no throws clause; if the field is missing,
            // the test fails here loudly.
            throw new IllegalStateException(e);
        }
    }
}
