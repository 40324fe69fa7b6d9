/*
 * Camera screen that takes a still picture and hands it to whichever tab page is selected.
 * onCreate binds the views, builds the tab pager, sets the CameraView to picture mode with pinch
 * zoom, wires the capture, flip and flashlight buttons, and then starts OSS initialisation. A
 * shutter press shows the progress bar and calls takePicture. The listener decodes the result to a
 * Bitmap, hides the bar and passes the bitmap to setSelectPageImageInfo, which looks up the
 * CameraChildFragment at selectPosition. selectPosition is shared state: the page listener and
 * setDefaultData write it, and each capture reads it.
 */
package com.altetro.onecar.activity.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.altetro.onecar.R;
import com.altetro.onecar.fragment.CameraChildFragment;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.ossutil.OssUploadUtils;
import com.altetro.onecar.view.CircleButton;

import java.util.ArrayList;
import java.util.List;

public class TestCameraActivity extends AppCompatActivity {

    CircleButton btnCamera;
    ContentLoadingProgressBar progressBar;
    CameraView cameraView;
    ImageView btnCameraChange;
    SmartTabLayout tabLayout;
    ViewPager viewPager;
    TextView tvCameraHintMessage;
    ImageView ivFlashLightChange;

    /**
     * Local torch state; each flash press flips it, but the icon is then chosen from the flash
     * value read back from the camera.
     */
    boolean isFlashOn = false;

    FragmentPagerItemAdapter adapter;

    /**
     * Index of the tab that receives the next picture; -1 means no tab is selected, and captures
     * are then dropped.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_camera);

        btnCamera = findViewById(R.id.btn_capture);
        progressBar = findViewById(R.id.progress_bar);
        cameraView = findViewById(R.id.camera_view);
        btnCameraChange = findViewById(R.id.btn_change_camera);
        tabLayout = findViewById(R.id.smart_tab_layout);
        viewPager = findViewById(R.id.viewpager2);
        tvCameraHintMessage = findViewById(R.id.tv_camera_hint_message);
        ivFlashLightChange = findViewById(R.id.iv_flashlight_change);

        // initTab sets adapter and selectPosition, both of which setSelectPageImageInfo reads when
        // a picture arrives.
        initTab();

        cameraView.setMode(Mode.PICTURE);
        // Binding to the activity lifecycle lets CameraView open and close the camera with the
        // activity, with no explicit start or stop calls.
        cameraView.setLifecycleOwner(this);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // Decoding is asynchronous; the callback hides the progress bar that the capture
                // button showed and routes the bitmap to the selected tab.
                result.toBitmap(bitmap -> {
                    dismissProgressBar();
                    setSelectPageImageInfo(bitmap);
                });
            }

            @Override
            public void onPictureShutter() {
                super.onPictureShutter();
            }
        });

        // The progress bar stays visible until the bitmap callback in onPictureTaken dismisses it.
        btnCamera.setOnClickListener(view -> {
            showProgressBar();
            cameraView.takePicture();

        });

        btnCameraChange.setOnClickListener(view -> {
            // Flip presses are ignored while a picture is being taken.
            if (cameraView.isTakingPicture()) return;
            cameraView.toggleFacing();
        });

        ivFlashLightChange.setOnClickListener(view -> {
            isFlashOn = !isFlashOn;
            cameraView.setFlash(isFlashOn ? Flash.TORCH : Flash.OFF);
            // The icon follows getFlash() after the set call, not isFlashOn directly.
            if (cameraView.getFlash() == Flash.OFF) {
                ivFlashLightChange.setImageResource(R.mipmap.icon_light_close);
            } else {
                ivFlashLightChange.setImageResource(R.mipmap.icon_light_open);
            }
        });

        initOss();
    }

    private void showProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    private void dismissProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * 初始化 OSS
     */
    private void initOss() {
        // Initialisation reports through a boolean callback; on false the user sees a failure
        // toast and the activity finishes.
        OssUploadUtils.getInstance().initOss(this, aBoolean -> {
            if (!aBoolean) {
                ToastUtils.showToasts("oss初始化失败, 请退出重试");
                finish();
            }
        });
    }

    private void initTab() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Tab titles in order; index i is both the page position and the hint text shown for it.
        // The first and sixth titles are the same string, so positions 0 and 5 show identical
        // hints.
        List<String> tabs = new ArrayList<String>() {{
            add("人车合影");
            add("三合一");
            add("安装近照");
            add("安装远照");
            add("连线照片");
            add("人车合影");
            add("其他照片");
        }};

        for (String str : tabs) {
            // Every page uses the same CameraChildFragment class; pages differ only by title and
            // position.
            pages.add(FragmentPagerItem.of(str, CameraChildFragment.class));
        }

        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the capture target in step with the page the user last selected.
                selectPosition = position;
                tvCameraHintMessage.setText(tabs.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setDefaultData(tabs);
    }

    /**
     * Sets the starting hint and selection to the first tab; with an empty list, selectPosition
     * stays -1 and later captures are discarded.
     */
    private void setDefaultData(List<String> tabs) {
        if (!tabs.isEmpty()) {
            tvCameraHintMessage.setText(tabs.get(0));
            selectPosition = 0;
        }
    }

    public void setSelectPageImageInfo(Bitmap bitmap) {
        // position is only logged; the target page comes from selectPosition instead.
        int position = viewPager.getCurrentItem();
        LogUtil.i("position = " + position);

        // 判断选中 tab
        if (selectPosition == -1)
            return;

        // getPage returns the fragment the adapter holds for that position; if it returns null,
        // the bitmap is discarded.
        CameraChildFragment childFragment = (CameraChildFragment) adapter.getPage(selectPosition);
        if (childFragment == null) {
            return;
        }
        childFragment.setCameraInfo(bitmap);
    }
}
