// Stand-in for JPush / JCore (cn.jpush, cn.jiguang), not the SDK itself. There is no push service
// or connection here: calls are accepted and nothing is ever delivered.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
