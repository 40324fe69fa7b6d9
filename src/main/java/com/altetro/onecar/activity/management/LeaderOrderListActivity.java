/*
 * Work-order list for the organisations the user leads. It reads its title and date filter from
 * the launching Intent and hides the time selector. It then builds one PendingAreaFragment tab per
 * MyDispatchEnum value, each marked as a leader view, and adds them to the tab lists inherited
 * from BaseCdActivity. getMyTitle and getPopType give the base class this screen's fixed title and
 * pop type 2.
 */
package com.altetro.onecar.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.bean.MyDispatchEnum;
import com.altetro.onecar.fragment.cd.PendingAreaFragment;
import com.altetro.onecar.utils.AreaMessageEvent;
import com.altetro.onecar.utils.SharePreferenceUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我是领导的工单列表
 */
public class LeaderOrderListActivity extends BaseCdActivity {

    @Override
    protected void doOtherInit() {
        Intent intent =getIntent();
        if (intent!=null){
            String  title=intent.getStringExtra("title");
            tvTitle.setText(title);
            // -10 is used when the extra is absent; setDateTypes is called next with whatever
            // value dateTypes then holds.
            dateTypes =intent.getIntExtra("dateTypes",-10);
        }
        setDateTypes();
        llTimeSelect.setVisibility(View.GONE);
    }

    @Override
    protected void initTabList() {
        String strMap = SharePreferenceUtils.getString(this, "centerUserInfo");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> map = gson.fromJson(strMap, type);
        // Tabs follow enum declaration order, and titles and fragments are appended together, so
        // index i of each list describes the same tab.
        for (MyDispatchEnum type1 : MyDispatchEnum.values()) {
            titles.add(type1.getTitle());
            Bundle bundle = new Bundle();
            PendingAreaFragment fragment = new PendingAreaFragment();
            // The fragment gets the enum's numeric value as applyStatus, and isLeader is passed as
            // the string "true", not as a boolean.
            bundle.putInt("applyStatus",type1.getValue());
            bundle.putString("tabTitle", type1.getTitle());
            bundle.putString("isLeader", "true");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }


    @Override
    protected void postEvent() {
        // This map is not the local parsed in initTabList, which goes out of scope there; it
        // resolves to a member inherited from the base class.
        EventBus.getDefault().post(new AreaMessageEvent(map));
    }

    @Override
    protected String getMyTitle() {
        return "我负责机构的工单";
    }

    @Override
    protected int getPopType() {
        return 2;
    }
}
