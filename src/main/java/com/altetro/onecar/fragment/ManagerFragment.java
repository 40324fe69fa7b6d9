/*
 * Manager dashboard that shows yesterday's and today's order counts and the management entries
 * allowed for the stored user. onCreateView binds the layout, initMyViewList makes entries visible
 * from the saved centerUserInfo JSON, and getWorkCount requests the counts, which onSuccess writes
 * into the two labels. Counts are fetched again on resume and whenever the fragment is shown.
 * Clicks open the detail screens, and a popup picks the search field: its mySelect callback sets
 * the title and the key that the search button sends to SearchListActivity.
 */
package com.altetro.onecar.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.SearchListActivity;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.WorkCountBean;
import com.altetro.onecar.utils.HiddenAnimUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SelectInfoPopupWindow;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class ManagerFragment extends BaseFragment implements SelectInfoPopupWindow.SelectListener {
    /**
     * Request code for opening SearchListActivity from the search button.
     */
    private static final int SEARCH_LIST = 562;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvYestuDay)
    TextView tvYestuDay;
    @BindView(R.id.relThirtyMy)
    RelativeLayout relThirtyMy;
    @BindView(R.id.relDispatchNoFinish)
    RelativeLayout relDispatchNoFinish;
    @BindView(R.id.relNoFinish)
    RelativeLayout relNoFinish;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.btn_cancel)
    ImageView btnCancel;

    /**
     * Passed with the count request; onSuccess treats every success result as a count list
     * whatever its requestCode.
     */
    private int ID_GET_COUNT = 1;//获取数量

    private String userName;


    /**
     * Maps a permission key from centerUserInfo to the entry it reveals: "5" to relThirtyMy, "6"
     * to relNoFinish and "11" to relDispatchNoFinish.
     */
    Map<String, RelativeLayout> map;
    /**
     * Search field key sent to SearchListActivity; it starts as "userName" and mySelect replaces
     * it.
     */
    private String key = "userName";


    @Override
    public void onCreateView(ViewGroup viewGroup) {
        setView(R.layout.fragment_manager, viewGroup, "管理");

        initMyViewList();

        getWorkCount();


    }

    private void initMyViewList() {

        map = new HashMap<>();
        map.put("5", relThirtyMy);
        map.put("6", relNoFinish);
        map.put("11", relDispatchNoFinish);
        String json = SharePreferenceUtils.getString(getActivity(), "centerUserInfo");
        // With no saved user info, all three entries are shown. Otherwise only the entries whose
        // key appears in the JSON are made visible, and the values are ignored; for example,
        // {"5":"x","11":"y"} reveals relThirtyMy and relDispatchNoFinish and leaves relNoFinish
        // untouched.
        if (json == null) {
            relThirtyMy.setVisibility(View.VISIBLE);
            relNoFinish.setVisibility(View.VISIBLE);
            relDispatchNoFinish.setVisibility(View.VISIBLE);
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> userMap = gson.fromJson(json, type);
            // 根据服务器返回的用户信息，显示对应的入口
            if (userMap != null) {
                // The nested loop checks each stored key against the three entry keys, which
                // amounts to a key lookup in map.
                for (String key1 : userMap.keySet()) {
                    for (String key2 : map.keySet()) {
                        if (TextUtils.equals(key1, key2)) {
                            map.get(key2).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private void getWorkCount() {

        // The saved username defaults to "", so without a stored name the request is sent with an
        // empty userCode.
        userName = SharePreferenceUtils.getString(mContext, "myUsername", "");
        Map<String, String> params = new HashMap<>();
        params.put("userCode", userName);
        httpDao.get("Order/GetUserRecordOrderCount", params, ID_GET_COUNT);
    }

    /**
     * Counts are fetched again on every resume and whenever the hidden fragment is shown, so they
     * follow work done on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWorkCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getWorkCount();
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // An entry with completeDate "0" fills the yesterday label and one with "1" fills today.
        // For example, [{"0","3"},{"1","5"}] shows 3 and 5; other completeDate values are ignored,
        // and a later duplicate overwrites an earlier one.
        List<WorkCountBean> list = JsonUtils.json2list(result, WorkCountBean.class);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("0".equals(list.get(i).getCompleteDate())) {
                    String bg = list.get(i).getNum();
                    tvYestuDay.setText(bg);
                }
                if ("1".equals(list.get(i).getCompleteDate())) {
                    String bg = list.get(i).getNum();
                    tvDay.setText(bg);
                }
            }
        }
    }


    @Override
    public void onErr(String ex, int requestCode) {
        super.onErr(ex, requestCode);

    }

    @OnClick({R.id.relThirtyMy, R.id.relNoFinish, R.id.relDispatchNoFinish, R.id.tvName, R.id.btn_search, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.relThirtyMy:

                startActivity(CompletionOfConstructionActivity.class);
                break;
            case R.id.relNoFinish:

                startActivity(AreaNotCompletedActivity.class);
                break;
            case R.id.relDispatchNoFinish:

                startActivity(AssignmentNotCompletedActivity.class);
                break;
            case R.id.tvName: {

                // The popup reports the chosen label and key through mySelect, which updates
                // tvName and the search key.
                SelectInfoPopupWindow popupscreening = new SelectInfoPopupWindow(getContext(), this::mySelect);
                popupscreening.setPopupGravity(Gravity.BOTTOM);
                popupscreening.setBackground(R.color.colorTransparent);
                popupscreening.showPopupWindow(rlSearch);
                hideInput();
                // The arrow is rotated when the popup opens and again on dismiss, so it returns to
                // its first position.
                HiddenAnimUtils.rotateOrShow(imgTitle);
                popupscreening.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        HiddenAnimUtils.rotateOrShow(imgTitle);
                    }
                });

                break;
            }
            case R.id.btn_search: {
                // The title, the selected key and the typed text are sent to SearchListActivity,
                // which is started for result with SEARCH_LIST.
                Intent intent = new Intent(getContext(), SearchListActivity.class);
                intent.putExtra("title", tvName.getText().toString());
                intent.putExtra("key", key);
                intent.putExtra("searchInfo", edSearch.getText().toString());
                startActivityForResult(intent, SEARCH_LIST);
                break;
            }
            case R.id.btn_cancel: {
                // Clearing the text fires editChangeListener, which then hides this cancel button.
                edSearch.setText("");
                break;
            }
        }
    }

    @OnTextChanged(value = R.id.edSearch, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void editChangeListener(Editable ed) {
        // The cancel button is shown only while the search box has text.
        if (ed.length() == 0) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mySelect(String value, String key) {
        tvName.setText(value);
        this.key = key;
    }
}
