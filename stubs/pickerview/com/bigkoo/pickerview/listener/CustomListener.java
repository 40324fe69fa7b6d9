// Stand-in for Android-PickerView (com.bigkoo.pickerview / contrarywind), not the library itself.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
