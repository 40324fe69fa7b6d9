/*
 * Popup that slides up from the bottom and plays the audio at a given URL in a VoiceView, with an
 * optional title and a cancel button that closes it. onCreateContentView supplies pop_my_player.
 * The two- and three-argument constructors then bind the cancel click, find the player and hand it
 * the URL. If the player reports an error, the popup asks the system to open the URL as audio
 * through a view intent, then dismisses itself.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BasePopupWindow;

public class MyPlayerPopupWindow extends BasePopupWindow {

    VoiceView myPlayer;
    TextView tvTitle;

    /**
     * Binds no views and sets no URL, so myPlayer and tvTitle stay null with this constructor.
     */
    public MyPlayerPopupWindow(Context context) {
        super(context);
    }

    public MyPlayerPopupWindow(Context context, String url) {
        super(context);
        // Binding wires btn_cancel to onClick; it needs the content view from onCreateContentView
        // to be present.
        ButterKnife.bind(this, getContentView());
        myPlayer = findViewById(R.id.vv_my_player);
        myPlayer.setData(url);
        myPlayer.setOnErrorListener(() -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setDataAndType(content_url, "audio/*");
            if (context != null) {
                context.startActivity(intent);
                this.dismiss();
            }
        });
    }

    public MyPlayerPopupWindow(Context context, String url, String title) {
        super(context);
        ButterKnife.bind(this, getContentView());
        myPlayer = findViewById(R.id.vv_my_player);
        // Same setup as the two-argument constructor, plus the title text set before playback
        // data.
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        myPlayer.setData(url);
        myPlayer.setOnErrorListener(() -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setDataAndType(content_url, "audio/*");
            if (context != null) {
                context.startActivity(intent);
                this.dismiss();
            }
        });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_my_player);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Shows by sliding in from the bottom; dismissing slides back down.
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

    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        int viewId = view.getId();
        // The id check repeats the annotation's filter, so only btn_cancel reaches dismiss.
        if (viewId == R.id.btn_cancel) {
            dismiss();
        }
    }
}
