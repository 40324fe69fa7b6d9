/*
 * Connects FinancialNewSelectTypeWorkPow to its layout. For each id it looks the view up in the
 * source view, stores it in the popup's matching field and attaches a click listener that forwards
 * to onViewClicked. It keeps its own reference to every view that got a listener, so unbind can
 * later remove exactly those listeners. view2 gets a listener but no field, and ll_all_type gets a
 * field but no listener. After unbind, the popup's bound fields are null.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class FinancialNewSelectTypeWorkPow_ViewBinding implements Unbinder {
    /**
     * Popup being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private FinancialNewSelectTypeWorkPow target;

    /**
     * Views that received click listeners, kept here so unbind can detach them, including view2,
     * which has no field in the popup.
     */
    private View viewTvAllType;
    private View viewTvTypeZiyinganzhuang;
    private View viewTvTypeZiyingjianxiu;
    private View viewTvTypeZiyingchaiji;
    private View viewTvTypeZiyingyiji;
    private View viewTvTypeZonghe;
    private View viewTvTypeAnzhuang;
    private View viewTvTypeJianxiu;
    private View viewTvTypeChaiji;
    private View viewTvTypeYiji;
    private View viewTvClear;
    private View viewTvSure;
    private View viewView1;
    private View viewView2;

    /**
     * Each lookup uses findRequiredView, which throws when the id is absent from source; the
     * quoted text names the field and method that needed it. castView likewise fails if the view
     * is not a SafeTextView.
     */
    public FinancialNewSelectTypeWorkPow_ViewBinding(FinancialNewSelectTypeWorkPow target,
                                                     View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onViewClicked'");
        target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", SafeTextView.class);
        viewTvAllType = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run its
        // pending work after an accepted click, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_ziyinganzhuang, "field 'tvTypeZiyinganzhuang' and method 'onViewClicked'");
        target.tvTypeZiyinganzhuang = Utils.castView(view, R.id.tv_type_ziyinganzhuang, "field 'tvTypeZiyinganzhuang'", SafeTextView.class);
        viewTvTypeZiyinganzhuang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_ziyingjianxiu, "field 'tvTypeZiyingjianxiu' and method 'onViewClicked'");
        target.tvTypeZiyingjianxiu = Utils.castView(view, R.id.tv_type_ziyingjianxiu, "field 'tvTypeZiyingjianxiu'", SafeTextView.class);
        viewTvTypeZiyingjianxiu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_ziyingchaiji, "field 'tvTypeZiyingchaiji' and method 'onViewClicked'");
        target.tvTypeZiyingchaiji = Utils.castView(view, R.id.tv_type_ziyingchaiji, "field 'tvTypeZiyingchaiji'", SafeTextView.class);
        viewTvTypeZiyingchaiji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_ziyingyiji, "field 'tvTypeZiyingyiji' and method 'onViewClicked'");
        target.tvTypeZiyingyiji = Utils.castView(view, R.id.tv_type_ziyingyiji, "field 'tvTypeZiyingyiji'", SafeTextView.class);
        viewTvTypeZiyingyiji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_zonghe, "field 'tvTypeZonghe' and method 'onViewClicked'");
        target.tvTypeZonghe = Utils.castView(view, R.id.tv_type_zonghe, "field 'tvTypeZonghe'", SafeTextView.class);
        viewTvTypeZonghe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_anzhuang, "field 'tvTypeAnzhuang' and method 'onViewClicked'");
        target.tvTypeAnzhuang = Utils.castView(view, R.id.tv_type_anzhuang, "field 'tvTypeAnzhuang'", SafeTextView.class);
        viewTvTypeAnzhuang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_jianxiu, "field 'tvTypeJianxiu' and method 'onViewClicked'");
        target.tvTypeJianxiu = Utils.castView(view, R.id.tv_type_jianxiu, "field 'tvTypeJianxiu'", SafeTextView.class);
        viewTvTypeJianxiu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_chaiji, "field 'tvTypeChaiji' and method 'onViewClicked'");
        target.tvTypeChaiji = Utils.castView(view, R.id.tv_type_chaiji, "field 'tvTypeChaiji'", SafeTextView.class);
        viewTvTypeChaiji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_yiji, "field 'tvTypeYiji' and method 'onViewClicked'");
        target.tvTypeYiji = Utils.castView(view, R.id.tv_type_yiji, "field 'tvTypeYiji'", SafeTextView.class);
        viewTvTypeYiji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The clear and sure buttons use the same forwarding listener, and onViewClicked tells
        // them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", SafeTextView.class);
        viewTvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SafeTextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_all_type is only looked up and cast; it has no click handler, so it has no entry
        // among the listener references.
        target.llAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'llAllType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
        // view1 is stored as a plain View, so no cast is needed.
        target.view1 = view;
        viewView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // view2 is required only for its click handler, so it is kept here and not stored in the
        // popup.
        view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
        viewView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Detaches in two steps: it first nulls the popup's fields, then removes every listener and
     * drops the kept view references. A second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public void unbind() {
        FinancialNewSelectTypeWorkPow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated call fails at the check above even if a
        // later line throws.
        this.target = null;

        target.tvAllType = null;
        target.tvTypeZiyinganzhuang = null;
        target.tvTypeZiyingjianxiu = null;
        target.tvTypeZiyingchaiji = null;
        target.tvTypeZiyingyiji = null;
        target.tvTypeZonghe = null;
        target.tvTypeAnzhuang = null;
        target.tvTypeJianxiu = null;
        target.tvTypeChaiji = null;
        target.tvTypeYiji = null;
        target.tvClear = null;
        target.tvSure = null;
        target.llAllType = null;
        target.view1 = null;


        // Removing listeners stops these views from keeping the popup reachable through the
        // anonymous listeners, which capture target.
        viewTvAllType.setOnClickListener(null);
        viewTvAllType = null;
        viewTvTypeZiyinganzhuang.setOnClickListener(null);
        viewTvTypeZiyinganzhuang = null;
        viewTvTypeZiyingjianxiu.setOnClickListener(null);
        viewTvTypeZiyingjianxiu = null;
        viewTvTypeZiyingchaiji.setOnClickListener(null);
        viewTvTypeZiyingchaiji = null;
        viewTvTypeZiyingyiji.setOnClickListener(null);
        viewTvTypeZiyingyiji = null;
        viewTvTypeZonghe.setOnClickListener(null);
        viewTvTypeZonghe = null;
        viewTvTypeAnzhuang.setOnClickListener(null);
        viewTvTypeAnzhuang = null;
        viewTvTypeJianxiu.setOnClickListener(null);
        viewTvTypeJianxiu = null;
        viewTvTypeChaiji.setOnClickListener(null);
        viewTvTypeChaiji = null;
        viewTvTypeYiji.setOnClickListener(null);
        viewTvTypeYiji = null;
        viewTvClear.setOnClickListener(null);
        viewTvClear = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewView1.setOnClickListener(null);
        viewView1 = null;
        // view2 is released here too, although the popup has no field for it.
        viewView2.setOnClickListener(null);
        viewView2 = null;

    }
}
