/*
 * Shows whether each of five permission groups is granted, using `viewMap` to pair each status
 * TextView with the permission names it represents. `setContentView` builds the map, attaches
 * click handlers and paints the initial state. Tapping a label opens the XXPermissions settings
 * page. `onResume` repaints every label, so changes made on that page show up on return.
 */
package com.altetro.onecar.activity.my;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PermissionActivity extends BaseActivity {
    @BindView(R.id.tv_address_permission)
    TextView tvAddressPermission;
    @BindView(R.id.tv_call_permission)
    TextView tvCallPermission;
    @BindView(R.id.tv_file_permission)
    TextView tvFilePermission;
    @BindView(R.id.tv_camera_permission)
    TextView tvCameraPermission;
    @BindView(R.id.tv_mic_permission)
    TextView tvMicPermission;
    /**
     * Every value must be a `String[]`, because `getPermissionState` casts it back.
     * `Permission.Group.STORAGE` is stored directly as that array type.
     */
    private Map<TextView, Object> viewMap;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_permission, "APP权限管理");

        // Built after `setView` so the bound TextView fields used as keys are already set.
        viewMap = new HashMap<>();
        viewMap.put(tvAddressPermission, new String[]{Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION});
        viewMap.put(tvCallPermission, new String[]{Permission.READ_PHONE_STATE});
        viewMap.put(tvFilePermission, Permission.Group.STORAGE);
        viewMap.put(tvCameraPermission, new String[]{Permission.CAMERA});
        viewMap.put(tvMicPermission, new String[]{Permission.RECORD_AUDIO});

        setClickListener();

        getPermissionState();
    }

    private void getPermissionState() {
        for (TextView tv : viewMap.keySet()) {
            // The whole array for the row is checked in one call, so location is judged from both
            // the fine and the coarse permission together.
            boolean tag = XXPermissions.isGranted(this, (String[]) viewMap.get(tv));
            setTvEnable(tag, tv);
        }
    }

    private void setTvEnable(boolean tag, TextView tv) {
        // A granted row shows "已授权" in 50%-alpha black (`#80000000`). Otherwise the row shows
        // "未授权" in opaque blue, the state the user can act on.
        if (tag) {

            tv.setTextColor(Color.parseColor("#80000000"));
            tv.setText("已授权");
        } else {
            tv.setTextColor(Color.parseColor("#FF3574FA"));
            tv.setText("未授权");
        }

    }

    private void setClickListener() {
        for (TextView tv : viewMap.keySet()) {

            tv.setOnClickListener(v -> {
                // Each label gets its own listener, but all of them open the settings page through
                // the same call.
                XXPermissions.startPermissionActivity(this, new String[]{Permission.CAMERA});
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints all rows after returning from the settings page, where grants may have changed.
        getPermissionState();
    }
}
