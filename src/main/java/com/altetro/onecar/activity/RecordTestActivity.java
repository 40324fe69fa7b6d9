/*
 * Drives a test screen that records audio through RecordUtil and plays it back through a bound
 * MusicService. The click handler sends the add, start/pause, stop, cancel and playback buttons to
 * helpers that switch between the add panel, the recording panel and the player panel. Those
 * helpers keep the Chronometer and the running length mRecordLength in step with RecordUtil's
 * status, where status 1 means recording. While recording, a separate Timer pauses and restarts
 * the recorder every minute. Other helpers scan a per-order directory on external storage, measure
 * durations with MediaPlayer, build JSON remarks, or delete those files.
 */
package com.altetro.onecar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.service.MusicService;
import com.altetro.onecar.utils.RecordUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.LyLineView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordTestActivity extends BaseActivity {

    @BindView(R.id.btn_stop)
    ImageView btn_stop;
    @BindView(R.id.sb_musice_seekbar)
    SeekBar sb_musice_seekbar;
    @BindView(R.id.tv_music_time)
    TextView tv_music_time;
    @BindView(R.id.btn_paly_start)
    ImageView btn_paly_start;
    @BindView(R.id.ll_add_record)
    RelativeLayout ll_add_record;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;

    @BindView(R.id.btn_start)
    ImageView btn_start;

    @BindView(R.id.ch_timer)
    Chronometer ch_timer;

    @BindView(R.id.btn_play_stop)
    ImageView btn_play_stop;

    @BindView(R.id.rl_record)
    RelativeLayout rl_record;

    @BindView(R.id.lyview)
    LyLineView lyview;

    @BindView(R.id.rl_music_player)
    RelativeLayout rl_music_player;

    /**
     * Keys the order: passed to saveRecord, written as OrderId in every JSON payload, and appended
     * to the record directory path in addLocalRecordList.
     */
    private String mOrderId = null;
    private String mDisplayName = null;     //订单归属人
    private String mAddressType = null;     //订单归属人地址类型
    /**
     * elapsedRealtime at the start of the current recording segment, or 0 before any segment;
     * startOrPauseRecord uses 0 to tell a fresh start from a resume.
     */
    private long mRecordTime = 0;
    RecordUtil mRecordUtil = null;
    /**
     * All known records; its size numbers the remarks, so the next remark gets size plus one.
     */
    ArrayList<Record> mRecordList = new ArrayList<>();
    /**
     * Only the records that addLocalRecordList found on disk; each one is also appended to
     * mRecordList.
     */
    ArrayList<Record> mLocalRecordList = new ArrayList<>();

    private BroadcastReceiver mBatInfoReceiver;
    private boolean mIsWaterBack = false;
    private int size = 0;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_record_test, "测试录音");
        initRecordView();
    }

    private void initRecordView(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        ll_add_record.setVisibility(View.VISIBLE);
        rl_add.setVisibility(View.VISIBLE);
        // The Chronometer puts its own elapsed text in place of %s, so 65 seconds shows as
        // 00:01:05.
        ch_timer.setFormat("00:%s");
        mRecordUtil = RecordUtil.getInstance(getApplicationContext());
        // Status 0 makes the first start request take the start branch of startOrPauseRecord,
        // which tests for status other than 1.
        mRecordUtil.setRecordStatus(0);
        // First tick after one second, then one tick per second, each posting a what=1 message to
        // handler.
        timer.schedule(timerTask, 1000, 1000);
        // Positions in milliseconds are formatted as durations, so GMT keeps 65000 ms as 00:01:05
        // instead of shifting it by the local zone offset.
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Only screen-off broadcasts pass the filter; each one sets mIsWaterBack.
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    mIsWaterBack = true;
                    Log.d("TAG", "screen off");
                }
            }
        };
        registerReceiver(mBatInfoReceiver, filter);
        // mMusicService stays null until onServiceConnected runs, which happens after this call
        // returns.
        bindServiceConnection();
    }

    private Handler mHandler = new Handler();
    private MusicService mMusicService;

    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Fills mMusicService from the service's binder on connect and clears it on disconnect;
     * mRunnable checks it for null before using it.
     */
    private ServiceConnection mSc = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicService = ((MusicService.MyBinder)service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mMusicService = null;
        }
    };

    private void bindServiceConnection() {
        Intent intent = new Intent(this, MusicService.class);
        // Starting the service before binding keeps it running after the unbindService call in
        // onDestroy, until something stops it.
        startService(intent);
        bindService(intent, mSc, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(mSc);
        // The tick timer and the screen-off receiver started in initRecordView, and the auto-save
        // timer of a recording still running, end with the screen.
        timer.cancel();
        unregisterReceiver(mBatInfoReceiver);
        stopTimerAutoSave();
        super.onDestroy();
    }

    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Created on the main thread, so messages from the timer thread are handled there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1 && mRecordUtil.getRecordStatus() == 1) {
                SystemClock.elapsedRealtime();
            }
            super.handleMessage(msg);
        }
    };
    Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only sends a message and never touches views.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    /**
     * Refreshes the player panel from the shared MediaPlayer in MusicService. It reposts itself
     * every 100 ms only while playing, so polling ends by itself after one last pass that shows
     * the play icon.
     */
    public Runnable mRunnable = new Runnable() {
        public void run() {
            if(mMusicService != null) {
                if(MusicService.mp.isPlaying()) {
                    btn_paly_start.setImageResource(R.mipmap.pause);
                    mHandler.postDelayed(mRunnable, 100);
                } else {
                    btn_paly_start.setImageResource(R.mipmap.play_blue);
                }
                // For example, at 65000 ms into a 125000 ms clip the text reads 00:01:05/00:02:05.
                tv_music_time.setText(mTimeFormat.format(MusicService.mp.getCurrentPosition()) + "/" + mTimeFormat.format(MusicService.mp.getDuration()));
                sb_musice_seekbar.setMax(MusicService.mp.getDuration());
                sb_musice_seekbar.setProgress(MusicService.mp.getCurrentPosition());

                sb_musice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Programmatic setProgress calls from this runnable also fire
                        // onProgressChanged, with fromUser false, so only drags by the user seek.
                        if (fromUser) {
                            MusicService.mp.seekTo(seekBar.getProgress());
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        }
    };

    /**
     * Linear scan by exact file name that returns on the first match; an empty list gives false.
     */
    private boolean isContainRecord(String name, ArrayList<Record> list){
        for(int i=0; i<list.size(); i++){
            if(list.get(i).name.equals(name)){
                return true;
            }
        }
        return false;
    }

    private long mRecordLength = 0;


    /**
     * Acts only when recording and the pause succeeds. It folds the finished segment into
     * mRecordLength: started at 10000, paused at 25000 with 5000 already counted gives 20000.
     * mRecordTime then holds the pause moment, so a resume can measure the gap.
     */
    private void pauseRecord(){
        if(mRecordUtil.getRecordStatus() == 1 && mRecordUtil.pauseRecord()) {
            stopTimerAutoSave();
            mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
            mRecordTime = SystemClock.elapsedRealtime();
            ch_timer.stop();
            btn_start.setImageResource(R.mipmap.start);
        }
    }

    /**
     * Minute precision in the default time zone.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Counts names whose part after the last slash is eight digits, a dash, six digits and amr,
     * such as 12345678-123456.amr. The result is true only when every entry matches, and an empty
     * list gives 0 == 0, which is true.
     */
    private boolean isAllAmr(ArrayList<String> fileList){
        int amrCount = 0;
        for(int i=0; i<fileList.size(); i++){
            Pattern pattern = Pattern.compile("(^\\d{8})-(\\d{6}.amr)$");
            Matcher matcher = pattern.matcher(fileList.get(i).substring(fileList.get(i).lastIndexOf("/")+1));
            if(matcher.matches()){
                amrCount++;
            }else{
                continue;
            }
        }
        return amrCount == fileList.size()?true:false;
    }

    /**
     * For each path it reads the duration by preparing a MediaPlayer on the file. It then builds a
     * remark numbered after the existing records: with 3 records, i=0 gives number 4 and i=1 gives
     * number 5.
     */
    private void uploadMutiRecord(final ArrayList<String> pathList){
        for(int i=0; i<pathList.size(); i++){
            File file = new File(pathList.get(i));
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            long duration = mediaPlayer.getDuration();
            // reset returns the player to idle so the next data source can be set.
            mediaPlayer.reset();
            JSONObject json = new JSONObject();
            try {
                json.put("OrderId", mOrderId);
                json.put("Remark", mDisplayName+mAddressType+"录音"+(mRecordList.size()+1+i));
                json.put("Duration", ""+duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<String> pathList2 = new ArrayList<>();
            pathList2.add(pathList.get(i));
        }
    }

    @Override
    public void onBackPressed() {
        if(rl_record.getVisibility() == View.VISIBLE){
            cancelRecord();
            return;
        }
        if(rl_music_player.getVisibility() == View.VISIBLE){
            cancelPlay();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Ends a take: the chronometer shows zero again and mRecordTime=0 makes the next start count
     * as fresh. RecordUtil saves under the order id, and the add panel returns. mRecordLength is
     * not cleared here; the add button clears it before the next take.
     */
    private void doUpload(){
        mRecordTime = 0;
        btn_start.setImageResource(R.mipmap.start);
        ch_timer.stop();
        ch_timer.setBase(SystemClock.elapsedRealtime());
        mRecordUtil.saveRecord(mOrderId);
        rl_record.setVisibility(View.GONE);
        rl_add.setVisibility(View.VISIBLE);

        Toast.makeText(RecordTestActivity.this,"上传成功"+mRecordUtil.getPath(),Toast.LENGTH_SHORT).show();
    }

    //    保存单个录音文件
    private void autoSaveRecord(){
        // Adds the segment running since mRecordTime to the total, so mRecordTime must hold that
        // segment's start.
        mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
        mRecordTime = 0;
        btn_start.setImageResource(R.mipmap.start);
        ch_timer.stop();
        ch_timer.setBase(SystemClock.elapsedRealtime());
        mRecordUtil.saveRecord(mOrderId);
        rl_record.setVisibility(View.GONE);

        JSONObject json = new JSONObject();
        try {
            json.put("OrderId", mOrderId);
            json.put("Remark", mDisplayName+mAddressType+"录音"+(mRecordList.size()+1));
            // Duration is mRecordLength in milliseconds, sent as a string.
            json.put("Duration", ""+mRecordLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> pathList2 = new ArrayList<>();
        pathList2.add(mRecordUtil.getPath());
        rl_add.setVisibility(View.VISIBLE);
    }

    /**
     * Asks before discarding. Confirming resets the clock, cancels the take in RecordUtil, stops
     * auto-save and restores the add panel. Cancel closes the dialog and leaves the recording as
     * it was, paused when the cancel button led here.
     */
    private void cancelRecord(){
        new AlertDialog.Builder(this)
                .setTitle("放弃录音")
                .setMessage("您是否放弃该录音？")
                .setCancelable(false)
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRecordTime = 0;
                        ch_timer.stop();
                        ch_timer.setBase(SystemClock.elapsedRealtime());
                        btn_start.setImageResource(R.mipmap.start);
                        mRecordUtil.cancleRecord();
                        rl_record.setVisibility(View.GONE);
                        rl_add.setVisibility(View.VISIBLE);
                        stopTimerAutoSave();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void uploadLocalDialog(){
        new AlertDialog.Builder(this)
                .setTitle("继续上传")
                .setMessage("您是否继续上传未备案的文件？")
                .setCancelable(false)
                .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<String> nameList = new ArrayList<>();
                        JSONObject json = new JSONObject();
                        for(int i=0; i<mLocalRecordList.size(); i++){
                            nameList.clear();
                            try {
                                // Local records sit at the tail of mRecordList, so this gives each
                                // one its 1-based position: with 5 records, 2 of them local, i=0
                                // gives 4 and i=1 gives 5.
                                String remark = mDisplayName+mAddressType+"录音"+(mRecordList.size()-mLocalRecordList.size()+1+i);
                                json.put("OrderId", mOrderId);
                                json.put("Remark", remark);
                                json.put("Duration", ""+mLocalRecordList.get(i).voiceLength);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            nameList.add(mLocalRecordList.get(i).url);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Stops playback and puts the player controls back to their idle look before showing the add
     * panel.
     */
    private void cancelPlay(){
        mMusicService.stop();
        tv_music_time.setText("----");
        sb_musice_seekbar.setProgress(0);
        btn_paly_start.setImageResource(R.mipmap.play);
        rl_music_player.setVisibility(View.GONE);
        rl_add.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses first only if status is 1, folding the last segment into mRecordLength; when already
     * paused it goes straight to doUpload.
     */
    private void stopRecord(){
        if(mRecordUtil.getRecordStatus() == 1){
            if(mRecordUtil.pauseRecord()){
                stopTimerAutoSave();
                mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
                mRecordTime = SystemClock.elapsedRealtime();
                ch_timer.stop();
                btn_start.setImageResource(R.mipmap.start);
            }
        }
        doUpload();
    }

    /**
     * Toggles on RecordUtil's status: anything but 1 starts or resumes, 1 pauses.
     */
    private void startOrPauseRecord(){
        if(mRecordUtil.getRecordStatus() != 1){
            if(mRecordUtil.startRecord()){
                startTimerAutoSave();//---录音1分钟自动保存，并继续录音
                if(mRecordTime == 0){
                    mRecordTime = SystemClock.elapsedRealtime();
                    ch_timer.setBase(SystemClock.elapsedRealtime());
                }else {
                    // On resume the base moves forward by the paused span, so the clock leaves out
                    // the pause. For example, base 10000 paused at 25000 and resumed at 32000
                    // gives base 17000, still showing 15 seconds.
                    ch_timer.setBase(ch_timer.getBase() +(SystemClock.elapsedRealtime()-mRecordTime));
                    mRecordTime = SystemClock.elapsedRealtime();
                }

                ch_timer.start();
                btn_start.setImageResource(R.mipmap.pause);
            }else{
                // The recorder would not start, so the panels and both counters go back to the
                // state before the take.
                stopTimerAutoSave();
                rl_add.setVisibility(View.VISIBLE);
                rl_record.setVisibility(View.GONE);
                mRecordTime = 0;
                mRecordLength = 0;
            }
        }else{
            if(mRecordUtil.pauseRecord()){
                stopTimerAutoSave();//---录音暂停，暂停定时器
                mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
                mRecordTime = SystemClock.elapsedRealtime();
                ch_timer.stop();
                btn_start.setImageResource(R.mipmap.start);
            }
        }
    }

    /**
     * Both stay null while no auto-save is scheduled; stopTimerAutoSave tests timerAutoSave for
     * null.
     */
    Timer timerAutoSave = null;
    TimerTask timerAutoSaveTask = null;

    /**
     * After 60 seconds and then every 60 seconds, on the Timer's thread, it pauses and restarts
     * the recorder if status is 1. The chronometer and mRecordLength are not touched, so the shown
     * time keeps running across each cycle.
     */
    private void startTimerAutoSave(){
        timerAutoSave = new Timer();
        timerAutoSaveTask = new TimerTask(){
            public void run(){
                if(mRecordUtil.getRecordStatus() == 1){
                    if(mRecordUtil.pauseRecord()){
                        if(mRecordUtil.startRecord()){
                            Log.i("TAG", "执行一次自动保存了");
                        }
                    }
                }
            }
        };
        timerAutoSave.schedule(timerAutoSaveTask, 60000, 60000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both are nulled; startTimerAutoSave then
     * builds fresh ones, and a second stop call does nothing.
     */
    private void stopTimerAutoSave(){
        if(timerAutoSave != null){
            timerAutoSave.cancel();
            timerAutoSave = null;
            timerAutoSaveTask.cancel();
            timerAutoSaveTask = null;
        }
    }

    // 把录音目录里尚未在列表中的文件加入本地录音列表
    private void addLocalRecordList(){
        // One directory per order under external storage: workorder/record/ followed by mOrderId.
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + "workorder/record/" + mOrderId;
        File dir = new File(dirPath);
        if(!dir.exists()){
            return;
        }
        File[] files = dir.listFiles();
        // One player is reused for every file, reset after each duration read and released after
        // the loop.
        MediaPlayer mediaPlayer = new MediaPlayer();
        for(int i=0; i<files.length; i++){
            // Skips directories and files whose name is already in mRecordList, so repeated scans
            // add no duplicates.
            if(files[i].isFile() && !isContainRecord(files[i].getName(), mRecordList)){
                try {
                    mediaPlayer.setDataSource(files[i].getAbsolutePath());
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long duration = mediaPlayer.getDuration();
                mediaPlayer.reset();
                // The number comes from the list size before the add, so files found in one scan
                // get consecutive numbers.
                String remark = mDisplayName+mAddressType+"录音"+(mRecordList.size()+1);
                // Local records get an empty id, the absolute path as url, and isSave false.
                Record record = new Record("", files[i].getName(), remark, duration, files[i].getAbsolutePath(), false);
                mRecordList.add(record);
                mLocalRecordList.add(record);
            }
        }
        mediaPlayer.release();
    }

    // 删除单个录音文件，目录为空时一并删除
    private void deleteLocalRecord(String path){
        // Null paths and paths shorter than two characters are ignored.
        if(path != null && path.length() >= 2){
            // Deletes only paths inside a workorder/record tree.
            if(path.indexOf("workorder/record") == -1){
                return;
            }
            new File(path).delete();
            // The parent directory is the text before the last slash; it is removed only when its
            // listing is non-null and empty.
            String dirPath = path.substring(0, path.lastIndexOf("/"));
            File dir = new File(dirPath);
            if(dir.listFiles() != null && dir.listFiles().length == 0){
                dir.delete();
            }
        }
    }

    private void deleteAllLocalResource(){
        // The whole record tree, every order's directory included.
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + "workorder/record";
        deleteFile(new File(dirPath));
    }

    /**
     * Walks depth-first, calling itself on each child of a directory and deleting each entry that
     * is not a directory and exists.
     */
    private void deleteFile(File file){
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for(int i=0; i<files.length; i++){
                deleteFile(files[i]);
            }
        }else if(file.exists()){
            file.delete();
        }
    }

    /**
     * One recording entry; voiceLength is in milliseconds from MediaPlayer and isPlay always
     * starts false.
     */
    public class Record{
        public String id = "";
        public String name = "";
        public String remark = "";
        public long voiceLength = 0;
        public String url = "";
        public boolean isPlay = false;
        public boolean isSave = false;
        public Record(String id, String name, String remark, long voiceLength, String url, boolean isSave){
            this.id = id;
            this.name = name;
            this.remark = remark;
            this.voiceLength = voiceLength;
            this.url = url;
            this.isPlay = false;
            this.isSave = isSave;
        }
    }

    /**
     * Unwraps the dialog's context to find its activity. When that is an activity, it dismisses
     * only if the activity is not finishing, and from API 17 also not destroyed, since isDestroyed
     * exists only from that level. Any other context dismisses directly.
     */
    private void dismissProgressDialog(Dialog dialog) {
        if(dialog != null && dialog.isShowing()) {
            Context context = ((ContextWrapper)dialog.getContext()).getBaseContext();
            if(context instanceof Activity) {
                if(Build.VERSION.SDK_INT >= 17) {
                    if(!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
                        this.dismissWithExceptionHandling(dialog);
                    }
                } else if(!((Activity)context).isFinishing()) {
                    this.dismissWithExceptionHandling(dialog);
                }
            } else {
                this.dismissWithExceptionHandling(dialog);
            }
        }

    }

    /**
     * Saves us from the try/catch boilerplate when dismissing a dialog that might not longer exist
     */
    public void dismissWithExceptionHandling(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (final Exception e) {
        }
    }

    /**
     * Shows the rationale dialog first when the system asks for one, and only its OK button sends
     * the request. Otherwise it requests at once; either way the answer comes back to
     * onRequestPermissionsResult with requestCode.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, (dialog, which) -> ActivityCompat.requestPermissions(RecordTestActivity.this, new String[]{permission}, requestCode))
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @OnClick({2131362704, 2131362445, 2131361928, 2131362415, 2131361966, 2131362718, 2131362692, 2131361956,
            2131361957, 2131362713})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_paly_start:
                // post runs the refresh after this click returns, so the first pass sees the state
                // that playOrPause has just set.
                mHandler.post(mRunnable);
                mMusicService.playOrPause();
                break;
            case R.id.btn_paly_cancel:
                cancelPlay();
                break;
            case R.id.rl_play_stop:
                cancelPlay();
                break;
            case R.id.btn_start:
                startOrPauseRecord();
                break;
            case R.id.rl_cancel:
                // Pauses before the dialog so nothing is recorded while the user decides.
                pauseRecord();
                cancelRecord();
                break;
            case R.id.rl_stop:
                stopRecord();
                break;
            case R.id.ll_add_record_file:
                openFileSelect();
                break;
            case R.id.btn_add_record:
                // A leftover temporary file is dealt with first through doTrans, and no recording
                // starts on this tap. Otherwise the recording panel opens with the length reset to
                // 0.
                if (mRecordUtil.hasTemporaryFile()) {
                    //有临时文件
                    doTrans();
                } else {
                    rl_add.setVisibility(View.GONE);
                    rl_record.setVisibility(View.VISIBLE);
                    mRecordLength = 0;
                    startOrPauseRecord();
                }
                break;
        }
    }

    /**
     * Yes merges the temporary file through saveTemporaryFile and Discard deletes it; each toast
     * appears only when that call returns true. Neither choice starts recording, so the user taps
     * add again.
     */
    private void doTrans() {
        new AlertDialog.Builder(this)
                .setTitle("有缓存录音")
                .setMessage("您是否先合并该录音？")
                .setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRecordUtil.saveTemporaryFile("临时缓存录音")) {
                            ToastUtils.showToasts("合并成功");
                        }
                    }
                })
                .setNegativeButton("丢弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRecordUtil.deleteTemporary()) {
                            ToastUtils.showToasts("丢弃成功");
                        }
                    }
                })
                .show();

    }

    private void openFileSelect() {

    }
}
