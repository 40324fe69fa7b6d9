/*
 * Fetches the province, city and district tree and keeps it in an enum singleton for later reads
 * through getProvinceTree. queryProvinces records the listener and, unless a request is already in
 * flight, issues a GET through HttpDao with this object as the callback. On success the JSON is
 * parsed, each city's children are reshaped, isProvinceOk is set and the listener is told. An
 * unparsable or empty response instead dismisses the progress dialog on the current BaseActivity.
 * A network error also dismisses that dialog and shows the message as a toast.
 */
package com.altetro.onecar.utils;

import android.app.Activity;

import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.interfaces.OnProvinceListListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 获取省市区数据接口封装
 */

public enum ProvinceUtils implements NetCallBack {

    INSTANCE;
    // 请求类型
    private static final int ID_AREA_TREE = 4;

    private List<CityTreeBean.CityTreeList> provinceTree;

    public List<CityTreeBean.CityTreeList> getProvinceTree() {
        return provinceTree;
    }

    private boolean isProvinceOk = false;

    public boolean isProvinceOk() {
        return isProvinceOk;
    }

    private OnProvinceListListener listener;

    private HttpDao httpDao;


    private boolean isLoading = false;

    public void queryProvinces(OnProvinceListListener listener) {
        // Stored before the in-flight check, so a second caller during a pending request replaces
        // the first one and is the only one notified.
        this.listener = listener;
        if (isLoading) {
            return;
        }
        isLoading = true;

        // A new HttpDao is made for each request, with this enum as its NetCallBack.
        httpDao = new HttpDao(this);
        String url = "http://districts-api.example/api/v1/districts/%20/tree";
        httpDao.get(url, null, ID_AREA_TREE);
    }

    @Override
    public void onSuccess(String entry, int requestType) {
        // Cleared before the type check, so any response, even one for another request type, lets
        // queryProvinces send again.
        isLoading = false;
        if (ID_AREA_TREE == requestType) {
            CityTreeBean bean = JsonUtils.json2Class(entry, CityTreeBean.class);
            if (bean != null) {
                provinceTree = bean.getData();
                if (provinceTree != null && !provinceTree.isEmpty()) {
                    for (CityTreeBean.CityTreeList provinceList : provinceTree) {
                        if (provinceList.getChildren() != null && !provinceList.getChildren().isEmpty()) {
                            for (CityTreeBean.CityTreeList cityList : provinceList.getChildren()) {
                                if (cityList.getChildren() != null && !cityList.getChildren().isEmpty()) {
                                    // When a city has exactly one child, that child's own children
                                    // (the districts) are appended to the city's list. For
                                    // example, a city whose single child holds 5 districts ends up
                                    // with 6 children, with the original child first.
                                    if (cityList.getChildren().size() == 1) {
                                        //直接有区
                                        List<CityTreeBean.CityTreeList> areaList = cityList.getChildren().get(0).getChildren();
                                        if (areaList != null) {
                                            cityList.getChildren().addAll(areaList);
                                        }
                                    }
                                    for (CityTreeBean.CityTreeList areaList : cityList.getChildren()) {
                                        // Drops the first child whose name contains 市辖区. The break
                                        // ends the loop right after the removal, so the list is
                                        // not iterated again once modified. Every child is
                                        // expected to have non-null data and a non-null name.
                                        if (areaList.getData().getName().contains("市辖区")) {
                                            cityList.getChildren().remove(areaList);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Only set here and never cleared; callers poll it through isProvinceOk to
                    // know a tree has been loaded.
                    isProvinceOk = true;
                    if (listener != null) {
                        listener.onProvinceListBack();
                    }
                } else {
                    //加载失败，关闭弹窗
                    closeDialog();
                }
            } else {
                //加载失败，关闭弹窗
                closeDialog();
            }

        }
    }

    @Override
    public void onErr(String errMsg, int requestType) {
        // Error path: dismisses the dialog and shows the message as a toast only when a listener
        // has been registered; the listener itself is not called.
        closeDialog();
        isLoading = false;
        if (listener != null) {
            ToastUtils.showToasts(errMsg);
        }
    }

    private void closeDialog() {
        // Reaches the dialog through whichever activity AppManager reports as current; activities
        // that are not a BaseActivity are left alone.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    private void saveToFile(String json, String cityFileName) {
        try {
            // 保存文件到本地
            String path = AppContext.getInstance().getFilesDir().getAbsolutePath();
            File mFile = new File(path, cityFileName);
            if (!mFile.exists()) {
                mFile.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(mFile);

            outputStream.write(json.getBytes());

            outputStream.flush();

            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String readFile(String cityFileName) {
        String cityCode = "";

        try {
            String path = AppContext.getInstance().getFilesDir().getAbsolutePath();
            File mFile = new File(path, cityFileName);
            //输入流读取本地文件
            FileInputStream fis = new FileInputStream(mFile);

            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            //从文件读取行的信息
            cityCode = reader.readLine();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cityCode;
    }
}
