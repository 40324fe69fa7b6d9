/*
 * Plays one audio source in a bottom-sliding popup whose views are bound once in the constructor
 * and reused for every source. setAudioInfo releases any earlier MediaPlayer, then builds a new
 * one and prepares it asynchronously. The prepared callback sets the seek bar's range to the
 * duration, starts playback and posts progressTicker, which refreshes the bar and the time text
 * every 500 ms. The prepared flag gates taps, seeks and the ticker, so none of them touch a player
 * that is still preparing. A failing data source or a player error releases the player, offers the
 * source to another app through an audio VIEW intent and closes the popup; any dismissal releases
 * the player.
 */
package com.example.fileshow.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.fileshow.R;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Bottom-sliding popup that plays one audio file or url (play/pause, seek, elapsed/total time).
 * The popup is reused: setAudioInfo replaces what it plays. If the player cannot play the audio,
 * the url is handed to any app that accepts an audio VIEW intent and the popup closes.
 */
public class MyLibPlayerPopupWindow extends BasePopupWindow {

    private final TextView tvTitle;
    private final TextView tvPlay;
    private final TextView tvTime;
    private final SeekBar seekBar;
    /**
     * Bound to the main looper so the ticker runs on the UI thread, where the views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String audioPath;
    /**
     * Set only from onPrepared until the next releasePlayer; getDuration, seekTo and the ticker
     * are used only while it is true.
     */
    private boolean prepared;

    /**
     * Reposts itself every 500 ms and ends on its own once the player is gone or unprepared;
     * pause, completion and release also remove it explicitly.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                showTime();
                handler.postDelayed(this, 500);
            }
        }
    };

    public MyLibPlayerPopupWindow(Context context) {
        super(context);
        tvTitle = findViewById(R.id.tv_lib_player_title);
        tvPlay = findViewById(R.id.tv_lib_player_play);
        tvTime = findViewById(R.id.tv_lib_player_time);
        seekBar = findViewById(R.id.sb_lib_player);
        tvPlay.setOnClickListener(v -> togglePlay());
        findViewById(R.id.tv_lib_player_cancel).setOnClickListener(v -> dismiss());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The fromUser check keeps the ticker's own setProgress calls from seeking the
                // player to where it already is every 500 ms.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                    showTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * 设置要播放的音频，标题取地址的文件名
     */
    public void setAudioInfo(String path) {
        setAudioInfo(path, path == null ? "" : Uri.parse(path).getLastPathSegment());
    }

    /**
     * 设置要播放的音频，准备完成后自动开始播放
     *
     * @param path local path or url of the audio
     * @param name title shown in the popup
     */
    public void setAudioInfo(String path, String name) {
        // Releasing first keeps an earlier player from still playing or preparing next to the new
        // one, and clears the prepared flag until the new source is ready.
        releasePlayer();
        audioPath = path;
        tvTitle.setText(name);
        // The play button shows the loading text until onPrepared replaces it with pause.
        tvPlay.setText(R.string.fileshow_player_loading);
        tvTime.setText("");
        seekBar.setProgress(0);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        // The seek bar's max is the duration in milliseconds, so its progress values are player
        // positions that seekTo can use directly.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            seekBar.setMax(mp.getDuration());
            mp.start();
            tvPlay.setText(R.string.fileshow_player_pause);
            handler.post(progressTicker);
        });
        // After completion the player stays prepared, so the next tap on play starts it again
        // through togglePlay.
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTicker);
            seekBar.setProgress(seekBar.getMax());
            tvPlay.setText(R.string.fileshow_player_play);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            openWithOtherApp();
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(path));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            openWithOtherApp();
        }
    }

    /**
     * Taps are ignored until preparation has finished.
     */
    private void togglePlay() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTicker);
            tvPlay.setText(R.string.fileshow_player_play);
        } else {
            mediaPlayer.start();
            tvPlay.setText(R.string.fileshow_player_pause);
            handler.post(progressTicker);
        }
    }

    /**
     * With a position of 65000 ms and a duration of 200000 ms, this shows "01:05/03:20".
     */
    private void showTime() {
        tvTime.setText(format(mediaPlayer.getCurrentPosition()) + "/" + format(mediaPlayer.getDuration()));
    }

    /**
     * Negative values clamp to zero and minutes do not wrap at 60, so 3725000 ms gives "62:05";
     * the fixed locale keeps the digits ASCII.
     */
    private static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The player is released before handing off so the popup stops holding it. If no app can open
     * the source, the exception is swallowed and the popup still closes.
     */
    private void openWithOtherApp() {
        releasePlayer();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(audioPath), "audio/*");
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * Can be called repeatedly: without a player it only removes the ticker and clears the flag.
     */
    private void releasePlayer() {
        handler.removeCallbacks(progressTicker);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Every close path passes through here, whether the cancel button, openWithOtherApp or the
     * base popup's own dismissal, so the player is released whenever the popup goes away.
     */
    @Override
    public void onDismiss() {
        releasePlayer();
        super.onDismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_lib_player);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }
}
