/*
 * Asks the backend whether the signed-in user has unfinished to-do orders and shows or hides red
 * dots on the tabs of the screen that asked. query reads that screen's filter map and builds one
 * of two request beans: a ServiceTodoListBeanReq for vehicle orders (ServiceTodoActivity,
 * CwHomeFragment) or a PedingBean for every other screen. It posts the bean through HttpDao with a
 * CallBack that holds the same screen object. When the reply arrives, CallBack turns each returned
 * workStatus/unFinished pair into dot flags and matches them to tabs by their displayed title
 * text.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.GetHasTodoOrderBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.ServiceTodoListBeanReq;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.fragment.home.order.OrderTodoParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询待办列表判断是否存在待办任务工具类
 */
public class HomeRedPointUtil {
    private static final int CW_REJECTION = 12;

    /**
     * 查询
     */
    public static void query(Object obj) {
        // Both request beans are built before the null check, but only one is filled and posted,
        // chosen by the runtime type of obj further down.
        PedingBean pedingBean = new PedingBean();
        ServiceTodoListBeanReq vehicleOrderBeanReq = new ServiceTodoListBeanReq();
        Map<String, Object> map = null;
        // A null caller means there is no screen to update, so no request is sent.
        if (obj == null) {
            return;
        }
        // The callback keeps obj, so the reply is applied to the same screen that started the
        // query and goes through the same instanceof checks.
        HttpDao httpDao = new HttpDao(new CallBack(obj));
        // isV2 is false only for AssignmentNotCompletedActivity. It matters only in the order
        // branch, where it decides whether paging and doneType are sent.
        boolean isV2;
        // Each of these four screens supplies its own filter map through getMap(). The getMap()
        // result may be null and is replaced further down.
        if (obj instanceof ElectTodoActivity) {
            ElectTodoActivity activity = (ElectTodoActivity) obj;
            map = activity.getMap();
            isV2 = true;
        } else if (obj instanceof OrderTodoParentFragment) {
            OrderTodoParentFragment fragment = (OrderTodoParentFragment) obj;
            map = fragment.getMap();
            isV2 = true;
        } else if (obj instanceof AssignmentNotCompletedActivity) {
            AssignmentNotCompletedActivity activity = (AssignmentNotCompletedActivity) obj;
            map = activity.getMap();
            isV2 = false;
        } else if (obj instanceof ServiceTodoActivity) {
            ServiceTodoActivity activity = (ServiceTodoActivity) obj;
            map = activity.getMap();
            isV2 = true;
        } else {
            isV2 = true;
        }
        // From here on map is never null, so every map.get below is a plain lookup that yields
        // null for absent keys.
        if (map == null) {
            map = new HashMap<>();
        }
        // ServiceTodoActivity and CwHomeFragment query vehicle orders. Every other caller,
        // including ElectTodoActivity and OrderTodoParentFragment, goes to the order endpoint in
        // the else branch.
        if (obj instanceof ServiceTodoActivity || obj instanceof CwHomeFragment) {
            // A missing key becomes "". A present value is cast to String, so a non-String value
            // under any of these keys throws ClassCastException.
            String searchText = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String orderNo = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String serviceObject = map.get("serviceObject") == null ? "" : (String) map.get("serviceObject");
            String startTime = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String endTime = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String province = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String city = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String district = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String customerName = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String contactPhone = map.get("contact") == null ? "" : (String) map.get("contact");
            String subCompany = map.get("subsidiary") == null ? "" : (String) map.get("subsidiary");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String vinNumber = map.get("vin") == null ? "" : (String) map.get("vin");
            String userName = map.get("carOwner") == null ? "" : (String) map.get("carOwner");
            String mortgagee = map.get("mortgagee") == null ? "" : (String) map.get("mortgagee");
            String dossierNumber = map.get("applyNumber") == null ? "" : (String) map.get("applyNumber");
            String abnormalId = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            String address = map.get("dmvName") == null ? "" : (String) map.get("dmvName");
            String orderStatus = map.get("orderStatus") == null ? "" : (String) map.get("orderStatus");
            // These Integer values stay null when the key is absent. Nulls are passed straight to
            // the setters, and a null receiptState makes getReceiptData return the bean unchanged.
            Integer isPause = (Integer) map.get("isPause");
            Integer sort = (Integer) map.get("sortType");
            Integer handleTime = (Integer) map.get("handleTime");
            Integer receiptState = (Integer) map.get("receiptState");
            // typeList is taken as a raw List without checking its elements. A missing list
            // becomes an empty one, so setSubjectCodes never receives null.
            List bizTypes = map.get("typeList") == null ? new ArrayList<>() : (List) map.get("typeList");
            List<Integer> appointStatus = new ArrayList<>();
            // The abnormal filter text maps to appointment status codes: "未反馈" gives [-1], "改约"
            // gives [1], "等通知" gives [2]. Any other text, including "", leaves the list empty.
            if (TextUtils.equals("未反馈", abnormalId)) {
                appointStatus.add(-1);
            } else if (TextUtils.equals("改约", abnormalId)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", abnormalId)) {
                appointStatus.add(2);
            }
            // The map keys differ from the request fields they feed. For example,
            // "plateorvinNumber" fills setPlateorVinNumberorCarUser, "contact" fills setLinkMan
            // and "applyNumber" fills setVhsAppCode.
            vehicleOrderBeanReq.setPlateorVinNumberorCarUser(searchText);
            vehicleOrderBeanReq.setAppCode(orderNo);
            vehicleOrderBeanReq.setSubjectName(serviceObject);
            vehicleOrderBeanReq.setRequireTimeMin(startTime);
            vehicleOrderBeanReq.setRequireTimeMax(endTime);
            vehicleOrderBeanReq.setProCode(province);
            vehicleOrderBeanReq.setCityCode(city);
            vehicleOrderBeanReq.setAreaCode(district);
            vehicleOrderBeanReq.setCustomerName(customerName);
            vehicleOrderBeanReq.setLinkMan(contactPhone);
            vehicleOrderBeanReq.setVhsAppCode(dossierNumber);
            vehicleOrderBeanReq.setAppointStatus(appointStatus);
            vehicleOrderBeanReq.setSubjectCodes(bizTypes);
            vehicleOrderBeanReq.setDoneType(0);
            vehicleOrderBeanReq.setSubCompanyName(subCompany);
            vehicleOrderBeanReq.setPlateNumber(plateNumber);
            vehicleOrderBeanReq.setVinNumber(vinNumber);
            vehicleOrderBeanReq.setUserName(userName);
            vehicleOrderBeanReq.setMortgagee(mortgagee);
            vehicleOrderBeanReq.setAddress(address);
            vehicleOrderBeanReq.setWorkOrderStatus(orderStatus);
            vehicleOrderBeanReq.setSuspendStatus(isPause);
            vehicleOrderBeanReq.setDoneType(1);
            vehicleOrderBeanReq.setListType(3);
            vehicleOrderBeanReq.setHandleTime(handleTime);

            // getReceiptData mutates and returns the same bean, so vehicleOrderBeanReq1 and
            // vehicleOrderBeanReq are the same object.
            ServiceTodoListBeanReq vehicleOrderBeanReq1 = getReceiptData(receiptState, vehicleOrderBeanReq);

            // Paging is fixed to page 1 with 10 rows and counting turned off. The reply is read
            // only as workStatus/unFinished pairs, never as an order list.
            ServiceTodoListBeanReq.PagingBean pagingBean = new ServiceTodoListBeanReq.PagingBean();
            pagingBean.setNoCount(true);
            pagingBean.setPageIndex(1);
            pagingBean.setPageSize(10);
            vehicleOrderBeanReq1.setPaging(pagingBean);

            // Flag 0 is the same on both endpoints, and CallBack never reads it. The screen type
            // carried in CallBack decides how the reply is applied.
            httpDao.post("VehicleOrder/GetUserHasTodoOrder", vehicleOrderBeanReq1, 0);
        } else {
            // Order branch. It reads a different key set from the vehicle branch, such as
            // "carOwnerName", "hardwareEncode", "storeName" and "accountUnit", and ignores
            // vehicle-only keys such as "vin" or "receiptState".
            String searchText = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String orderNo = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String carOwnerName = map.get("carOwnerName") == null ? "" : (String) map.get("carOwnerName");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String hardwareEncode = map.get("hardwareEncode") == null ? "" : (String) map.get("hardwareEncode");
            String startTime = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String endTime = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String province = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String city = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String district = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String customerName = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String storeName = map.get("storeName") == null ? "" : (String) map.get("storeName");
            String accountUnit = map.get("accountUnit") == null ? "" : (String) map.get("accountUnit");
            String contactPhone = map.get("contact") == null ? "" : (String) map.get("contact");
            String abnormalId = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            // isBatch is an Integer that may be null and is passed unchanged to setIfBatchOrder.
            Integer isBatch = (Integer) map.get("isBatch");
            List bizTypes = map.get("typeList") == null ? new ArrayList<>() : (List) map.get("typeList");
            List<Integer> appointStatus = new ArrayList<>();
            // Unlike the vehicle branch, "请求关闭" maps to two codes, [-1, -2]. "改约" and "等通知" give
            // the same codes as in the vehicle branch, and unmatched text leaves the list empty.
            if (TextUtils.equals("请求关闭", abnormalId)) {
                appointStatus.add(-1);
                appointStatus.add(-2);
            } else if (TextUtils.equals("改约", abnormalId)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", abnormalId)) {
                appointStatus.add(2);
            }
            pedingBean.setPlateorvinNumber(searchText);
            pedingBean.setAppCode(orderNo);
            pedingBean.setUserName(carOwnerName);
            pedingBean.setPlateNumber(plateNumber);
            pedingBean.setMaterialNo(hardwareEncode);
            pedingBean.setInstallTimeMin(startTime);
            pedingBean.setInstallTimeMax(endTime);
            pedingBean.setProCode(province);
            pedingBean.setCityCode(city);
            pedingBean.setAreaCode(district);
            pedingBean.setCustomerName(customerName);
            pedingBean.setCustStoreName(storeName);
            pedingBean.setCustSettleName(accountUnit);
            pedingBean.setLinkMan(contactPhone);
            pedingBean.setAppointStatus(appointStatus);
            pedingBean.setIfBatchOrder(isBatch);
            // The paging values match the vehicle branch: page 1, size 10, no count.
            PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
            pagingBean.setNoCount(true);
            pagingBean.setPageIndex(1);
            pagingBean.setPageSize(10);
            // When isV2 is false (AssignmentNotCompletedActivity), the bean is posted without
            // paging and without a doneType.
            if (isV2) {
                pedingBean.setPaging(pagingBean);
                pedingBean.setDoneType(0);
            }
            // The order type list is set whatever isV2 is. An absent "typeList" sends an empty
            // list.
            pedingBean.setOrderTypeList(bizTypes);
            httpDao.post("Order/GetUserHasTodoOrder", pedingBean, 0);
        }

    }

    /**
     * Translates the receipt filter into collection fields on the given bean and returns that same
     * instance. receiptState 0 sets isCollectedFile 1. A value of 1 sets isCollectedFile 0 with
     * unCollectedDays 0, and 2 sets isCollectedFile 0 with unCollectedDays 30. Any other value,
     * such as 3, leaves the bean untouched.
     */
    private static ServiceTodoListBeanReq getReceiptData(Integer receiptState, ServiceTodoListBeanReq bean) {
        // A null receiptState means no receipt filter was chosen. Returning early also avoids
        // unboxing null in the comparisons below, which would throw NullPointerException.
        if (receiptState == null) {
            return bean;
        }
        // The three checks are independent ifs rather than else-ifs, but the values are mutually
        // exclusive, so at most one of them applies.
        if (receiptState == 0) {
            bean.setIsCollectedFile(1);
        }

        if (receiptState == 1) {
            bean.setIsCollectedFile(0);
            bean.setUnCollectedDays(0);
        }

        // State 2 differs from state 1 only in the day threshold sent: 30 instead of 0.
        if (receiptState == 2) {
            bean.setIsCollectedFile(0);
            bean.setUnCollectedDays(30);
        }
        // The caller relies on this return value being the mutated input, not a copy.
        return bean;
    }

    /**
     * Receives the to-do check reply and updates red dots on whichever screen object started
     * query. Tab-based screens (ElectTodoActivity, OrderTodoParentFragment,
     * AssignmentNotCompletedActivity, ServiceTodoActivity) toggle the view_red_icon view inside
     * each custom tab view. The two home fragments set showPoint on their TabBean titles and
     * refresh the adapter instead.
     */
    public static class CallBack implements NetCallBack {
        /**
         * The screen passed to query. It is read only through instanceof checks and casts, so an
         * object of any other type gets no UI update.
         */
        private Object object;

        public CallBack(Object object) {
            this.object = object;
        }

        /**
         * The reply is a JSON list of GetHasTodoOrderBeanRtn. An empty list clears every dot.
         * Otherwise each workStatus is turned into a 0/1 flag and matched to tab titles. Example:
         * a reply of [{workStatus:2, unFinished:1}] on ServiceTodoActivity shows the dot only on
         * the tab titled "待接单".
         */
        @Override
        public void onSuccess(String s, int flag) {
            List<GetHasTodoOrderBeanRtn> list = JsonUtils.json2list(s, GetHasTodoOrderBeanRtn.class);
            // An empty reply means nothing is pending, so each branch below hides all dots without
            // looking at titles.
            if (list.isEmpty()) {
                if (object instanceof ElectTodoActivity) {
                    // The dot view is looked up inside the adapter's tab view for each index, and
                    // every tab is hidden. No title matching is needed here.
                    for (int i = 0; i < ((ElectTodoActivity) object).getTlTabs().getTabCount(); i++) {
                        ((ElectTodoActivity) object).getAdapter().getTabView(i)
                                .findViewById(R.id.view_red_icon).setVisibility(View.GONE);
                    }
                } else if (object instanceof OrderTodoParentFragment) {
                    for (int i = 0; i < ((OrderTodoParentFragment) object).getTlTabs().getTabCount(); i++) {
                        ((OrderTodoParentFragment) object).getAdapter().getTabView(i)
                                .findViewById(R.id.view_red_icon).setVisibility(View.GONE);
                    }
                } else if (object instanceof AssignmentNotCompletedActivity) {
                    for (int i = 0; i < ((AssignmentNotCompletedActivity) object).getTlTabs().getTabCount(); i++) {
                        ((AssignmentNotCompletedActivity) object).getAdapter().getTabView(i)
                                .findViewById(R.id.view_red_icon).setVisibility(View.GONE);
                    }
                } else if (object instanceof CdHomeFragment) {
                    // The home fragments keep dot state in their TabBean list, so clearing sets
                    // every showPoint to false and then calls notifyDataSetChanged to redraw.
                    List<TabBean> titles = ((CdHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CdHomeFragment) object).getAdapter();
                    // The titles list may be null or empty. Then nothing is cleared, but the
                    // adapter is still refreshed if present.
                    if (titles != null && !titles.isEmpty()) {
                        for (TabBean tabBean : titles) {
                            tabBean.setShowPoint(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (object instanceof ServiceTodoActivity) {
                    for (int i = 0; i < ((ServiceTodoActivity) object).getTlTabs().getTabCount(); i++) {
                        ((ServiceTodoActivity) object).getAdapter().getTabView(i)
                                .findViewById(R.id.view_red_icon).setVisibility(View.GONE);
                    }
                } else if (object instanceof CwHomeFragment) {
                    // Besides the tab titles, CwHomeFragment has a separate refuse red point. It
                    // is turned off here, whereas a non-empty reply changes it only when an item
                    // has workStatus 9.
                    List<TabBean> titles = ((CwHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CwHomeFragment) object).getAdapter();
                    ((CwHomeFragment) object).setIvRefuseRedPoint(false);
                    if (titles != null && !titles.isEmpty()) {
                        for (TabBean tabBean : titles) {
                            tabBean.setShowPoint(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Despite the names, these hold 0 or 1, not totals: each matching item overwrites
                // the value instead of adding to it.
                int shijuanTodoCount = 0;
                int shenheActiveCount = 0;
                int shenheCancelCount = 0;
                int hongdiangouSureCount = 0;
                if (object instanceof ElectTodoActivity) {
                    // If two items share a workStatus, the later one wins. For example,
                    // [{1,1},{1,0}] ends with shijuanTodoCount 0. workStatus values other than 1–4
                    // are ignored on this screen.
                    for (int i = 0; i < list.size(); i++) {
                        int workStatus = list.get(i).getWorkStatus();
                        int unFinished = list.get(i).getUnFinished();
                        if (workStatus == 1) {
                            shijuanTodoCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 2) {
                            shenheActiveCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 3) {
                            shenheCancelCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 4) {
                            hongdiangouSureCount = unFinished == 1 ? 1 : 0;
                        }
                    }
                    // The tab count comes from the TabLayout, while the tab views come from the
                    // screen's adapter. Both are assumed to index the same tabs.
                    TabLayout tlTabs = ((ElectTodoActivity) object).getTlTabs();

                    // Each tab is matched by the text shown in its tv_title view, not by its
                    // position, so renaming a tab title breaks this mapping.
                    for (int i = 0; i < tlTabs.getTabCount(); i++) {
                        View tabView = ((ElectTodoActivity) object).getAdapter().getTabView(i);
                        View vRed = tabView.findViewById(R.id.view_red_icon);
                        // Title mapping: "已接单" uses workStatus 1, "待接单" uses 2, "被驳回" uses 3 and
                        // "核对中" uses 4.
                        String title = ((TextView) tabView.findViewById(R.id.tv_title)).getText().toString();
                        int hasUnFinish;
                        if (TextUtils.equals("已接单", title)) {
                            hasUnFinish = shijuanTodoCount;
                        } else if (TextUtils.equals("待接单", title)) {
                            hasUnFinish = shenheActiveCount;
                        } else if (TextUtils.equals("被驳回", title)) {
                            hasUnFinish = shenheCancelCount;
                        } else if (TextUtils.equals("核对中", title)) {
                            hasUnFinish = hongdiangouSureCount;
                        } else {
                            hasUnFinish = 0;
                        }
                        // A flag of 1 shows the dot and 0 hides it, so every tab is set explicitly
                        // and no earlier state survives.
                        if (hasUnFinish != 0) {
                            vRed.setVisibility(View.VISIBLE);
                        } else {
                            vRed.setVisibility(View.GONE);
                        }
                        // The updated view is attached to the tab again. A null tab at this index
                        // is skipped, and its view is still changed but not re-attached.
                        TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                        if (tabAt != null) {
                            tabAt.setCustomView(tabView);
                        }
                    }
                } else if (object instanceof OrderTodoParentFragment) {
                    // Same workStatus-to-flag pass as for ElectTodoActivity. The last item with a
                    // given status wins, and statuses outside 1–4 are ignored.
                    for (int i = 0; i < list.size(); i++) {
                        int workStatus = list.get(i).getWorkStatus();
                        int unFinished = list.get(i).getUnFinished();
                        if (workStatus == 1) {
                            shijuanTodoCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 2) {
                            shenheActiveCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 3) {
                            shenheCancelCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 4) {
                            hongdiangouSureCount = unFinished == 1 ? 1 : 0;
                        }
                    }
                    TabLayout tlTabs = ((OrderTodoParentFragment) object).getTlTabs();

                    for (int i = 0; i < tlTabs.getTabCount(); i++) {
                        View tabView = ((OrderTodoParentFragment) object).getAdapter().getTabView(i);
                        View vRed = tabView.findViewById(R.id.view_red_icon);
                        String title = ((TextView) tabView.findViewById(R.id.tv_title)).getText().toString();
                        int hasUnFinish;
                        if (TextUtils.equals("已接单", title)) {
                            hasUnFinish = shijuanTodoCount;
                        } else if (TextUtils.equals("待接单", title)) {
                            hasUnFinish = shenheActiveCount;
                        } else if (TextUtils.equals("被驳回", title)) {
                            hasUnFinish = shenheCancelCount;
                        } else if (TextUtils.equals("核对中", title)) {
                            hasUnFinish = hongdiangouSureCount;
                        } else {
                            hasUnFinish = 0;
                        }
                        if (hasUnFinish != 0) {
                            vRed.setVisibility(View.VISIBLE);
                        } else {
                            vRed.setVisibility(View.GONE);
                        }
                        TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                        if (tabAt != null) {
                            tabAt.setCustomView(tabView);
                        }
                    }
                } else if (object instanceof AssignmentNotCompletedActivity) {
                    // This screen reads only workStatus 1–3. An item with status 4 is ignored, so
                    // hongdiangouSureCount stays 0 here.
                    for (int i = 0; i < list.size(); i++) {
                        int workStatus = list.get(i).getWorkStatus();
                        int unFinished = list.get(i).getUnFinished();
                        if (workStatus == 1) {
                            shijuanTodoCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 2) {
                            shenheActiveCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 3) {
                            shenheCancelCount = unFinished == 1 ? 1 : 0;
                        }
                    }
                    TabLayout tlTabs = ((AssignmentNotCompletedActivity) object).getTlTabs();

                    for (int i = 0; i < tlTabs.getTabCount(); i++) {
                        View tabView = ((AssignmentNotCompletedActivity) object).getAdapter().getTabView(i);
                        View vRed = tabView.findViewById(R.id.view_red_icon);
                        String title = ((TextView) tabView.findViewById(R.id.tv_title)).getText().toString();
                        int hasUnFinish;
                        if (TextUtils.equals("已接单", title)) {
                            hasUnFinish = shijuanTodoCount;
                        } else if (TextUtils.equals("待接单", title)) {
                            hasUnFinish = shenheActiveCount;
                        } else if (TextUtils.equals("被驳回", title)) {
                            hasUnFinish = shenheCancelCount;
                        } else {
                            hasUnFinish = 0;
                        }
                        if (hasUnFinish != 0) {
                            vRed.setVisibility(View.VISIBLE);
                        } else {
                            vRed.setVisibility(View.GONE);
                        }
                        TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                        if (tabAt != null) {
                            tabAt.setCustomView(tabView);
                        }
                    }
                } else if (object instanceof CdHomeFragment) {
                    // The home fragments use booleans instead of 0/1 counters. Each starts false
                    // and is overwritten by the last item carrying its workStatus.
                    boolean pdjd = false;
                    boolean dbrfk = false;
                    boolean zrsb = false;
                    for (int i = 0; i < list.size(); i++) {
                        int workStatus = list.get(i).getWorkStatus();
                        int unFinished = list.get(i).getUnFinished();
                        if (workStatus == 1) {
                            // CdHomeFragment reads only workStatus 1–3. Status 4 and any others
                            // are ignored.
                            pdjd = unFinished == 1;
                        } else if (workStatus == 2) {
                            dbrfk = unFinished == 1;
                        } else if (workStatus == 3) {
                            zrsb = unFinished == 1;
                        }
                    }
                    List<TabBean> titles = ((CdHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CdHomeFragment) object).getAdapter();
                    // Unlike the tab screens, a TabBean whose title matches none of the listed
                    // strings keeps its previous showPoint value instead of being cleared.
                    if (titles != null && !titles.isEmpty()) {
                        for (TabBean tabBean : titles) {
                            if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                tabBean.setShowPoint(pdjd);

                            } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                tabBean.setShowPoint(dbrfk);
                            } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                tabBean.setShowPoint(zrsb);
                            }
                        }
                    }
                    // The TabBean changes appear only after this refresh. A null adapter leaves
                    // the flags set but does not redraw.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (object instanceof ServiceTodoActivity) {
                    // Same handling as ElectTodoActivity, including the "核对中" tab fed by
                    // workStatus 4.
                    for (int i = 0; i < list.size(); i++) {
                        int workStatus = list.get(i).getWorkStatus();
                        int unFinished = list.get(i).getUnFinished();
                        if (workStatus == 1) {
                            shijuanTodoCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 2) {
                            shenheActiveCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 3) {
                            shenheCancelCount = unFinished == 1 ? 1 : 0;
                        } else if (workStatus == 4) {
                            hongdiangouSureCount = unFinished == 1 ? 1 : 0;
                        }
                    }
                    TabLayout tlTabs = ((ServiceTodoActivity) object).getTlTabs();

                    for (int i = 0; i < tlTabs.getTabCount(); i++) {
                        View tabView = ((ServiceTodoActivity) object).getAdapter().getTabView(i);
                        View vRed = tabView.findViewById(R.id.view_red_icon);
                        String title = ((TextView) tabView.findViewById(R.id.tv_title)).getText().toString();
                        int hasUnFinish;
                        if (TextUtils.equals("已接单", title)) {
                            hasUnFinish = shijuanTodoCount;
                        } else if (TextUtils.equals("待接单", title)) {
                            hasUnFinish = shenheActiveCount;
                        } else if (TextUtils.equals("被驳回", title)) {
                            hasUnFinish = shenheCancelCount;
                        } else if (TextUtils.equals("核对中", title)) {
                            hasUnFinish = hongdiangouSureCount;
                        } else {
                            hasUnFinish = 0;
                        }
                        if (hasUnFinish != 0) {
                            vRed.setVisibility(View.VISIBLE);
                        } else {
                            vRed.setVisibility(View.GONE);
                        }
                        TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                        if (tabAt != null) {
                            tabAt.setCustomView(tabView);
                        }
                    }
                } else if (object instanceof CwHomeFragment) {
                    // CwHomeFragment reads workStatus 1–4 for its tabs, plus status 9 for the
                    // refuse red point.
                    boolean pdjd = false;
                    boolean dbrfk = false;
                    boolean bjhui = false;
                    boolean hddg = false;
                    for (int i = 0; i < list.size(); i++) {
                        int workStatus = list.get(i).getWorkStatus();
                        int unFinished = list.get(i).getUnFinished();
                        if (workStatus == 1) {
                            pdjd = unFinished == 1;
                        } else if (workStatus == 2) {
                            dbrfk = unFinished == 1;
                        } else if (workStatus == 3) {
                            bjhui = unFinished == 1;
                        } else if (workStatus == 4) {
                            hddg = unFinished == 1;
                        } else if (workStatus == 9) {
                            boolean isShow = unFinished == 1;
                            ((CwHomeFragment) object).setIvRefuseRedPoint(isShow);
                        }
                    }
                    List<TabBean> titles = ((CwHomeFragment) object).getTitles();
                    TodoTitleAdapter adapter = ((CwHomeFragment) object).getAdapter();
                    // Titles map as in the tab screens: "已接单"→1, "待接单"→2, "被驳回"→3 and "核对中"→4.
                    // Beans with other titles keep their current showPoint.
                    if (titles != null && !titles.isEmpty()) {
                        for (TabBean tabBean : titles) {
                            if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                tabBean.setShowPoint(pdjd);

                            } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                tabBean.setShowPoint(dbrfk);
                            } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                tabBean.setShowPoint(bjhui);
                            } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                tabBean.setShowPoint(hddg);

                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * A failed request changes nothing, so every dot keeps the state from the last successful
         * reply.
         */
        @Override
        public void onErr(String s, int flag) {
        }
    }
}
