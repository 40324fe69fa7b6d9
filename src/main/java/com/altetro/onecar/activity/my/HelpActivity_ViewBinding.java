/*
 * Binds HelpActivity's views: the no-data and data containers, and for each of the four menu rows
 * its clickable RelativeLayout, title TextView and separator View. Each of the four rows gets a
 * debounced click listener that passes the clicked view to onViewClicked, which picks the
 * destination by the view's id. unbind clears every field set here, removes the four listeners and
 * may run only once.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class HelpActivity_ViewBinding implements Unbinder {
	private HelpActivity target;
	
	/**
	 * Row views kept so unbind can detach their click listeners.
	 */
	private View rlCarInfoView;
	private View rlCdQAView;
	private View rlJrQAView;
	private View rlCwQAView;
	
	public HelpActivity_ViewBinding(HelpActivity target) {
		this(target,target.getWindow().getDecorView());
	}
	
	public HelpActivity_ViewBinding(final HelpActivity target, View source) {
		this.target = target;
		
		View view;
		// findRequiredViewAsType throws if the id is missing or the view is not of the given
		// class, so a layout mismatch shows up at bind time.
		target.llNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'llNoData'", LinearLayout.class);
		target.llShowData = Utils.findRequiredViewAsType(source, R.id.ll_data_show, "field 'llShowData'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_car_info, "field 'rlCarInfo' and method 'onViewClicked'");
		target.rlCarInfo = Utils.castView(view, R.id.rl_car_info, "field 'rlCarInfo'", RelativeLayout.class);
		rlCarInfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// p0 is the clicked row itself, which lets one handler serve all four rows by
				// switching on getId.
				target.onViewClicked(p0);
			}
		});
		target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
		// Separators are bound as plain View with no cast, and HelpActivity only changes their
		// visibility.
		target.vSplitCarType = Utils.findRequiredView(source, R.id.vSplitCarType, "field 'vSplitCarType'");
		view = Utils.findRequiredView(source, R.id.rl_q_a, "field 'rlCdQA' and method 'onViewClicked'");
		target.rlCdQA = Utils.castView(view, R.id.rl_q_a, "field 'rlCdQA'", RelativeLayout.class);
		rlCdQAView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvCdQA = Utils.findRequiredViewAsType(source, R.id.tvQA, "field 'tvCdQA'", TextView.class);
		target.vSplitCdQA = Utils.findRequiredView(source, R.id.vSplitQA, "field 'vSplitCdQA'");
		view = Utils.findRequiredView(source, R.id.rl_jr_q_a, "field 'rlJrQA' and method 'onViewClicked'");
		target.rlJrQA = Utils.castView(view, R.id.rl_jr_q_a, "field 'rlJrQA'", RelativeLayout.class);
		rlJrQAView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvJrQA = Utils.findRequiredViewAsType(source, R.id.tvJrQA, "field 'tvJrQA'", TextView.class);
		target.vSplitJrQA = Utils.findRequiredView(source, R.id.vSplitJrQA, "field 'vSplitJrQA'");
		view = Utils.findRequiredView(source, R.id.rl_cw_q_a, "field 'rlCwQA' and method 'onViewClicked'");
		target.rlCwQA = Utils.castView(view, R.id.rl_cw_q_a, "field 'rlCwQA'", RelativeLayout.class);
		rlCwQAView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvCwQA = Utils.findRequiredViewAsType(source, R.id.tvCwQA, "field 'tvCwQA'", TextView.class);
		target.vSplitCwQA = Utils.findRequiredView(source, R.id.vSplitCwQA, "field 'vSplitCwQA'");
	}
	
	@Override
	public void unbind() {
		HelpActivity target = this.target;
		// A second unbind throws instead of passing silently, because target was nulled on the
		// first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.llNoData = null;
		target.llShowData = null;
		target.rlCarInfo = null;
		target.tvCarType = null;
		target.vSplitCarType = null;
		target.rlCdQA = null;
		target.tvCdQA = null;
		target.vSplitCdQA = null;
		target.rlJrQA = null;
		target.tvJrQA = null;
		target.vSplitJrQA = null;
		target.rlCwQA = null;
		target.tvCwQA = null;
		target.vSplitCwQA = null;
		
		// Clearing the listeners stops a late click from calling onViewClicked on an activity
		// whose fields are now null.
		rlCarInfoView.setOnClickListener(null);
		rlCarInfoView = null;
		rlCdQAView.setOnClickListener(null);
		rlCdQAView = null;
		rlJrQAView.setOnClickListener(null);
		rlJrQAView = null;
		rlCwQAView.setOnClickListener(null);
		rlCwQAView = null;
		
	}
}
