// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not the library itself.
// The ijkplayer engine is native and not here; playback uses the platform's VideoView.
// A source the platform cannot play ends in the error state, as the library's player does.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final VideoView mVideoView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private final TextView mTitleTextView;
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private String mUrl;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * This stub builds only the video surface, a back icon, a title and a fullscreen icon. The
     * library's standard player also has a start button, a progress bar and time labels.
     */
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleLp.leftMargin = size;
        addView(mTitleTextView, titleLp);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        mVideoView.setOnPreparedListener(mp -> {
            mCurrentState = CURRENT_STATE_PLAYING;
            mVideoView.start();
        });
        mVideoView.setOnCompletionListener(mp -> mCurrentState = CURRENT_STATE_AUTO_COMPLETE);
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mCurrentState = CURRENT_STATE_ERROR;
            return true;
        });
        // A single tap anywhere on the player pauses or resumes in this stub. In the library's
        // standard player, a single tap shows or hides the control bars.
        setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mVideoView.pause();
                mCurrentState = CURRENT_STATE_PAUSE;
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                mVideoView.start();
                mCurrentState = CURRENT_STATE_PLAYING;
            }
        });
    }

    /** @param cacheWithPlay kept for the library's signature; nothing is cached here */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        mUrl = url;
        mTitleTextView.setText(title);
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        mCurrentState = CURRENT_STATE_PREPAREING;
        mVideoView.setVideoURI(Uri.parse(mUrl));
    }

    /** Stops and releases the current video. */
    public void onVideoReset() {
        mVideoView.stopPlayback();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }
}
