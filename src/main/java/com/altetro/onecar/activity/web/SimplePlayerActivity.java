/*
 * Builds a video player for the URL in the intent's "url" extra and starts playback at once. When
 * that extra is null or empty, it shows a toast and leaves the player idle on an open screen. On
 * destroy, a player still in a playing state is reset before the activity is torn down.
 */
package com.altetro.onecar.activity.web;

import android.text.TextUtils;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放
 * Plays the "url" extra that the order pages and OpenJsInterface.playMedia pass.
 */
public class SimplePlayerActivity extends BaseActivity {

    private StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_simple_player, false);
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToasts("视频地址为空");
            return;
        }
        // The second argument makes GSYVideoPlayer cache the stream while it plays; the last
        // argument is the title, left blank.
        videoPlayer.setUp(url, true, "");
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null && videoPlayer.isInPlayingState()) {
            videoPlayer.onVideoReset();
        }
        super.onDestroy();
    }
}
