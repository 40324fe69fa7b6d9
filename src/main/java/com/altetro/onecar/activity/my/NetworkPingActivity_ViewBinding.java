/*
 * Binds the three views NetworkPingActivity writes to during a diagnosis and nulls them in unbind.
 * No click listener is set here.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class NetworkPingActivity_ViewBinding implements Unbinder {
	private NetworkPingActivity target;
	
	public NetworkPingActivity_ViewBinding(NetworkPingActivity target) {
		this(target,target.getWindow().getDecorView());
	}
	
	public NetworkPingActivity_ViewBinding(NetworkPingActivity target, View source) {
		this.target = target;
		
		// Each lookup throws at bind time if the id is missing or the view is not of the given
		// type.
		target.tvNetWorkInfo = Utils.findRequiredViewAsType(source, R.id.tv_network_info, "field 'tvNetWorkInfo'", TextView.class);
		target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check_version, "field 'llCheck'", LinearLayout.class);
		target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
	}
	
	@Override
	public void unbind() {
		NetworkPingActivity target = this.target;
		// A second unbind throws, because target is nulled on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tvNetWorkInfo = null;
		target.llCheck = null;
		target.tvInfo = null;
		
	}
}
