/*
 * Connects a CdAreaListAdapter.MyHolder to the views of one inflated row and later detaches them.
 * The constructor looks up each of the twelve views by resource id inside the row's root view and
 * stores it in the matching holder field. unbind() drops the holder reference and nulls every one
 * of those fields. ButterKnife.bind in MyHolder's constructor creates this object, so the fields
 * are filled before that constructor returns.
 */
package com.altetro.onecar.adapter.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

public class CdAreaListAdapter$MyHolder_ViewBinding implements Unbinder {
    private CdAreaListAdapter.MyHolder target;

    /**
     * Each lookup is required. If the row layout lacks an id, or holds a view of another type,
     * ButterKnife throws here instead of leaving a null field, and the string argument names the
     * field in that error.
     */
    public CdAreaListAdapter$MyHolder_ViewBinding(CdAreaListAdapter.MyHolder target, View source) {
        this.target = target;

        target.tv_orderTypeName = Utils.findRequiredViewAsType(source, R.id.tv_orderTypeName, "field 'tv_orderTypeName'", SafeTextView.class);
        target.tv_custColumnInfo = Utils.findRequiredViewAsType(source, R.id.tv_custColumnInfo, "field 'tv_custColumnInfo'", SafeTextView.class);
        target.tv_closeStatusName = Utils.findRequiredViewAsType(source, R.id.tv_closeStatusName, "field 'tv_closeStatusName'", SafeTextView.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", SafeTextView.class);
        target.tvCareType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCareType'", SafeTextView.class);
        target.tv_workStatus = Utils.findRequiredViewAsType(source, R.id.tv_workStatus, "field 'tv_workStatus'", SafeTextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", TextView.class);
        target.tvMainButton = Utils.findRequiredViewAsType(source, R.id.tv_main_button, "field 'tvMainButton'", SafeTextView.class);
        target.tvSubmainButton = Utils.findRequiredViewAsType(source, R.id.tv_submain_button, "field 'tvSubmainButton'", SafeTextView.class);
        target.tvThreeButton = Utils.findRequiredViewAsType(source, R.id.tv_three_button, "field 'tvThreeButton'", SafeTextView.class);
        target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared. A second unbind() then
        // finds null and throws instead of running twice, and the local is still needed to null
        // the fields below.
        CdAreaListAdapter.MyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_orderTypeName = null;
        target.tv_custColumnInfo = null;
        target.tv_closeStatusName = null;
        target.tvBatch = null;
        target.tvCareType = null;
        target.tv_workStatus = null;
        target.rlBottom = null;
        target.ivMenu = null;
        target.tvMainButton = null;
        target.tvSubmainButton = null;
        target.tvThreeButton = null;
        target.rvCenter = null;
    }
}
