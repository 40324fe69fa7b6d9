/*
 * Binds thirteen views of FinancialOfflineWebOrderDetailActivity by id and releases them again.
 * Given only the activity, the lookup root is its window's decor view. Given a root, each id is
 * found beneath it, cast to the declared class and assigned directly to the activity's fields,
 * which therefore cannot be private. unbind detaches the activity first, then nulls the same
 * thirteen fields, and throws if the binding was already cleared.
 */
package com.altetro.onecar.activity.offline;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.LyLineView;

public class FinancialOfflineWebOrderDetailActivity_ViewBinding implements Unbinder {
    private FinancialOfflineWebOrderDetailActivity target;

    public FinancialOfflineWebOrderDetailActivity_ViewBinding(FinancialOfflineWebOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FinancialOfflineWebOrderDetailActivity_ViewBinding(FinancialOfflineWebOrderDetailActivity target, View source) {
        this.target = target;

        // If an id is missing or the view has another class, Utils throws IllegalStateException
        // naming the field given in the quoted string.
        target.ch_timer = Utils.findRequiredViewAsType(source, R.id.ch_timer, "field 'ch_timer'", Chronometer.class);
        // lyview must be a LyLineView, so a plain View with id lyview would fail the cast check.
        target.lyview = Utils.findRequiredViewAsType(source, R.id.lyview, "field 'lyview'", LyLineView.class);
        target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", ImageView.class);
        target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", ImageView.class);
        target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
        target.tv_music_time = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tv_music_time'", TextView.class);
        target.sb_musice_seekbar = Utils.findRequiredViewAsType(source, R.id.sb_musice_seekbar, "field 'sb_musice_seekbar'", SeekBar.class);
        target.btn_paly_start = Utils.findRequiredViewAsType(source, R.id.btn_paly_start, "field 'btn_paly_start'", ImageView.class);
        target.btn_play_stop = Utils.findRequiredViewAsType(source, R.id.btn_play_stop, "field 'btn_play_stop'", ImageView.class);
        target.rl_music_player = Utils.findRequiredViewAsType(source, R.id.rl_music_player, "field 'rl_music_player'", RelativeLayout.class);
        // ll_add_record is cast to RelativeLayout, so the layout view with that id must be a
        // RelativeLayout or a subclass.
        target.ll_add_record = Utils.findRequiredViewAsType(source, R.id.ll_add_record, "field 'll_add_record'", RelativeLayout.class);
        target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
        // The description names the field ivMenu, not the id iv_menu, so error messages point at
        // the Java field.
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
        FinancialOfflineWebOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind stops at the check above.
        this.target = null;

        target.ch_timer = null;
        target.lyview = null;
        target.btn_start = null;
        target.btn_stop = null;
        target.rl_record = null;
        target.tv_music_time = null;
        target.sb_musice_seekbar = null;
        target.btn_paly_start = null;
        target.btn_play_stop = null;
        target.rl_music_player = null;
        target.ll_add_record = null;
        target.rl_add = null;
        target.ivMenu = null;
    }
}
