/*
 * Supplies BaseCdActivity with the title, popup type 3 and the MyCreateOrderFragment tabs.
 * postEvent sends the shared filter map to those tabs. A non-empty "title" extra replaces the
 * fixed title.
 */
package com.altetro.onecar.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.altetro.onecar.bean.MyDispatchEnum;
import com.altetro.onecar.bean.event.MyCreateMessageEvent;
import com.altetro.onecar.fragment.cd.MyCreateOrderFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 我创建的工单
 * One MyCreateOrderFragment per MyDispatchEnum tab; the filters go to them as
 * MyCreateMessageEvent. JsInterface.paymentBack also returns here.
 */
public class MyCreateOrderActivity extends BaseCdActivity {

    @Override
    protected String getMyTitle() {
        return "我创建的工单";
    }

    @Override
    protected int getPopType() {
        return 3;
    }

    @Override
    protected void doOtherInit() {
        Intent mIntent = this.getIntent();
        if (mIntent != null) {
            String title = mIntent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    protected void initTabList() {
        // One tab per enum value, in enum order. Each fragment gets its status as applyStatus and
        // its title as tabTitle, and titles and fragments stay index-aligned.
        for (MyDispatchEnum value : MyDispatchEnum.values()) {
            titles.add(value.getTitle());
            Bundle bundle = new Bundle();
            MyCreateOrderFragment fragment = new MyCreateOrderFragment();
            bundle.putInt("applyStatus", value.getValue());
            bundle.putString("tabTitle", value.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    protected void postEvent() {
        // Every MyCreateOrderFragment listening for MyCreateMessageEvent gets the same filter map.
        EventBus.getDefault().post(new MyCreateMessageEvent(map));
    }
}
