/*
 * Shows the user's offline finance work orders, stored locally through a GreenDAO table, as a
 * list, and lets the user open, submit or remove them. init reads the stored records and posts
 * their order ids to the server. onSuccess then passes the reply to doLoseEfficacy, which deletes
 * every local record and cache folder the server no longer returns. getResponse rebuilds the
 * shared datas list from the table after each change. The button listener must store orderId in a
 * field before showDelPopwindow runs, because the popup's confirm action reads that field.
 */
package com.altetro.onecar.fragment.offline;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.offline.FinancialOfflineWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.offline.FinancialOfflineCommonAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.SafeTextView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * List screen whose rows come from local OfflineJrBean records, not from a network page; the base
 * class supplies datas, the views and httpDao.
 */
public class OfflineFinancialCommonListFragment extends BaseDynamicFragment {
    private int value;
    private String title;
    private String suitFunctionCode;
    private FinancialOfflineCommonAdapter adapter;
    /**
     * Request code for both detail-activity launches; an onActivityResult handler would tell them
     * apart by the "tag" extra, not by this code.
     */
    private final int ACT_WEB = 1;
    private Intent webIntent;
    /**
     * Working state of the row whose button was last pressed; each button press overwrites all of
     * it before it is used.
     */
    private List<UploadImageBeanRtn.DataBean> signUploadList;
    private String mFolderName;
    private int workStatus;
    private String appCode;
    List<OfflineJrBean> dataInfoList;
    OfflineJrBeanDao dao;
    private String orderId;
    private int size = 0;
    private String subjectCode = "";
    private String userId;
    private int fragmentSize;
    private boolean isSpecialWaterMark;
    private String workOrderId;

    /**
     * Request code that lets onSuccess route the server's reply for the id check to
     * doLoseEfficacy.
     */
    private static final int GET_ORDERID_LIST = 6;
    /**
     * Order ids of this user's local records, sent to the server and later diffed against its
     * reply.
     */
    List<String> orderIdList=new ArrayList<>();
    public void setFragmentSize(int size) {
        this.fragmentSize = size;
    }
    public OfflineFinancialCommonListFragment() {
    }


    @Override
    public void onCreateView(ViewGroup rootView) {
        // A missing "title" argument becomes an empty string, so getTitle never returns null from
        // this path.
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title") == null ? "" : arguments.getString("title");
            value = arguments.getInt("value");
            suitFunctionCode = arguments.getString("suitFunctionCode");
        }
        // The adapter shares the base class's datas list, so getResponse only has to refill datas
        // and notify it; init needs the adapter, so it is built first.
        adapter = new FinancialOfflineCommonAdapter(getAct(), datas, R.layout.item_finanical_todo_new);
        init();
        super.onCreateView(rootView);
    }
    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        return adapter;
    }
    @Override
    protected int getFragmentSize() {
        return fragmentSize;
    }

    @Override
    protected String getServiceProviderCode() {
        return "1002";
    }
    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected List<Object> getRulesParams() {
        // Builds two rules: a filter on suitFunctionCode equal to the argument passed in, and a
        // sort on CreatedAt, newest first.
        List<Object> params = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        params.add(suitFunctionBean);
        CommonListBeanReq.SortBean sortBean = new CommonListBeanReq.SortBean();
        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        sortBean.setField("CreatedAt");
        sortBean.setSort("desc");
        params.add(sortBean);
        return params;
    }
    private void init() {
        // The user id is the "sub" value kept in shared preferences; when it is empty, no records
        // are read and no server check is made.
        userId = SharePreferenceUtils.getString(getContext(), "sub");
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        adapter.setOnItemClickListener(((view, operatePosition1) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Stores the tapped row in the inherited operatePosition before opening the read-only
            // "orderDetail" view of that order.
            operatePosition = operatePosition1;
            Intent intent = new Intent(getActivity(), FinancialOfflineWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderId", datas.get(operatePosition).getId());
            isSpecialWaterMark = datas.get(operatePosition).getSpecialWaterMark();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        }));
        adapter.setOnBtnClickListener(((view, operatePosition1) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Copies the row's data into fields so that the submit launch and the remove popup use
            // this row's values.
            isSpecialWaterMark = datas.get(operatePosition1).getSpecialWaterMark();
            webIntent = new Intent(getActivity(), FinancialOfflineWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            operatePosition = operatePosition1;
            orderId = datas.get(operatePosition).getId();
            workStatus = datas.get(operatePosition).getWorkstatus();
            CommonDataRegroupBean item = datas.get(operatePosition);
            appCode = item.getAppcode();
            workOrderId = item.getId();
            subjectCode = item.getSubjectcode();
            // Folder name is the borrower name followed by the app code, passed to the submit
            // screen as mFolderName.
            mFolderName = datas.get(operatePosition).getBorrowername() + datas.get(operatePosition).getAppcode();
            bundle.putBoolean("isSpecialWaterMark", isSpecialWaterMark);
            if (view.getId() == R.id.tv_main_button) {
                // 主按钮点击
                String mainStatu = ((SafeTextView) view).getText().toString();
                // The action is picked by the button's visible text; only "提交结果" (submit result)
                // opens the detail screen, with tag "submit".
                switch (mainStatu){
                    case "提交结果":
                        bundle.putString("tag", "submit");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        bundle.putString("mFolderName", mFolderName);
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                }


            } else if (view.getId() == R.id.tv_submain_button) {
                // 次按钮点击
                String subStatu = ((SafeTextView) view).getText().toString();
                // The secondary button removes the order only while it reads "移除工单"; the bottom
                // delete button removes it with no such text check.
                if (TextUtils.equals("移除工单", subStatu)) {
                    showDelPopwindow(datas.get(operatePosition1), operatePosition1, view);
                }

            }else if (view.getId() == R.id.tv_delete_bottom_button) {
                // 删除按钮点击
                showDelPopwindow(datas.get(operatePosition1), operatePosition1, view);
            }
        }));
        if (!TextUtils.isEmpty(userId)) {
            // 获取工单列表
            dataInfoList = dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).list();
            getExitsListData();
        }


    }

    /**
     * Gathers the ids of this user's records and asks the server which of them still exist; the
     * reply goes to onSuccess.
     */
    private void getExitsListData() {
        // On API 24 and up the stream result replaces orderIdList; below that the ids are appended
        // to the existing list, so a second call there would add duplicates.
        if (Build.VERSION.SDK_INT>=24){
            orderIdList  = dataInfoList.stream()
                    .map(bean->bean.getOrderId())
                    .collect(Collectors.toList());
        }else{
            for (OfflineJrBean offlineJrBean:dataInfoList){
                orderIdList.add(offlineJrBean.getOrderId());
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("workOrderIds", orderIdList);
        httpDao.post("https://serviceorder.example/api/FinanceOrder/Visit/GetNetlessRecordList", map, GET_ORDERID_LIST);

    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == GET_ORDERID_LIST) {
            doLoseEfficacy(result);
        }

    }
    /**
     * Expects a JSON array of order ids. Local ids missing from it are removed: with local [A, B,
     * C] and a server reply of [A, C], record B and its cache folder are deleted.
     */
    private void doLoseEfficacy(String result) {
        try {
            Type type = new TypeToken<List<String>>() {}.getType();
            // A reply that is not a string array, or that parses to null, throws here or in
            // removeAll and ends in the outer catch, so nothing is deleted.
            List<String> listServ = GsonFactory.getSingletonGson().fromJson(result, type);
            List<String> listData=new ArrayList<>(orderIdList);
            listData.removeAll(listServ);
            Log.d("TAG","ds"+listData.size());
            if (listData.size()>0){
                try {
                    List<OfflineJrBean> jrBeans = new ArrayList<>();
                    // An id with no stored record is skipped; its folder is deleted only when a
                    // record was found.
                    for (String orderId:listData){
                        OfflineJrBean unique = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(orderId)).unique();
                        if (unique!=null){
                            jrBeans.add(unique);
                            // Each order's files sit in a folder named after the order id inside
                            // the app's external cache directory.
                            deleteDirectory(getAct().getExternalCacheDir().toString()+File.separator+orderId+File.separator);
                        }

                    }
                    // All stale records go in one transaction, and the list is reloaded only when
                    // at least one id was stale.
                    dao.deleteInTx(jrBeans);
                    getResponse(false);
                }catch (Exception e){
                    ToastUtils.showToasts("工单移除失败");
                }


            }
        }catch (Exception e){
            ToastUtils.showToasts("错");
        }

    }
    private void showDelPopwindow(CommonDataRegroupBean item, int position, View view) {
        QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.pop_is_delete_offline_data)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.tv_cancel, v -> {

                        }, true)
                        .withClick(R.id.tv_confirm, v -> {
                            try {
                                // Finds the record through the orderId field, not through the item
                                // passed in, so this relies on the button listener having set
                                // orderId for the same row.
                                OfflineJrBean unique = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(orderId)).unique();
                                // Deletes the database row before the folder, so the record is
                                // gone even when the folder was already missing.
                                dao.delete(unique);
                                deleteDirectory(getAct().getExternalCacheDir().toString()+File.separator+orderId+File.separator);
                                ToastUtils.showToasts("工单移除成功");
                                getResponse(false);
                            }catch (Exception e){
                                ToastUtils.showToasts("工单移除失败");
                            }



                        }, true)
                )
                .show();

    }
    @Override
    protected void getResponse(boolean refresh) {
        // Rebuilds the list from the database on every call; refresh is not read, so a
        // pull-to-refresh and a reload after a delete do the same work.
        datas.clear();
        try {
            List<OfflineJrBean> infoList=new ArrayList<>();
            long count=0;
            // With no user id, the count covers all users' records but infoList stays empty. If
            // any records exist, an empty list is then shown instead of the empty-state view.
            if (!TextUtils.isEmpty(userId)){
                count = dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).count();
                infoList= dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).list();
            }else {
                count = dao.count();
            }
            // Reverses the query's result order; getRulesParams sorts newest first, so this likely
            // aims to put the newest orders first too.
            Collections.reverse(infoList);
            if (count == 0) {
                llNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                ivEmpty.setImageResource(R.mipmap.image_empty);
                tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
            } else {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
              for(OfflineJrBean offlineInfoBean:infoList){
                  // Each row is the order's JSON snapshot from orderItemInfo; one unreadable
                  // snapshot sends the whole call to the catch and the empty state.
                  datas.add(new Gson().fromJson(offlineInfoBean.getOrderItemInfo(),CommonDataRegroupBean.class));
              }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            llNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        }

        // Stops the pull-to-refresh spinner on every path, including the error path.
        swipeRefreshLayout.setRefreshing(false);

    }
    /**
     * 删除指定的目录及其中的文件
     *
     * @param filePath 被删除目录的路径
     * @return 目录删除成功返回true,否则返回false
     */
    private boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // A missing path returns false without throwing, which lets the callers run safely on
        // orders that never stored files.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        // Any failed child delete leaves the folder in place, since File.delete cannot remove a
        // folder that is not empty.
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }
    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    private boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path or a folder, so only a real file that was actually
        // deleted counts as success.
        if (file.isFile() && file.exists()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + filePath + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

}
