// Stand-in for JPush / JCore (cn.jpush, cn.jiguang), not the SDK itself. There is no push service
// or connection here: calls are accepted and nothing is ever delivered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile boolean sStopped;

    /** The alias result would come back through the SDK's receiver; none is sent here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void stopPush(Context context) {
        // Only sets a flag; the SDK stops its push service.
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

}
