/*
 * Wraps one static MediaPlayer in a bindable service. Clients reach the instance through MyBinder,
 * hand over a record list and start index with prepareAndPlay, then drive the shared player with
 * the play, pause, stop, seek and next/previous methods. Next and previous move mIndex through
 * mRecordList and reload the player from each record's url.
 */
package com.altetro.onecar.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.altetro.onecar.activity.web.WebOrderDetailActivity;

import java.io.File;
import java.util.ArrayList;

public class MusicService extends Service {
    /**
     * Shared by every instance and created once at class load. onDestroy releases it and sets it
     * to null, and onCreate creates a new one when it is null.
     */
    public static MediaPlayer mp = new MediaPlayer();
    /**
     * After prepareAndPlay this holds the caller's own list, not a copy; nextMusic and preMusic
     * read urls from it by mIndex.
     */
    private ArrayList<WebOrderDetailActivity.Record> mRecordList = new ArrayList<>();
    private int mIndex = 0;//当前播放器对应的集合索引
    public final IBinder binder = new MyBinder();

    /**
     * Returned from onBind so a bound client can call this service instance directly.
     */
    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }


    /**
     * 准备播放音乐,记录音频列表和当前索引,并创建音频缓存目录
     *
     * @param recordList 完整音频列表
     * @param index      当前音频索引
     */
    public void prepareAndPlay(ArrayList<WebOrderDetailActivity.Record> recordList, int index) {
        mRecordList = recordList;
        mIndex = index;
        // Only the current record's url is used here; downloadFile makes sure the cache folder
        // exists and does not touch the player.
        downloadFile(mRecordList.get(mIndex).url, "myPlayArm");
    }

    //播放或者暂停
    public void playOrPause() {
        if (mp.isPlaying()) {
            mp.pause();
        } else {
            mp.start();
        }
    }

    //停止
    public void stop() {
        if (mp != null) {
            mp.stop();
            // A stopped MediaPlayer must be prepared again before it can start, so preparing and
            // rewinding here lets playOrPause restart from the beginning; failures are only
            // printed.
            try {
                mp.prepare();
                mp.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(int mesc) {
        if (mp != null) {
            try {
                mp.seekTo(mesc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void nextMusic() {
        // The bound keeps mIndex + 1 inside the list: with 3 records, mIndex 1 moves to 2, and at
        // mIndex 2 nothing happens.
        if (mp != null && (mIndex < mRecordList.size() - 1)) {
            mp.stop();

            try {
                // reset returns the player to idle, which setDataSource needs; mIndex moves before
                // loading, so if loading throws, the index already points at the new record.
                mp.reset();
                mIndex++;
                mp.setDataSource(mRecordList.get(mIndex).url);
                mp.prepare();
                mp.seekTo(0);
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void preMusic() {
        // Mirrors nextMusic: at mIndex 0 nothing happens.
        if (mp != null && (mIndex > 0)) {
            mp.stop();

            try {
                mp.reset();
                mIndex--;
                mp.setDataSource(mRecordList.get(mIndex).url);
                mp.prepare();
                mp.seekTo(0);
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static player is null after an earlier instance's onDestroy, so a fresh one is
        // built.
        if (mp == null) {
            mp = new MediaPlayer();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * 文件地址不为空时创建音频缓存目录
     *
     * @param fileUrl     音频文件地址
     * @param localFolder 保存文件夹
     */
    private void downloadFile(final String fileUrl, String localFolder) {
        // A null or empty url creates nothing; otherwise workorder/arm under external storage is
        // created with any missing parent folders.
        if (!TextUtils.isEmpty(fileUrl)) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/" + "arm/";
            File folder = new File(filePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
    }
}
