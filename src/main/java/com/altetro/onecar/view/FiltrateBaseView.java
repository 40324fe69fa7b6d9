/*
 * Base class for filter-row views hosted in a FiltrateActivity. It gives subclasses the host's
 * response list, root layout and stored rules, shows or hides the host's progress dialog, and
 * declares getValue, clear and hideDivideLine for each row. Each host lookup checks the context
 * type first and falls back to an empty list or a new layout.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.altetro.onecar.activity.dynamic.FiltrateActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;

import java.util.ArrayList;
import java.util.List;

public abstract class FiltrateBaseView extends LinearLayout {
    /**
     * Joins the code part and the name part of a row's value; the subclasses both write with it
     * and split on it.
     */
    public static String SEPARATOR = "&";
    private Context context;

    public FiltrateBaseView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Copies the host's list into a new one, so callers always get a fresh list, which is empty
     * outside a FiltrateActivity.
     */
    protected List<FiltrateBeanRtn> getRespList() {
        List<FiltrateBeanRtn> list = new ArrayList<>();
        if (context != null && context instanceof FiltrateActivity) {
            list.addAll(((FiltrateActivity) context).getRespList());
        }
        return list;
    }

    /**
     * Returns a detached new LinearLayout when the context is not a FiltrateActivity.
     */
    protected LinearLayout getRoot() {
        LinearLayout root = new LinearLayout(context);
        if (context != null && context instanceof FiltrateActivity) {
            root = ((FiltrateActivity) context).getRoot();
        }
        return root;
    }

    protected List<CommonListBeanReq.RulesBean> getRules() {
        List<CommonListBeanReq.RulesBean> list = new ArrayList<>();
        if (context != null && context instanceof FiltrateActivity) {
            list.addAll(((FiltrateActivity) context).getRules());
        }
        return list;
    }

    public abstract String getValue();

    public abstract void clear();

    public abstract void hideDivideLine();

    /**
     * Exceptions from the dialog call are printed and swallowed, so they do not escape into the
     * row's tap handling.
     */
    protected void showProgress() {
        try {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissProgress() {
        try {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
