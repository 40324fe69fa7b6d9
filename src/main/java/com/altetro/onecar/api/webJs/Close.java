/*
 * Exposes two page-callable methods, close and closeAllWebPage, which do the same thing: set
 * RESULT_OK on the hosting activity and finish it.
 */
package com.altetro.onecar.api.webJs;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class Close {
    private Activity mActivity;

    public Close(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void close() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @JavascriptInterface
    public void closeAllWebPage() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
