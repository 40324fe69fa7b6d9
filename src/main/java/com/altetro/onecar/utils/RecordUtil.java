/*
 * Records voice notes as AMR-NB fragments in a temporary folder under an external-storage root,
 * then joins them into one file per work order. startRecord opens a MediaRecorder on a new
 * time-stamped fragment, and pauseRecord stops it, keeping the fragment in mLypdList unless it
 * lasted under limitTime. saveRecord, cancleRecord and saveTemporaryFile each stop the recorder
 * first. They then either concatenate fragments into path/<id>/ (the first fragment whole, later
 * ones without their 6-byte AMR header) or delete them, and finally empty the temporary folder.
 * mRecordStatus holds 0 when idle, 1 while recording and 2 when paused, and the static mContext is
 * shared with the toast code and the amplitude timer task.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音工具类
 */
public class RecordUtil {
    /**
     * Full path of the fragment being recorded; set by startRecord and read by pauseRecord,
     * saveRecord and cancleRecord to keep or delete it.
     */
    private String fileName = null;
    /**
     * Bare file name of the last joined recording, returned by getName.
     */
    private String fileRealName = null;
    private MediaRecorder mRecorder = null;
    private int mRecordStatus = 0;
    private boolean isPausePlay = false;
    /**
     * Paths of kept fragments in recording order; saveRecord joins them in this order, and both
     * saveRecord and cancleRecord delete them and clear the list.
     */
    private ArrayList<String> mLypdList = new ArrayList<String>();
    private String deleteStr = null;
    /**
     * Example: a fragment stopped 800 ms after it started gives 800 < 1000, so its file is deleted
     * instead of kept.
     */
    private long limitTime = 1000;                      // 设置录音的最小时长为1秒 单位是毫秒
    /**
     * Gains the bare name of each joined file that saveRecord produces from at least one fragment.
     */
    private ArrayList<String> mLylist = new ArrayList<String>();
    private static RecordUtil instance;
    /**
     * Static, so every getInstance call overwrites it; RecorderTask also reads it to reach an
     * Activity for its UI-thread toast.
     */
    private static Context mContext;
    /**
     * Full path of the last joined recording, returned by getPath; null until a save has run.
     */
    private String hcfileName;
    /**
     * Start time in milliseconds of the current fragment, compared with the stop time against
     * limitTime.
     */
    private long currentTime;
    private RecordListener recordListener;
    /**
     * Computed once at class load, while path and temporaryPath are recomputed on every
     * construction from a fresh getRootPath call.
     */
    public static final String ROOTPATH = getRootPath();
    private static String path = "";
    private static String temporaryPath = "";

    /**
     * Each construction re-creates the record and temporary folders if they are missing.
     */
    private RecordUtil() {
        initData();
    }

    /**
     * Returns a newly constructed instance on every call, so a fragment list or recorder held by
     * an earlier instance is not visible to the new one.
     */
    public static synchronized RecordUtil getInstance(Context context) {
        mContext = context;
        return instance = new RecordUtil();
    }

    private void initData() {
        // path and temporaryPath are static, so every instance writes to and cleans the same
        // folders.
        path = getRootPath() + "/record";
        temporaryPath = getRootPath() + "/record/temporary";
        createFile(path);
        createFile(temporaryPath);
    }

    /**
     * Falls back to the fixed /sdcard path when external storage is not mounted, so the returned
     * root is never null.
     */
    public static String getRootPath() {
        String exDriverPath;
        String innerPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            exDriverPath = Environment.getExternalStorageDirectory().getPath();
        } else {
            exDriverPath = "/sdcard";
        }
        innerPath = exDriverPath + "/workorder";
        return innerPath;
    }

    /**
     * mkdir creates a single level, so name must sit directly inside an existing folder; initData
     * creates path before temporaryPath for this reason. The result is false only when an
     * exception is thrown, not when mkdir itself returns false.
     */
    public static boolean createFile(String name) {
        boolean result = false;
        try {
            File dir = new File(ROOTPATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            dir = new File(name);
            if (!dir.exists()) {
                dir.mkdir();
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Second-resolution stamp in the form yyyyMMdd-HHmmss; these names sort chronologically as
     * strings, which saveTemporaryFile relies on.
     */
    private String getTime() {
        Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        return formatter.format(curDate);
    }

    public int getRecordStatus() {
        return mRecordStatus;
    }

    public void setRecordStatus(int mRecordStatus) {
        this.mRecordStatus = mRecordStatus;
    }

    /**
     * Status becomes 2 even when no recorder is active, and the method returns true in every case.
     */
    public boolean pauseRecord() {
        this.mRecordStatus = 2;
        if (mRecorder != null) {
            stopRecorder();
            long stopTime = System.currentTimeMillis();
            if (stopTime - currentTime < limitTime) {
                //录音时间小于某一定值  这里设置为1秒
                logMsg("录音少于一秒");
                File file = new File(fileName);
                if (null != fileName && file.exists()) {
                    file.delete();
                }
            } else {
                if (null != fileName && null != mLypdList) {
                    mLypdList.add(fileName);
                }
                logMsg("片段:---->" + fileName);
            }
        }
        return true;
    }

    /**
     * Returns false without touching state when storage is not mounted, and returns false after
     * cleanup when recorder setup throws.
     */
    public boolean startRecord() {
        try {
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(mContext, "SD卡状态异常，请检查后重试！", Toast.LENGTH_LONG).show();
                return false;
            }
            // Status is set before the recorder is built, so the failure path has to reset it to
            // 0.
            this.mRecordStatus = 1;
            currentTime = System.currentTimeMillis();

            // Each fragment gets its own time-stamped name inside the temporary folder.
            fileName = temporaryPath + "/" + getTime() + ".amr";

            mRecorder = new MediaRecorder();
            // MediaRecorder needs the audio source, then the output format, then the output file
            // and encoder, and prepare must come before start; reordering these makes the calls
            // throw.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            mRecorder.setOutputFile(fileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            if (mRecorder != null) {
                mRecorder.prepare();
                mRecorder.start();
                if (recordListener != null) {
                    recordListener.isRecordStart(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapped separately so a toast failure, such as being called off a looper thread,
            // cannot stop the listener call and the cleanup below.
            try {
                Toast.makeText(mContext, "录音器启动失败，请保存工单后,退出该界面重新进入", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
            }
            if (recordListener != null) {
                recordListener.isRecordStart(false);
            }
            // Releases the half-configured recorder so the next startRecord can create a new one.
            stopRecorder();
            this.mRecordStatus = 0;
            // Removes whatever partial fragment the failed recorder may have created.
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
        return true;
    }

    /**
     * If stop throws (for example when it is called right after start with no audio captured), the
     * recorder is released and swapped for a fresh instance so the release below still has an
     * object. In both cases mRecorder ends null and any amplitude timer is cancelled.
     */
    private void stopRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mRecorder.release();
                } catch (Exception e1) {
                }
                mRecorder = null;
                mRecorder = new MediaRecorder();
            }
            mRecorder.release();
            mRecorder = null;
        }

    }

    /**
     * If recording is still active (status 1), the open fragment is kept or dropped exactly as
     * pauseRecord would; fragments from earlier pauses are already in mLypdList.
     */
    public void saveRecord(String _id) {
        stopRecorder();
        if (this.mRecordStatus == 1) {
            long stopTime = System.currentTimeMillis();
            if (stopTime - currentTime < limitTime) {
                //录音时间小于某一定值  这里设置为1秒
                File file = new File(fileName);
                if (null != fileName && file.exists()) {
                    file.delete();
                }
            } else {
                if (null != fileName && null != mLypdList) {
                    mLypdList.add(fileName);
                }
            }
        }
        // Creates the per-order folder one level below path.
        File file = new File(path + "/" + _id + "/");
        if (!file.exists()) {
            file.mkdir();
        }

        FileOutputStream fos = null;
        FileInputStream fis = null;

        // getTime is called separately for each name, so these names come from separate clock
        // readings.
        fileRealName = getTime() + ".amr";
        hcfileName = path + "/" + _id + "/" + getTime() + ".amr";
        String realfileName = getTime() + ".amr";
        try {
            fos = new FileOutputStream(hcfileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            for (int i = 0; i < mLypdList.size(); i++) {

                File file1 = new File(mLypdList.get(i));
                fis = new FileInputStream(file1);
                // The buffer is sized from available() and written whole each time read returns.
                int len1 = fis.available();
                byte[] buffer1 = new byte[len1];
                // Only the first fragment keeps its AMR header, so the joined stream starts with
                // exactly one header.
                if (i == 0) {
                    while (fis.read(buffer1) != -1) {
                        fos.write(buffer1, 0, len1);
                    }
                } else {
                    // 后续片段跳过6字节的AMR文件头
                    while (fis.read(buffer1) != -1) {
                        fos.write(buffer1, 6, len1 - 6);
                    }
                }
            }
            // The output name is recorded only when at least one fragment was joined.
            if (mLypdList.size() > 0) mLylist.add(realfileName);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "录音合成出错，请重试！", Toast.LENGTH_LONG).show();
            // On a join error the source fragments are deleted, so they cannot be retried.
            for (int i = 0; i < mLypdList.size(); i++) {
                File file1 = new File(mLypdList.get(i));
                if (file1.exists()) {
                    file1.delete();
                }
            }
        } finally {
            try {
                if (fos != null)
                    fos.flush();
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After a join attempt the fragments are removed from storage whether or not it succeeded.
        for (int i = 0; i < mLypdList.size(); i++) {
            File file1 = new File(mLypdList.get(i));
            if (file1.exists()) {
                file1.delete();
            }
        }

        mLypdList.clear();
        this.mRecordStatus = 0;

        // Also clears leftover files in the temporary folder that are not listed in mLypdList.
        file = new File(temporaryPath);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        for (File file1 : files) {
            if (file1.exists()) {
                file1.delete();
            }
        }
    }

    /**
     * Runs the same keep-or-drop step as saveRecord, then deletes every fragment and the temporary
     * folder's contents without producing any output.
     */
    public void cancleRecord() {
        stopRecorder();
        if (this.mRecordStatus == 1) {
            long stopTime = System.currentTimeMillis();
            if (stopTime - currentTime < limitTime) {
                //录音时间小于某一定值  这里设置为1秒
                File file = new File(fileName);
                if (null != fileName && file.exists()) {
                    file.delete();
                }
            } else {
                if (null != fileName && null != mLypdList) {
                    mLypdList.add(fileName);
                }
            }
        }
        for (int i = 0; i < mLypdList.size(); i++) {
            File file1 = new File(mLypdList.get(i));
            if (file1.exists()) {
                file1.delete();
            }
        }

        mLypdList.clear();
        this.mRecordStatus = 0;

        File file = new File(temporaryPath);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        for (File file1 : files) {
            if (file1.exists()) {
                file1.delete();
            }
        }

    }

    /**
     * Sorts the given paths with AmrComparter and joins them into a new time-stamped file directly
     * under path. It returns that path, or null after an error; an empty list still returns the
     * path of an empty file. The input files are left in place.
     */
    public String mergeRecord(ArrayList<String> _list) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        String temp = path + "/" + getTime() + ".amr";
        try {
            fos = new FileOutputStream(temp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < _list.size(); i++) {
                fileList.add(new File(_list.get(i)));
            }
            Collections.sort(fileList, new AmrComparter());
            for (int i = 0; i < fileList.size(); i++) {
                File file1 = fileList.get(i);
                fis = new FileInputStream(file1);
                int len1 = fis.available();
                byte[] buffer1 = new byte[len1];
                if (i == 0) {
                    while (fis.read(buffer1) != -1) {
                        fos.write(buffer1, 0, len1);
                    }
                } else {
                    while (fis.read(buffer1) != -1) {
                        fos.write(buffer1, 6, len1 - 6);
                    }
                }
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "录音合成出错，请重试！", Toast.LENGTH_LONG).show();
        } finally {
            try {
                if (fos != null)
                    fos.flush();
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Full path of the file written by the last saveRecord or saveTemporaryFile.
     */
    public String getPath() {
        return hcfileName;
    }

    public String getName() {
        return fileRealName;
    }

    public String getTemporaryPath() {
        return temporaryPath;
    }

    /**
     * 是否有临时录音文件
     */
    public boolean hasTemporaryFile() {
        // False when the temporary folder is missing, is not a directory, or holds no entries.
        File fileDirectory = new File(temporaryPath);
        if (!fileDirectory.exists()) {
            return false;
        }
        if (!fileDirectory.isDirectory()) {
            return false;
        }
        if (fileDirectory.listFiles().length > 0) {
            return true;
        }
        return false;

    }

    /**
     * @param _id 工单编号
     */
    public boolean saveTemporaryFile(String _id) {
        stopRecorder();
        if (!hasTemporaryFile()) {
            ToastUtils.showToasts("缓存文件夹内无数据");
            return false;
        }
        ArrayList<String> _list = new ArrayList<>();
        File fileDirectory = new File(temporaryPath);
        // listFiles() has no guaranteed order, so the paths are sorted by their time-stamped names
        // before the fragments are joined.
        File[] files = fileDirectory.listFiles();
        for (File file1 : files) {
            if (file1.exists()) {
                _list.add(file1.getPath());
            }
        }
        Collections.sort(_list);
        // Creates the per-order folder one level below path, as saveRecord does.
        File file = new File(path + "/" + _id + "/");
        if (!file.exists()) {
            file.mkdir();
        }

        FileOutputStream fos = null;
        FileInputStream fis = null;
        //接着处理录音
        fileRealName = getTime() + ".amr";
        hcfileName = path + "/" + _id + "/" + getTime() + ".amr";
        try {
            fos = new FileOutputStream(hcfileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            for (int i = 0; i < _list.size(); i++) {

                File file1 = new File(_list.get(i));
                fis = new FileInputStream(file1);
                int len1 = fis.available();
                byte[] buffer1 = new byte[len1];
                if (i == 0) {
                    while (fis.read(buffer1) != -1) {
                        fos.write(buffer1, 0, len1);
                    }
                } else {
                    while (fis.read(buffer1) != -1) {
                        fos.write(buffer1, 6, len1 - 6);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "录音合成出错，请重试！", Toast.LENGTH_LONG).show();
            for (int i = 0; i < _list.size(); i++) {
                File file1 = new File(_list.get(i));
                if (file1.exists()) {
                    file1.delete();
                }
            }
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.flush();
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        _list.clear();
        this.mRecordStatus = 0;

        // Empties the temporary folder only after a successful join.
        file = new File(temporaryPath);
        if (!file.exists()) {
            return true;
        }
        files = file.listFiles();
        for (File file1 : files) {
            if (file1.exists()) {
                file1.delete();
            }
        }
        return true;
    }

    /**
     * Deletes the entries of the temporary folder but keeps the folder itself; it returns false
     * only when an exception is thrown.
     */
    public boolean deleteTemporary() {
        try {
            File file = new File(temporaryPath);
            if (file.exists()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Told true once the recorder has started and false when startRecord fails.
     */
    public interface RecordListener {
        void isRecordStart(boolean isStart);
    }

    public void setOnRecordListener(RecordListener aListener) {
        recordListener = aListener;
    }

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        if (mRecorder != null) {
            timer = new Timer();
            dbList = new ArrayList<>();
            timer.scheduleAtFixedRate(new RecorderTask(mRecorder), 0, 500);
        }
    }

    Timer timer;
    List<Double> dbList;

    /**
     * Static, so it reads only the recorder passed in and the static mContext, not the outer
     * instance's fields.
     */
    private static class RecorderTask extends TimerTask {
        private MediaRecorder recorder;

        List<Double> dbMyList = new ArrayList<>();

        public RecorderTask(MediaRecorder _mediaRecorder) {
            recorder = _mediaRecorder;
        }

        @Override
        public void run() {
            // getMaxAmplitude reports the peak amplitude since the previous call; the raw value is
            // logged as it is.
            double ratio = recorder.getMaxAmplitude();
            double db = ratio;
            // Collects five samples over five ticks, then on the sixth tick sums them and starts
            // over without storing that tick's sample. Example: samples 0, 0, 0, 0 and 0 give a
            // sum of 0, which triggers the warning toast.
            if (dbMyList.size()<5){
                dbMyList.add(db);
            }else {
                for (Double dbSum : dbMyList) {

                }
                Double sum = dbMyList.stream().mapToDouble(Double::doubleValue).sum();
                dbMyList.clear();
                // 连续采样振幅全为0，说明麦克风被占用
                if (sum == 0&& mContext instanceof Activity){
                    (((Activity) mContext)).runOnUiThread(()-> {
                            ToastUtils.showToasts("壹好车服录音麦克风被其他应用抢占,请即时查看");
                    });
                }
                Log.d("TAG" ,"计算分贝值存的数据 = "+sum+"dB");
            }



            Log.d("TAG" ,"计算分贝值 = "+ratio+"dB");

        }
    }

    private void logMsg(String msg) {

    }
}
