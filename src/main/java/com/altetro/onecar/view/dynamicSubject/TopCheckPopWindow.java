/*
 * A popup that drops in from the top, loads the subject list for a service code over HTTP and
 * shows it as three-column toggleable tags. The constructor looks up the views, wires the adapter
 * and buttons, and starts the request at once. A reply with tag 6 fills the adapter after
 * re-marking codes chosen earlier. setSelectorData gives the adapter its keys and stores the
 * listener. Confirm and reset both report the selected values and the full list to that listener;
 * confirm also dismisses the window, and updateData repeats the request.
 */
package com.altetro.onecar.view.dynamicSubject;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.SubjectDynamicBean;
import com.example.fileselector.util.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 订单通用弹窗 TODO 筛选栏 => 次顶部筛选弹窗
 *
 */
public class TopCheckPopWindow extends BasePopupWindow {

    private OnSelectorClickListener listener;
    MaxHeightRecycleView rvSelectorView;
    TextView tvReset;
    TextView tvConfirm;

    private List<?> dataList;

    TopCheckListAdapter listAdapter;

    /**
     * Values from the last confirm or reset; setTypeSelectList treats them as subject codes to
     * mark in the next loaded list.
     */
    private List<?> selectList;

    /**
     * The context is held weakly and is used only to build the grid layout manager.
     */
    WeakReference<Context> weakReference;

    HttpDao httpDao;

    private String serviceCode;


    public TopCheckPopWindow(Context context, String serviceCode) {
        super(context);
        this.serviceCode = serviceCode;
        weakReference = new WeakReference<>(context);
        // The views are looked up before initView, which attaches listeners to them.
        rvSelectorView = (MaxHeightRecycleView) findViewById(R.id.rv_info_list);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initView();
        initHttpDao();
        getSubjectList();
    }

    private void initView() {

        tvReset.setOnClickListener(v -> {
            // Clears every flag and then reports the resulting empty selection with an empty
            // method string; the window stays open.
            listAdapter.setReset();
            selectList = listAdapter.getSelectDataList();
            if (listener != null) {
                listener.onClick(selectList, listAdapter.getDataList(), "");
            }
        });
        listAdapter = new TopCheckListAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(weakReference.get(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSelectorView.setLayoutManager(layoutManager);
        rvSelectorView.setAdapter(listAdapter);
        // The first argument, 3, matches the grid's three columns.
        rvSelectorView.addItemDecoration(new GridSpaceItemDecoration(3, 30, 30));
        tvConfirm.setOnClickListener(v -> {
            selectList = listAdapter.getSelectDataList();
            if (listener != null) {
                listener.onClick(selectList, listAdapter.getDataList(), "");
            }
            dismiss();
        });
    }


    private void initHttpDao() {
        httpDao = new HttpDao(new NetCallBack() {
            @Override
            public void onSuccess(String data, int tag) {
               // Only replies carrying tag 6, the tag used by getSubjectList, update the list;
               // errors are ignored.
               if (tag == 6) {
                    initData(data);
                }
            }

            @Override
            public void onErr(String data, int tag) {
            }
        });
    }

    private void getSubjectList() {
        // Sets the service code as provider before the GET, and tag 6 routes the reply to initData
        // through the callback.
        httpDao.setServiceProviderCode(serviceCode).get("https://serviceorder-api.example/api/Subject/SubjectManage/GetServiceAllSubjectList", null, 6);
    }

    private void initData(String data) {
        // Parses the reply into beans, marks the previously chosen codes, then hands the list to
        // the adapter, which replaces its items.
        dataList = GsonUtil.jsonToList(data, SubjectDynamicBean.class);
        dataList = setTypeSelectList((List<SubjectDynamicBean>) dataList);
        listAdapter.refreshDataList(dataList);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_window_check_top);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

    /**
     * 设置筛选信息
     */
    public void setSelectorData(String key, String checkKey, String valueKey, OnSelectorClickListener listener) {
        // Rebinds with the new keys and stores the listener that both buttons call.
        listAdapter.setDataList(key, checkKey, valueKey);
        this.listener = listener;
    }

    /**
     * 刷新当前数据
     */
    public void updateData() {

        // Reloads from the server; initData keeps the last confirmed or reset selection marked in
        // the new list.
        getSubjectList();
    }

    /**
     * 达到选择的效果
     */
    private List<SubjectDynamicBean> setTypeSelectList(List<SubjectDynamicBean> data) {
        // A null selection, meaning nothing has been confirmed or reset yet, leaves the parsed
        // data unchanged, and so does an empty one.
        if (selectList == null) {
            return data;
        }
        if (selectList.size() == 0) {
            return data;
        }
        // Each selected value is treated as a String code. For example, the selection ["A"] marks
        // every bean whose code equals "A" and leaves the others as parsed.
        for (String typeCode : (List<String>) selectList) {
            for (SubjectDynamicBean subjectDynamicBean : data) {
                if (TextUtils.equals(subjectDynamicBean.getCode(), typeCode)) {
                    subjectDynamicBean.setSelect(true);
                }
            }
        }
        return data;
    }


}
