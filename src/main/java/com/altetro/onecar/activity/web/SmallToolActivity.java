package com.altetro.onecar.activity.web;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.fragment.SmallToolFragment;

/**
 * 小工具
 * Hosts SmallToolFragment, which brings its own title bar and closes this screen from the page.
 */
public class SmallToolActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_small_tool, false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_small_tool, new SmallToolFragment())
                .commitNowAllowingStateLoss();
    }

    /**
     * The fragment opens the picture picker with this activity (PictureSelector.create(getActivity())),
     * so the picked picture arrives here and is handed to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        androidx.fragment.app.Fragment tools = getSupportFragmentManager().findFragmentById(R.id.fl_small_tool);
        if (tools != null) {
            tools.onActivityResult(requestCode, resultCode, data);
        }
    }
}
