/*
 * Finds the activity's views by id under one root view and stores them in its fields, then wires
 * click and text listeners to its handlers. The image_search, tv_cancel, tv_search and tv_type
 * views all call onViewClicked, and the search box's after-text-changed event calls
 * afterSearchTextChanged. A binding is built once after the content view exists. unbind releases
 * it once by clearing the target and every field it filled.
 */
package com.altetro.onecar.activity.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.WebMapDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.NewFinancialStateEnum;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.count.RuleBean;
import com.altetro.onecar.bean.event.CopyOrderInfoEvent;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.bean.financial.FinancialTabBean;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.fragment.dynamic.JrFinishInterviewListFragment;
import com.altetro.onecar.fragment.dynamic.JrFinishReturnMoneyListFragment;
import com.altetro.onecar.fragment.dynamic.JrTodoMapOrderListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JrNewGetListCountUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.RecordUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectServiceSubjectPow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** ButterKnife binding of JrNewCommonActivity (what butterknife-compiler 10.2.3 writes for its annotations). */
public class JrNewCommonActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as already cleared.
   */
  private JrNewCommonActivity target;

  public JrNewCommonActivity_ViewBinding(JrNewCommonActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched. This
    // only works after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public JrNewCommonActivity_ViewBinding(final JrNewCommonActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // The view with id image_search lands in the field imageRight and is also one of the click
    // targets below.
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageRight'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // These two are kept as plain View, so no type check is made for them.
    target.layoutNoPermission = Utils.findRequiredView(source, R.id.layout_no_permission, "field 'layoutNoPermission'");
    target.llRote = Utils.findRequiredView(source, R.id.ll_rote, "field 'llRote'");
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The local view is reused for each click target; only the listener keeps a reference to the
    // view.
    view = Utils.findRequiredView(source, R.id.image_search, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click targets share this handler, which has to tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((android.widget.TextView) Utils.findRequiredView(source, R.id.ed_search, "method 'afterSearchTextChanged'")).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      // Only the after-change callback is forwarded; it receives the live Editable of the search
      // box.
      @Override public void afterTextChanged(Editable s) { target.afterSearchTextChanged(s); }
    });
  }

  @Override
  public void unbind() {
    JrNewCommonActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before the fields so the activity no longer holds views through this
    // binding. The listeners set above are not removed here.
    this.target = null;
    target.tlTabs = null;
    target.vpContent = null;
    target.tvSearch = null;
    target.imageRight = null;
    target.tvType = null;
    target.edSearch = null;
    target.tvCancel = null;
    target.layoutNoPermission = null;
    target.llRote = null;
    target.llParent = null;
  }
}
