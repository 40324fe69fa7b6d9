/*
 * Full-screen video recorder built on CameraView. The record button toggles recording, and
 * CameraListener callbacks drive the button text, the switch button and a main-thread ticker that
 * shows elapsed time. onVideoTaken ends the screen with the file path, while back or close ends it
 * as cancelled without any recording result.
 */
package com.example.fileselector.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.fileselector.R;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录像页面：点击录制开始/停止，最长60秒。录制完成后以 RESULT_OK 返回，"path" 为视频文件路径；
 * 返回键或关闭按钮以 RESULT_CANCELED 返回。相机、录音权限由调用方申请。
 */
public class VedioCameraActivity extends AppCompatActivity {

    /**
     * 最长录制时长（毫秒）
     */
    private static final int MAX_DURATION_MS = 60 * 1000;

    private CameraView cameraView;
    private TextView tvRecord;
    private TextView tvTime;
    private View ivSwitch;
    /**
     * Main-thread handler that runs the elapsed-time ticker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when recording actually starts, not when the button is pressed, so the clock follows the
     * camera's own start.
     */
    private long recordStart;

    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since start; e.g. 75 s shows as 01:15.
            long seconds = (System.currentTimeMillis() - recordStart) / 1000;
            tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            // Re-posting every 500 ms means the shown second lags the real one by at most half a
            // second.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_camera);
        cameraView = findViewById(R.id.camera_vedio_view);
        tvRecord = findViewById(R.id.tv_vedio_record);
        tvTime = findViewById(R.id.tv_vedio_time);
        ivSwitch = findViewById(R.id.iv_vedio_switch);
        // The camera opens and closes with this activity's lifecycle, so no manual open or close
        // is needed.
        cameraView.setLifecycleOwner(this);
        cameraView.setMode(Mode.VIDEO);
        // CameraView ends the recording by itself at this limit.
        cameraView.setVideoMaxDuration(MAX_DURATION_MS);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onVideoRecordingStart() {
                recordStart = System.currentTimeMillis();
                tvRecord.setText(R.string.fileselector_vedio_stop);
                // The facing switch is hidden while recording, so the camera cannot flip
                // mid-video.
                ivSwitch.setVisibility(View.GONE);
                handler.post(timeTicker);
            }

            @Override
            public void onVideoRecordingEnd() {
                // Only the ticker and the button text are reset here; the switch stays hidden.
                handler.removeCallbacks(timeTicker);
                tvRecord.setText(R.string.fileselector_vedio_start);
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                Intent intent = new Intent();
                // The caller reads the absolute file path from the path extra.
                intent.putExtra("path", result.getFile().getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCameraError(CameraException exception) {
                // The UI returns to its idle state, switch included, so the user can retry.
                handler.removeCallbacks(timeTicker);
                Toast.makeText(VedioCameraActivity.this, "录像出错,请重试", Toast.LENGTH_SHORT).show();
                tvRecord.setText(R.string.fileselector_vedio_start);
                ivSwitch.setVisibility(View.VISIBLE);
            }
        });
        tvRecord.setOnClickListener(v -> {
            // The same button starts or stops, depending on whether a recording is running.
            if (cameraView.isTakingVideo()) {
                cameraView.stopVideo();
            } else {
                cameraView.takeVideo(newVideoFile());
            }
        });
        ivSwitch.setOnClickListener(v -> cameraView.toggleFacing());
        findViewById(R.id.iv_vedio_close).setOnClickListener(v -> onBackPressed());
    }

    /**
     * A new mp4 in the app's external Movies directory (internal files when there is none).
     */
    private File newVideoFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is unavailable, so an internal
        // video folder is used.
        if (dir == null) {
            dir = new File(getFilesDir(), "video");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Millisecond timestamps give each recording its own file name.
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date()) + ".mp4";
        return new File(dir, name);
    }

    @Override
    public void onBackPressed() {
        if (cameraView.isTakingVideo()) {
            // The running recording is dropped; its result must not reach the caller.
            cameraView.clearCameraListeners();
            cameraView.stopVideo();
        }
        // Set before super, so the caller receives RESULT_CANCELED without data.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a ticker still queued, e.g. when the activity ends during a recording whose
        // listeners were already removed.
        handler.removeCallbacks(timeTicker);
    }
}
