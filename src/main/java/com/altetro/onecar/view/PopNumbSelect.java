/*
 * Bottom-sliding popup that searches accounts by name and shows the results in a list for the user
 * to pick from. Typing stores the text in name and reschedules a single EditRunnable on a Handler,
 * so a request goes out 800 ms after the last change. getData sends the name as a GET parameter.
 * On success it refills the datas list and refreshes the adapter, or shows the empty views.
 * Picking an item closes the popup and forwards the chosen ProviderNumbBean to the listener set
 * through setOnItemClickListener.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.NumbSelectAdapter;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.ProviderNumbBean;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description :选择第三方使用账号PopupWindow
 */
public class PopNumbSelect extends BasePopupWindow {

    private  NumbSelectAdapter.OnClickSelectListener mListener;
    private String name;
    /**
     * Cleared and refilled in place by getData, so this is the same list object handed to the
     * adapter in initRecycleView.
     */
    List<ProviderNumbBean> datas = new ArrayList<>();

    public void setOnItemClickListener(NumbSelectAdapter.OnClickSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * popup.
     */
    Handler handler = new Handler();
    EditRunnable editRunnable;

    EditText edSearchInfo;
    ShadowLayout slCancel;
    RecyclerView mRecyclerView;
    ImageView ivEmpty;
    TextView tvEmpty;

    private Context mContext;
    NumbSelectAdapter mNumbSelectAdapter;


    public PopNumbSelect(Context context) {
        super(context);
        this.mContext = context;
        edSearchInfo = findViewById(R.id.ed_search_info);
        slCancel = findViewById(R.id.sl_cancel);
        mRecyclerView = findViewById(R.id.recylerview);
        ivEmpty = findViewById(R.id.iv_empty);
        tvEmpty=findViewById(R.id.tv_empty_msg);

        initRecycleView();
        initClickListener();
        editRunnable = new EditRunnable();
    }



    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mNumbSelectAdapter = new NumbSelectAdapter(mContext, datas,  R.layout.item_account_numb_info);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNumbSelectAdapter);
        // mListener is read when an item is clicked, so setOnItemClickListener may be called after
        // construction. The popup is dismissed before the listener runs.
        mNumbSelectAdapter.setOnItemClickListener(bean -> {
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(bean);
            }
        });
    }

    private void initClickListener() {
        slCancel.setOnClickListener(v -> {
            dismiss();
        });

        // Debounce input: search 800 ms after the last change
        edSearchInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                // Removing the pending run before posting again means typing "a", "ab", "abc" less
                // than 800 ms apart leads to one request, for "abc". Clearing the field also sends
                // a request, with an empty name.
                handler.removeCallbacks(editRunnable);
                handler.postDelayed(editRunnable, 800);
            }
        });
    }

    private void getData() {
       Map<String,String> map =new HashMap<>();
       // name holds the text from the last change and may be an empty string. It is sent as it is.
       map.put("name",name);
        new HttpDao(new NetCallBack() {
            @Override
            public void onSuccess(String data, int requestCode) {
                // The empty views are shown first and hidden only once a non-empty list is parsed.
                // Empty data, a null parse result and an empty list therefore all leave the list
                // hidden with a toast.
                showEmpty(true);
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showToasts("暂无数据");
                    return;
                }
                List<ProviderNumbBean> result = GsonUtil.jsonToList(data, ProviderNumbBean.class);
                if (result== null){
                    ToastUtils.showToasts("暂无数据");
                    return;
                }
                if(result.isEmpty()){
                    ToastUtils.showToasts("暂无数据");
                    return;
                }
                showEmpty(false);
                // Old results are replaced only on a non-empty response, and the adapter is then
                // told that the whole data set changed.
                datas.clear();
                datas.addAll(result);
                mNumbSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(String msg, int requestCode) {

            }
        }).setServiceProviderCode("1001")
                .get("https://serviceorder-api.company.example/api/UserInfoManage/UserInfo/GetThirdInstitutionalByProvider", map, 0);
    }


    /**
     * Runs on the handler's thread and starts the request with whatever name holds at that moment.
     */
    public class EditRunnable implements Runnable {
        @Override
        public void run() {
            getData();
        }
    }

    /**
     * true shows the empty image and message and hides the list, and false does the reverse.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_total_account_number);
    }

    @Override
    protected Animation onCreateShowAnimation() {

        // Slides in from the bottom and out to the bottom, unlike the fading popups above.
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


}
