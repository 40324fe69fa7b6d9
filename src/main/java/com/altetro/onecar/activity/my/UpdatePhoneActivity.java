/*
 * Shows personal info: display name and username come from shared preferences, the phone number
 * from "GetUserBaseInfo", the address from "GetExpressListByTeam", and the work state via
 * EventBus. Each `onResume` re-requests both HTTP calls and posts `GetWorkStatus`. Both replies
 * arrive in `onSuccess`/`onErr` and are told apart by `doId` (34 for phone, 51 for address). The
 * last loaded address is cached in fields and in `bundle`, which is handed to the address editor.
 * Registration in `setContentView` is paired with unregistration in `onDestroy`.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.updatephone.AddAddressActivity;
import com.altetro.onecar.activity.my.updatephone.EditAddressActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.AddressRespondBean;
import com.altetro.onecar.bean.GetUserBaseInfoBeanRtn;
import com.altetro.onecar.bean.event.WorkStateChangeMsg;
import com.altetro.onecar.bean.event.workEvent.GetWorkStatus;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 个人信息 更换手机
 */
public class UpdatePhoneActivity extends BaseActivity {

    public static final int DO_ID_PHONE = 34;

    /**
     * The address fields hold the last loaded address. They stay null until an address reply lists
     * at least one entry, and an empty reply leaves them unchanged.
     */
    private String id;
    private String proCode;
    private String proName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String address;
    List<String> list = new ArrayList<>();
    /**
     * Created in `initData`, filled on a non-empty address reply, and passed to
     * `EditAddressActivity` when the pencil is tapped.
     */
    private Bundle bundle;
    private String sub;
    private String userTel;
    /**
     * Must differ from `DO_ID_PHONE` (34), because `onSuccess` routes replies by this id alone.
     */
    private final static int DO_ID_ADDRESS = 51;
    /**
     * Request code used to recognise the result coming back from `UpdateWorkStateActivity`.
     */
    private final static int WORK_STATE_TAG = 42;
    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;
    @BindView(R.id.tv_phone_userName)
    TextView tvPhoneUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_my_address)
    TextView tvAddress;
    @BindView(R.id.ll_acquisition_failed)
    LinearLayout llAcquisitionFailed;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddress;
    @BindView(R.id.iv_address_pencil)
    ImageView ivPencil;
    @BindView(R.id.tv_work_state_info)
    TextView tvWorkStateInfo;

    /**
     * Sent as the team filter of the address query, alongside the fixed provider code "1003".
     */
    private String teamCode = "1003001";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_phone, "个人信息");
        // Registered before the first `onResume` posts `GetWorkStatus`, so the reply can reach
        // `onListenWorkStata`.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        bundle = new Bundle();
        sub = SharePreferenceUtils.getString(getActivity(), "sub");
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        // Empty preference values leave the layout's default text in place.
        if (!TextUtils.isEmpty(displayName)) {
            tvPhoneName.setText(displayName);
        }
        if (!TextUtils.isEmpty(myUsername)) {
            tvPhoneUserName.setText(myUsername);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a phone number or address changed on a child screen is shown on
        // return.
        postResponsePhone();
        getResponseAddress();
        // Asks for the current work status; the answer comes back as a `WorkStateChangeMsg`
        // handled in `onListenWorkStata`.
        EventBus.getDefault().post(new GetWorkStatus());
    }

    @Subscribe
    public void onListenWorkStata(WorkStateChangeMsg msg) {
        // The label comes from the stored preference, not the message; with nothing stored, the
        // default `false` shows "休息中".
        boolean isWorkingTag = SharePreferenceUtils.getBoolean(this, "isWorkingTag", false);
        tvWorkStateInfo.setText(isWorkingTag ? "工作中" : "休息中");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Uses the stored login name; the reply is handled under `DO_ID_PHONE` without a progress
     * dialog.
     */
    private void postResponsePhone() {
        String localName = SharePreferenceUtils.getString(this, "localName");
        Map<String, String> httpParam = new HashMap<>();
        httpParam.put("loginName", localName);
        httpDao.get("UserInfoManage/OutInterface/GetUserBaseInfo", httpParam, DO_ID_PHONE);
    }


    private void getResponseAddress() {
        // The progress dialog belongs to this request only; both the success and the error branch
        // for `DO_ID_ADDRESS` dismiss it.
        showProgressDialog();
        String localName = SharePreferenceUtils.getString(this, "localName");
        HashMap<String, String> param = new HashMap<>();
        param.put("loginName", localName);
        param.put("teamCode", teamCode);
        param.put("providerCode", "1003");
        httpDao.get("UserInfoManage/OutInterface/GetExpressListByTeam", param, DO_ID_ADDRESS);
    }

    private void initVisibility() {
        // Both names are null only if no address has ever loaded, so the "add address" entry is
        // shown.
        if (proName == null && cityName == null) {
            tvAddress.setVisibility(View.GONE);
            ivPencil.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
        } else {
            // Once an address has loaded, a non-empty text shows the address with its edit pencil;
            // an empty text falls back to the add entry.
            if (tvAddress.getText().toString().length() > 0) {
                tvAddress.setVisibility(View.VISIBLE);
                ivPencil.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.GONE);
            } else {
                tvAddress.setVisibility(View.GONE);
                ivPencil.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(String responseData, int doId) {
        super.onSuccess(responseData, doId);
        if (DO_ID_PHONE == doId) {
            GetUserBaseInfoBeanRtn userInfoBeanRtn = JsonUtils.json2Class(responseData, GetUserBaseInfoBeanRtn.class);
            // A missing reply or an empty number shows "- -"; only a real number is displayed and
            // saved under "userTel".
            if (userInfoBeanRtn == null || TextUtils.isEmpty(userInfoBeanRtn.getUserTel())) {
                tvPhone.setText("- -");
            } else {
                tvPhone.setText(userInfoBeanRtn.getUserTel());
                SharePreferenceUtils.setString(mContext, "userTel", userInfoBeanRtn.getUserTel());
            }
        }
        //地址获取
        if (DO_ID_ADDRESS == doId) {
            dismissProgressDialog();
            List<AddressRespondBean> beans = JsonUtils.json2list(responseData, AddressRespondBean.class);
            // Each loop pass overwrites the fields, so with two addresses in the reply the second
            // one is kept.
            if (beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    id = beans.get(i).getId();
                    proCode = beans.get(i).getProCode();
                    proName = beans.get(i).getProName();
                    cityCode = beans.get(i).getCityCode();
                    cityName = beans.get(i).getCityName();
                    areaCode = beans.get(i).getAreaCode();
                    areaName = beans.get(i).getAreaName();
                    address = beans.get(i).getAddress();
                }
                bundle.putString("id", id);
                bundle.putString("proCode", proCode);
                bundle.putString("cityCode", cityCode);
                bundle.putString("areaCode", areaCode);
                bundle.putString("areaName", areaName);
                bundle.putString("proName", proName);
                bundle.putString("cityName", cityName);
                bundle.putString("address", address);
            }
            // With no address loaded, the null fields join into the text "nullnullnullnull", but
            // `initVisibility` then hides `tvAddress` because `proName` and `cityName` are null.
            tvAddress.setText(proName + cityName + areaName + address);
            initVisibility();
        }
    }

    @Override
    public void onErr(String responseData, int doId) {
        // The server text is replaced with a fixed "account not found" message for both request
        // ids.
        super.onErr("未找到符合要求的账号信息", doId);
        // Only an address failure switches to the failure panel and hides the add entry.
        if (doId == DO_ID_ADDRESS) {
            dismissProgressDialog();
            llAcquisitionFailed.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.relPhone, R.id.ll_add_address, R.id.iv_address_pencil, R.id.rel_work_state})
    public void onViewClicked(View view) {
        // A fast repeat tap is ignored, so only one child screen opens.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.relPhone:
                startActivity(UpdatePhoneSecondActivity.class);
                break;
            case R.id.ll_add_address:
                startActivity(AddAddressActivity.class);
                break;
            case R.id.rel_work_state:
                Intent intent = new Intent(UpdatePhoneActivity.this, UpdateWorkStateActivity.class);
                // Started for a result so that a `RESULT_OK` reply can close this screen too.
                startActivityForResult(intent, WORK_STATE_TAG);
                break;

            case R.id.iv_address_pencil://编辑
                // Passes the last loaded address; before any address loads, the bundle is empty.
                startActivity(EditAddressActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the work-state screen closes this one; any other result keeps it
        // open.
        if (requestCode == WORK_STATE_TAG && resultCode == RESULT_OK) {
            finish();
        }
    }
}
