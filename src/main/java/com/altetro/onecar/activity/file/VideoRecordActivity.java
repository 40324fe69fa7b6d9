/*
 * Records a short video from the camera, shows a running timer and an optional watermark block
 * with time, address and coordinates, then plays the clip back so the user can keep or discard it.
 * setContentView binds the views, puts the camera in video mode, wires the buttons, builds the
 * timer task, shows the waiting layout and asks for one location fix. Start creates a timestamped
 * mp4, begins recording and starts the timer; stopping goes through stopTimeRecord into the
 * preview layout. Back deletes the file and returns to waiting; confirm publishes the file to
 * shared media and returns its path and a map link to the caller. filePath and fileName are set at
 * start and read by preview, cancel and confirm.
 */
package com.altetro.onecar.activity.file;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lihang.ShadowLayout;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.GPSUtil;
import com.altetro.onecar.utils.RecordVideoUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

/** 视频录制界面
 * 1、实时显示摄像头画面
 * 2、根据是否有水印决定是否显示
 */

public class VideoRecordActivity extends BaseActivity {

    //录制计时，每秒刷新一次
    private Handler timerHandler = new Handler();
    /**
     * Set when recording starts; each timer tick measures elapsed time from this value.
     */
    private long startTimeMillis;
    /**
     * Built in initTimeRecord; once posted it reposts itself every second until removed from
     * timerHandler.
     */
    private Runnable timerRunnable;

    CameraView mCameraView;

    //视频界面
    ConstraintLayout clVideoPreview;
    Group viewTopGroup;
    ShadowLayout slFlashLightBtn;
    ShadowLayout slRecordTimeBg;
    AppCompatTextView tvVideoRecordTime;
    ConstraintLayout clRecordRecording;
    ShadowLayout slStopVideoBtn;
    ConstraintLayout clWaitRecord;
    LinearLayout llWaterRemark;
    ShadowLayout slWaitCancel;
    ShadowLayout slWaitRecordStart;
    ShadowLayout slWaitChangeCamera;
    StandardGSYVideoPlayer mPlayerView;
    ShadowLayout slVideoPreviewConfirm;
    ShadowLayout slVideoPreviewBack;
    AppCompatImageView ivFlashLightIcon;
    //水印
    AppCompatTextView tvWaterRemarkTime;
    AppCompatTextView tvWaterRemarkAddress;
    AppCompatTextView tvWaterRemarkGps;

    /**
     * Tracks whether the torch is on; flipped by changeFlash and reset to false in
     * resetRecordState.
     */
    boolean isFlashOn = false;
    /**
     * Set by startRecord and null until the first recording, which previewRecord and
     * doCancelRecord check before using it.
     */
    private String filePath;
    private String fileName;
    /**
     * Read from the "is_has_water_remark" extra and false when the extra is absent.
     */
    boolean isHasWaterRemark = false;
    /**
     * Filled by the location callback, so it stays null if the user confirms before a location
     * arrives.
     */
    private String addressUrl;


    @Override
    protected void setContentView() {
        setView(R.layout.activity_test_video,false);
        Intent intent = getIntent();
        if (intent!=null){
            isHasWaterRemark = intent.getBooleanExtra("is_has_water_remark",false);
        }
        // View binding must come first because every later init step dereferences the bound view
        // fields.
        initView();
        initVideoView();
        initClick();
        initTimeRecord();
        resetRecordState();
        initAddressInfo();
        // Only visibility depends on the flag; the watermark texts are filled by the location
        // callback either way.
        llWaterRemark.setVisibility(isHasWaterRemark?View.VISIBLE:View.GONE);
    }

    private void initView(){
        mCameraView = findViewById(R.id.camera_view);
        //未录制视频前界面
        viewTopGroup = findViewById(R.id.view_top_group);
        slRecordTimeBg = findViewById(R.id.sl_record_time_bg);
        tvVideoRecordTime = findViewById(R.id.tv_video_record_time);
        slFlashLightBtn = findViewById(R.id.sl_flash_light_btn);
        ivFlashLightIcon = findViewById(R.id.iv_flash_light_icon);
        //等待中
        clWaitRecord = findViewById(R.id.cl_wait_record);
        slWaitCancel = findViewById(R.id.sl_wait_cancel);
        slWaitRecordStart = findViewById(R.id.sl_wait_record_start);
        slWaitChangeCamera = findViewById(R.id.sl_wait_change_camera);
        //水印
        llWaterRemark = findViewById(R.id.ll_water_remark);
        tvWaterRemarkTime = findViewById(R.id.tv_water_remark_time);
        tvWaterRemarkAddress = findViewById(R.id.tv_water_remark_address);
        tvWaterRemarkGps = findViewById(R.id.tv_water_remark_gps);
        //视频录制中
        clRecordRecording = findViewById(R.id.cl_record_recording);
        slStopVideoBtn = findViewById(R.id.sl_stop_video_btn);
        //视频预览
        clVideoPreview = findViewById(R.id.cl_video_preview);
        slVideoPreviewBack = findViewById(R.id.sl_video_preview_back);
        slVideoPreviewConfirm = findViewById(R.id.sl_video_preview_confirm);
        mPlayerView = findViewById(R.id.my_video_player);
    }

    private void initVideoView(){
        mCameraView.setMode(Mode.VIDEO);
        mCameraView.setLifecycleOwner(this);
        //设置视频最大录制时长为2分钟
        mCameraView.setVideoMaxDuration(2 * 60 * 1000);
        mCameraView.addCameraListener(new CameraListener() {

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
            }

            // Runs when the library delivers the finished video; it cancels the timer and switches
            // to preview.
            @Override
            public void onVideoTaken(VideoResult result) {
                stopTimeRecord();
                super.onVideoTaken(result);
            }
        });
    }


    //初始化点击事件
    private void initClick(){
        slWaitRecordStart.setOnClickListener(v->{
            startRecord();
        });
        slWaitChangeCamera.setOnClickListener(v->{
            changeCamera();
        });
        slFlashLightBtn.setOnClickListener(v->{
            changeFlash();
        });
        slWaitCancel.setOnClickListener(v->{
            finish();
        });
        slStopVideoBtn.setOnClickListener(v->{
            // Stops only while a recording is in progress, so a tap in any other state does
            // nothing.
            if (mCameraView.isTakingVideo()) {
                stopRecord();
            }
        });
        slVideoPreviewBack.setOnClickListener(v->{
            //重新录制
            doCancelRecord();
        });
        slVideoPreviewConfirm.setOnClickListener(v->{
            //存储视频
            doConfirmRecord();
        });
    }

    private void initAddressInfo(){
        // lat and lgt arrive as strings; they are shown as-is and parsed to doubles below for the
        // map link.
        getSingleAddressInfo((lat, lgt, address, locationResult) -> {
            tvWaterRemarkTime.setText(String.format("拍摄时间： %s", DataUtils.getTime(new Date())));
            tvWaterRemarkAddress.setText(String.format(" 拍摄地点：%s", address));
            tvWaterRemarkGps.setText(String.format(" 经纬度：%s, %s", lat, lgt));
            //设置百度地图跳转位置
            final double lat_d = Double.parseDouble(lat);
            final double lgt_d = Double.parseDouble(lgt);

            // Converts the BD-09 pair to GCJ-02; index 0 is latitude and index 1 is longitude,
            // which matches coord_type=gcj02 in the link.
            final double lat_g = GPSUtil.bd09_To_Gcj02(lat_d, lgt_d)[0];
            final double lgt_g = GPSUtil.bd09_To_Gcj02(lat_d, lgt_d)[1];

            // Builds a Baidu map marker page link with the converted coordinates and the address
            // as its content; it is handed back to the caller on confirm.
            addressUrl = String.format("http://api.map.baidu.com/marker?location=%s,%s&title=我的位置&" +
                            "content=%s&output=html&coord_type=gcj02&" +
                            "src=webapp.baidu.openAPIdemo", lat_g, lgt_g,
                    address);
        });
    }


    private void startRecord() {
        // mkdirs below also creates any missing parent directories.
        final String path = CommonUtil.LOCAL_DOWNLOAD_MOVIE_PATH
                + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            //判断文件是否存在，不存在时再创建文件夹
            dir.mkdirs(); //创建文件夹
        }
        // Named by the current epoch milliseconds, so each start normally writes a new file.
        File  mFile = new File(path + System.currentTimeMillis() + ".mp4");
        filePath = mFile.getAbsolutePath();
        fileName = mFile.getName();
        // Records the preview stream into mFile; the timer starts right after, so the displayed
        // time begins at zero.
        mCameraView.takeVideoSnapshot(mFile);
        startTimeMillis = System.currentTimeMillis();
        // A delay of 0 shows the first tick at once; the runnable then reposts itself every 1000
        // ms.
        timerHandler.postDelayed(timerRunnable, 0);
        recordingVideo();
    }

    //停止录制视频
    private void stopRecord() {
        mCameraView.stopVideo();
        stopTimeRecord();
    }

    //停止录制时，取消定时
    private void  stopTimeRecord(){
        // Cancels the pending tick so the display freezes at the last value, and clears the red
        // recording background.
        timerHandler.removeCallbacks(timerRunnable);
        slRecordTimeBg.setLayoutBackground(getResources().getColor(R.color.transparent));
        //进入预览
        previewRecord();
    }

    private void initTimeRecord(){
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Elapsed time is recomputed from startTimeMillis on each tick, so delays in
                // postDelayed do not add up in the display.
                long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
                updateTimerText(elapsedMillis);
                timerHandler.postDelayed(this, 1000);
            }
        };
    }

    @SuppressLint("DefaultLocale")
    private void updateTimerText(long milliseconds) {
        // Example: 75500 ms gives 75 s, then 1 minute and 15 seconds, shown as "00:01:15"; the
        // hour field is always 0.
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        String timeString = String.format("%02d:%02d:%02d", 0, minutes, seconds);
        tvVideoRecordTime.setText(timeString);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending timer post so the runnable cannot touch views after destroy, and
        // resets the player.
        timerHandler.removeCallbacksAndMessages(null);
        mPlayerView.onVideoReset();
        super.onDestroy();
    }

    //切换前后摄像头
    private void changeCamera(){
        // Toggles between back and front camera; any other facing value becomes BACK.
        mCameraView.setFacing(mCameraView.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
    }

    //切换闪光灯
    private void changeFlash(){
        // The next setFlash overrides this value, so the final mode follows isFlashOn: TORCH when
        // it becomes true, OFF otherwise.
        mCameraView.setFlash(mCameraView.getFlash() == Flash.ON ? Flash.OFF : Flash.ON);
        isFlashOn = !isFlashOn;
        mCameraView.setFlash(isFlashOn ? Flash.TORCH : Flash.OFF);
        // The icon is chosen from the flash mode read back from the camera, not from isFlashOn.
        if (Flash.OFF == mCameraView.getFlash()){
            ivFlashLightIcon.setImageResource(R.mipmap.icon_flash_light_close);
        }else {
            ivFlashLightIcon.setImageResource(R.mipmap.icon_flash_light_open);
        }
    }

    /* ------------------------刷新录制界面------------------------*/
    //初始状态
    private void resetRecordState(){
        // Waiting state: shows the start, cancel and switch-camera controls over the live camera,
        // hides the preview and player, shows 00:00:00 and turns the flash off.
        clVideoPreview.setVisibility(View.GONE);
        clRecordRecording.setVisibility(View.GONE);
        clWaitRecord.setVisibility(View.VISIBLE);
        //视频预览界面
        mPlayerView.setVisibility(View.GONE);
        mCameraView.setVisibility(View.VISIBLE);
        //主View
        slRecordTimeBg.setLayoutBackground(getResources().getColor(R.color.transparent));
        updateTimerText(0);
        mCameraView.setFlash(Flash.OFF);
        isFlashOn = false;
        viewTopGroup.setVisibility(View.VISIBLE);
    }

    //录制中状态
    private void recordingVideo(){
        clVideoPreview.setVisibility(View.GONE);
        // Recording state: shows the stop control over the live camera and hides the waiting and
        // preview layouts.
        clRecordRecording.setVisibility(View.VISIBLE);
        clWaitRecord.setVisibility(View.GONE);
        //视频预览界面
        mPlayerView.setVisibility(View.GONE);
        mCameraView.setVisibility(View.VISIBLE);
        //主View
        slRecordTimeBg.setLayoutBackground(Color.parseColor("#F93F2A"));
        viewTopGroup.setVisibility(View.VISIBLE);
    }

    //预览视频
    private void previewRecord(){
        // Preview state: hides the camera and the top controls and shows the player with the
        // confirm and back buttons.
        clVideoPreview.setVisibility(View.VISIBLE);
        clRecordRecording.setVisibility(View.GONE);
        clRecordRecording.setVisibility(View.GONE);
        viewTopGroup.setVisibility(View.GONE);
        //视频预览界面
        mPlayerView.setVisibility(View.VISIBLE);
        mCameraView.setVisibility(View.GONE);
        // With no recording started the player is shown but never loaded.
        if (filePath!=null){
            mPlayerView.setUp(filePath, true,"");
            mPlayerView.getBackButton().setVisibility(View.GONE);
            mPlayerView.getFullscreenButton().setVisibility(View.GONE);
            mPlayerView.startPlayLogic();
        }
    }

    /* ------------------------底部操作------------------------*/
    //取消录制视频
    private void doCancelRecord(){
        //删除本地视频
        if (filePath!=null){
            // Playback is reset before the file is deleted so the player is no longer reading it.
            if (mPlayerView.isInPlayingState()){
                mPlayerView.onVideoReset();
            }
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
        }
        // filePath keeps the deleted path until the next startRecord replaces it.
        resetRecordState();
    }

    //确定视频并返回
    private void doConfirmRecord(){
        // Resets the layout, publishes the file, then returns its path and addressUrl, which may
        // be null, under RecordVideoUtils.RESULT_CODE.
        resetRecordState();
        doRefreshPhoto();
        Intent data = new Intent();
        data.putExtra("video_local_path", filePath);
        data.putExtra("video_address_remark", addressUrl);
        setResult(RecordVideoUtils.RESULT_CODE, data);
        finish();
    }

    private void doRefreshPhoto() {
        // On Android 10 and later the clip is copied into the shared Downloads collection through
        // MediaStore; the file at filePath is kept. An IOException during the copy is ignored, so
        // the result is still returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues();
            //设置文件名
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            //存储路径
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            //插入视频信息
            Uri uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                try(OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                    // Streams the bytes of the recorded file into the new MediaStore entry.
                    Files.copy(Paths.get(filePath), outputStream);
                } catch (IOException e) {
                }
            }
        }else{
            // On older versions a media scan broadcast is sent for the file at filePath instead of
            // copying it.
            File file = new File(filePath);
            Uri localUri = Uri.fromFile((file));
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
        }
    }
}
