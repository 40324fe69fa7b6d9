// Stand-in for JPush / JCore (cn.jpush, cn.jiguang), not the SDK itself. There is no push service
// or connection here: calls are accepted and nothing is ever delivered.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean sAuth = true;

    /** Whether the SDK may collect device data. */
    public static void setAuth(Context context, boolean auth) {
        // Only stored here; the SDK stops collecting when false.
        sAuth = auth;
    }

}
