/*
 * Builds its three children in code and drives them from one MediaPlayer, which setData recreates
 * each time. progressTicker, a main-thread Runnable that reposts itself every 500 ms while the
 * player is prepared, updates the seek bar and time; it is removed on pause, completion, error and
 * release. The prepared flag gates every seek, start and position read. releasePlayer is the one
 * teardown path, shared by a new setData, errors and window detach.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Audio player row: play/pause button, seek bar and elapsed/total time for one url.
 * setData prepares the audio and starts it as soon as it is ready; if it cannot be played the
 * OnErrorListener is told. The player is released when the view leaves the window.
 */
public class VoiceView extends LinearLayout {

    private final ImageView ivPlay;
    private final SeekBar seekBar;
    private final TextView tvTime;
    /**
     * Main looper, so the ticker and the posted error run on the UI thread whatever thread calls
     * setData.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private OnErrorListener onErrorListener;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Ends the chain on its own once the player is gone or not prepared, so a post that
            // outlives a release does nothing.
            if (mediaPlayer != null && prepared) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                showTime();
                handler.postDelayed(this, 500);
            }
        }
    };

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivPlay = new ImageView(context);
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        ivPlay.setOnClickListener(v -> togglePlay());
        addView(ivPlay);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvTime = new TextView(context);
        addView(tvTime);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The fromUser check keeps the ticker's own setProgress calls from seeking the
                // player back.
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
     * 设置要播放的音频地址，准备完成后自动开始播放
     */
    public void setData(String url) {
        // Releasing first drops any earlier audio and its ticker, and prepared stays false until
        // the new player reports ready.
        releasePlayer();
        seekBar.setProgress(0);
        tvTime.setText("");
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // The range is in milliseconds, matching getCurrentPosition; a 95000 ms track gives
            // max 95000.
            seekBar.setMax(mp.getDuration());
            mp.start();
            ivPlay.setImageResource(android.R.drawable.ic_media_pause);
            handler.post(progressTicker);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTicker);
            // Pins the bar to the end, since the last tick may have stopped short. prepared stays
            // true, so a tap calls start, which MediaPlayer plays from the beginning after
            // completion.
            seekBar.setProgress(seekBar.getMax());
            ivPlay.setImageResource(android.R.drawable.ic_media_play);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // reported after setData returns, as the player's own errors are: callers set the listener after setData
            handler.post(this::onError);
        }
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    private void togglePlay() {
        // Taps before the audio is ready, or after an error, do nothing.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTicker);
            ivPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            mediaPlayer.start();
            ivPlay.setImageResource(android.R.drawable.ic_media_pause);
            handler.post(progressTicker);
        }
    }

    private void showTime() {
        tvTime.setText(format(mediaPlayer.getCurrentPosition()) + "/" + format(mediaPlayer.getDuration()));
    }

    private static String format(int millis) {
        // 125400 ms becomes 125 s and shows as "02:05". Negative values show as 00:00, and minutes
        // are not capped, so 3700 s shows as "61:40".
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void onError() {
        // The player is released before the listener is told, so a setData made from the listener
        // starts from a clean state.
        releasePlayer();
        if (onErrorListener != null) {
            onErrorListener.onError();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTicker);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // A released MediaPlayer cannot be used again, so the reference is dropped and every
            // later check sees null.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Released before super, so neither the player nor pending ticks outlive the view.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    public interface OnErrorListener {
        void onError();
    }
}
