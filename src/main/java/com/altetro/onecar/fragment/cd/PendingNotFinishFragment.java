/*
 * Shows pending, unfinished items on top of BaseCdFragment by supplying a request path, detail
 * type "3", a filter table and done type 4 for the response bean. Filters from
 * AssignmentNotCompletedActivity arrive two ways: getEvent copies the activity's map into the
 * shared event field, and an EventBus event of type 0 replaces that field, resets to page 1 and
 * reloads while the fragment is showing. setUserVisibleHint tracks visibility and reloads once the
 * view has been added. The EventBus subscription lives from onCreate to onDestroy.
 */
package com.altetro.onecar.fragment.cd;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.utils.ManagerMessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办未完成Fragment
 */
public class PendingNotFinishFragment extends BaseCdFragment {

    @Override
    protected String getRequestUrl() {
        return "Order/GetCurrentUserOrder";
    }

    @Override
    protected String getDetailType() {
        return "3";
    }

    /**
     * 初始化时设置的参数
     */
    @Override
    protected void initData() {
        //设置过滤参数
        map.put(0, new int[]{3, 5, 6});
        map.put(1, new int[]{7, 9, 11});
        map.put(2, new int[]{8, 12});
        // Key 3 joins the statuses of keys 0 to 2: 3,5,6 + 7,9,11 + 8,12 gives all eight values.
        map.put(3, new int[]{3, 5, 6, 7, 8, 9, 11, 12});
    }

    @Override
    protected void getEvent() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AssignmentNotCompletedActivity) {
            AssignmentNotCompletedActivity mActivity = (AssignmentNotCompletedActivity) activity;
            Map<String, Object> map = mActivity.getMap();
            // An empty activity map leaves event as it was, whether that is null or an earlier
            // filter.
            if (map.size() > 0) {
                if (event == null) {//为空，则创建一个对象
                    event = new ManagerMessageEvent(map, 0);
                } else {//不为空，则更新消息
                    event.setMap(map);
                }
            }
        }
    }

    @Override
    protected void setResponseData() {
        bean.setDoneType(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManagerMessageEvent event) {
        this.event = event;
        // Events of any other type still replace the stored event but cause no reload.
        if (event.getType() == 0) {
            pageIndex = 1;
            // While the fragment is hidden, the filter and page reset are only stored, and
            // setUserVisibleHint fetches them when the fragment is shown.
            if (isFragmentShow) {
                isQueryNewData = true;
                getResponse(false);
            }
        }
    }

    /**
     * 重写setUserVisibleHint方法，监听显示的Fragment
     *
     * @param isVisibleToUser isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        // isViewAdded keeps a visibility change that comes before the view exists from starting a
        // request.
        if (isViewAdded && isVisibleToUser) {
            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
