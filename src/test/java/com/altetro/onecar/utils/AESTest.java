/*
 * Checks a round trip through the app's AES helper. Text sealed with a key must differ from the
 * input, must decrypt to the same text with that key, and must decrypt to null under a different
 * key.
 */
package com.altetro.onecar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AES round trip behind the invitation link and the offline order cache. */
@RunWith(RobolectricTestRunner.class)
public class AESTest {

    @Test
    public void encryptThenDecryptGivesTheTextBackWithTheSameKeyOnly() {
        String json = "{\"account\":\"13800000000\",\"orgId\":\"42\"}";
        // getInstance is called again before every setKey, so each step sets its own key before it
        // runs.
        String sealed = AES.getInstance().setKey("short-key").encrypt(json);
        assertNotEquals(json, sealed);
        assertEquals(json, AES.getInstance().setKey("short-key").decrypt(sealed));
        // another key (padded to 32 characters the same way) cannot open it
        assertNull(AES.getInstance().setKey("other-key").decrypt(sealed));
    }
}
