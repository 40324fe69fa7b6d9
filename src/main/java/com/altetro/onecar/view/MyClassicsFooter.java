/*
 * Extends the refresh library's classic footer so callers can replace the text held in its
 * inherited mTextNothing field.
 */
package com.altetro.onecar.view;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class MyClassicsFooter extends ClassicsFooter {
    public MyClassicsFooter(Context context) {
        super(context);
    }

    public void setLoadMoreInfo(String loadMoreInfo) {
        mTextNothing = loadMoreInfo;
    }
}
