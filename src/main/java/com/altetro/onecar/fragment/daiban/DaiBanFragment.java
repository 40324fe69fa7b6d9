/*
 * Passes the activity_select_todo layout and the container to setView with an empty string, and
 * adds nothing else.
 */
package com.altetro.onecar.fragment.daiban;

import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseFragment;

public class DaiBanFragment extends BaseFragment {

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.activity_select_todo, container, "");
    }

}
