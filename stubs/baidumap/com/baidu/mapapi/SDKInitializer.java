// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the SDK itself. There is no key and no
// native map engine here: the map view stays blank and a snapshot is a picture of that view.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean sAgreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        sAgreePrivacy = agree;
    }

    /** The SDK refuses to start before privacy consent. */
    public static void initialize(Context context) {
        if (!sAgreePrivacy) {
            throw new IllegalStateException("please call SDKInitializer.setAgreePrivacy(context, true) first");
        }
    }
}
