/*
 * Gives H5 pages loaded in a WebView access to native app services. JavaScript calls these methods
 * to read login, menu, device and location data kept in shared preferences, and to open native
 * screens, dialogs, the clipboard, the system browser and a call popup. Read methods build JSON
 * strings with Gson or org.json and return them to the page synchronously. WebView runs bridge
 * calls off the main thread, so any UI work is posted through the held Activity's runOnUiThread.
 * getBaseMenuItems needs setServiceProviderCode to be called first, and getLoginInfo prefers the
 * code given to the three-argument constructor over the stored one.
 */
package com.altetro.onecar.api;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GPSUtil;
import com.altetro.onecar.utils.JsonFormartUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.VirtualCallUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {
    /**
     * One map shared by every getLocation call; paramsWebNeedAddressInfo overwrites the same keys
     * each time, so each result holds only the latest values.
     */
    Map<String, Object> pams = new HashMap<>();
    String children;
    String financialChildren;
    String cwChildren;
    String addressInfo;
    String loginInfo;
    public static final String WebUrl = "http://app-test.example/";
    private Context mContext;
    /**
     * Held weakly so that the bridge does not keep the Activity alive; callers dereference it with
     * get() to reach runOnUiThread.
     */
    private WeakReference<Activity> weakReference;
    private String serviceProviderCode;
    private String orderActionButtonJson;

    /**
     * With this constructor jrPaiChengServiceCode stays null, so getLoginInfo falls back to the
     * stored CurrentServiceProviderCode.
     */
    public JsInterface(Context mContext, Activity activity) {
        this.mContext = mContext;
        weakReference = new WeakReference<>(activity);
    }

    String driverId;
    boolean isHasPermission;

    /**
     * 拿到当前h5执行时的版本号
     */
    @JavascriptInterface
    public void getVersion(String webDataVersion) {
        // The page's version is stored under the current Activity's class name, so each screen
        // keeps its own last reported version.
        if (weakReference != null) {
            String className = weakReference.get().getClass().getName();
            SharePreferenceUtils.setString(weakReference.get(), className, webDataVersion);
        }
    }

    /**
     * 返回token信息等存json模型给h5
     */
    @JavascriptInterface
    public String getLoginInfo() {

        // Each value defaults to an empty string when it is not stored, so the page always gets
        // every key in the JSON.
        String Authorization = SharePreferenceUtils.getString(mContext, "Authorization", "");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername", "");
        String displayName = SharePreferenceUtils.getString(mContext, "displayName", "");
        String sub = SharePreferenceUtils.getString(mContext, "sub", "");
        String serviceProviderCode = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        String isEncryption = SharePreferenceUtils.getString(mContext, "isEncryption");
        Map<String, Object> loginPamas = new HashMap<>();
        loginPamas.put("token", Authorization);
        loginPamas.put("userName", myUsername);
        loginPamas.put("displayName", displayName);
        loginPamas.put("userId", sub);
        // A code given at construction takes priority: with "1002" passed in, the page gets "1002"
        // whatever is stored in preferences.
        if (TextUtils.isEmpty(jrPaiChengServiceCode)) {
            loginPamas.put("serviceProviderCode", serviceProviderCode);
        } else {
            loginPamas.put("serviceProviderCode", jrPaiChengServiceCode);
        }
        loginPamas.put("appOpenId", getDeviceNum());
        // Holds the string result of getMenuItems, so Gson serializes it as a JSON string value
        // and not as a nested array.
        loginPamas.put("menuItems", getMenuItems());
        //是否传输加密
        loginPamas.put("isEncryption", isEncryption);
        Gson gson = new Gson();
        // Also cached in the loginInfo field, which is overwritten on every call.
        loginInfo = gson.toJson(loginPamas);

        return loginInfo;
    }


    /**
     * 获取当前登陆人菜单权限模型
     */
    @JavascriptInterface
    public String getMenuItems() {
        String children = SharePreferenceUtils.getString(mContext, "children", "");
        // With nothing stored, the page gets an empty list ("[]") in place of an empty string.
        if (TextUtils.isEmpty(children)) {
            Gson gson = new Gson();
            this.children = gson.toJson(new ArrayList<>());
        } else {
            this.children = children;
        }
        return JsonFormartUtil.jsonParams(this.children);
    }

    /**
     * 获取金融权限菜单
     */
    @JavascriptInterface
    public String getFinancialMenuItems() {
        // These are read fresh on each call with no empty-list fallback, unlike getMenuItems.
        financialChildren = SharePreferenceUtils.getString(mContext, "financialChildren", "");
        return JsonFormartUtil.jsonParams(financialChildren);
    }

    /**
     * 获取车务权限菜单
     */
    @JavascriptInterface
    public String getVehicleMenuItems() {
        cwChildren = SharePreferenceUtils.getString(mContext, "cwChildren", "");
        return JsonFormartUtil.jsonParams(cwChildren);
    }

    /**
     * 拿到本次定位权限信息等存json模型给h5
     */
    @JavascriptInterface
    public String getLocation() {

        //主动判断、弹窗申请定位权限
        weakReference.get().runOnUiThread(() -> LocationPermissionRequestUtils.getInstance().queryLocationPermission((BaseActivity) mContext, null));

        // Reads the permission state at the moment of the call; the request posted just above runs
        // later on the UI thread, so a grant made in that dialog applies only to later calls.
        isHasPermission = XXPermissions.isGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (isHasPermission) {
            // The live lookup requires a BaseActivity and API 24+ for CompletableFuture; otherwise
            // the last coordinates saved in preferences are returned.
            if (weakReference.get() != null && (weakReference.get() instanceof BaseActivity) && Build.VERSION.SDK_INT >= 24) {
                try {
                    BaseActivity baseActivity = (BaseActivity) weakReference.get();
                    // The location callback completes this future, which turns the asynchronous
                    // lookup into a blocking call for the bridge thread.
                    CompletableFuture<Map<String, String>> completableFuture = new CompletableFuture<>();
                    baseActivity.getSynchronousOneLocation(completableFuture::complete);
                    Map<String, String> getLatlngInfo;
                    try {
                        // Waits at most 5 seconds; a timeout or failure returns empty location
                        // fields, which also shows the failure toast.
                        getLatlngInfo = completableFuture.get(5, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        //任务执行超时异常处理位置
                        return paramsWebNeedAddressInfo("", "", "", "", isHasPermission);
                    }
                    String lat = getLatlngInfo.get("lat");
                    String lng = getLatlngInfo.get("lng");
                    String myCity = getLatlngInfo.get("myCity");
                    String bdAddress = getLatlngInfo.get("bdAddress");
                    CompletableFuture<String> addressFuture = new CompletableFuture<>();
                    // A second lookup, also capped at 5 seconds, turns the coordinates into an
                    // address string; the worst case blocks the page for about 10 seconds.
                    GPSUtil.getOnlineGaoDeAddressInfo(mContext, lat, lng, bdAddress, addressFuture::complete);
                    String addressInfo;
                    LogUtil.i("定位测试，执行");
                    try {
                        addressInfo = addressFuture.get(5, TimeUnit.SECONDS);
                        return paramsWebNeedAddressInfo(lat, lng, addressInfo, myCity, isHasPermission);
                    } catch (Exception e) {
                        //任务执行超时异常处理位置
                        return paramsWebNeedAddressInfo("", "", "", "", isHasPermission);
                    }
                } catch (Exception e) {
                    // Any other failure, such as a missing key in the location map, falls back to
                    // empty fields.
                    return paramsWebNeedAddressInfo("", "", "", "", isHasPermission);
                }
            } else {
                // Fallback path: values saved by an earlier location fix, each empty when none was
                // ever saved.
                String address = SharePreferenceUtils.getString(mContext, "bdAddress", "");
                String lat = SharePreferenceUtils.getString(mContext, "lat", "");
                String myCity = SharePreferenceUtils.getString(mContext, "myCity", "");
                String lng = SharePreferenceUtils.getString(mContext, "lng", "");
                return paramsWebNeedAddressInfo(lat, lng, address, myCity, isHasPermission);
            }
        } else {
            //未获得定位权限，返回空数据
            String lat = "";
            // With no permission, the empty fields make paramsWebNeedAddressInfo return permisson
            // false and all location values as empty strings.
            String lng = "";
            String address = "";
            String myCity = "";
            return paramsWebNeedAddressInfo(lat, lng, address, myCity, isHasPermission);
        }
    }

    //将传递给h5需要的地址信息打包
    private String paramsWebNeedAddressInfo(String lat, String lng, String address, String myCity, boolean hasPermission) {
        // An empty latitude counts as a failed lookup: it shows a toast on the UI thread and sends
        // numeric 0.
        if (TextUtils.isEmpty(lat)) {
            weakReference.get().runOnUiThread(() -> ToastUtils.showToasts("位置信息获取失败"));
            this.pams.put("lat", 0);
        } else {
            // The text is sent as a number, so "31.23" becomes 31.23 in the JSON.
            this.pams.put("lat", Double.parseDouble(lat));
        }

        if (TextUtils.isEmpty(lng)) {
            this.pams.put("lng", 0);
        } else {
            this.pams.put("lng", Double.parseDouble(lng));
        }

        // Judge.hasValue screens address and city; anything it rejects becomes an empty string.
        if (Judge.hasValue(address)) {
            this.pams.put("address", address);
        } else {
            this.pams.put("address", "");
        }
        if (Judge.hasValue(myCity)) {
            this.pams.put("cityName", myCity);
        } else {
            this.pams.put("cityName", "");
        }
        //未获得定位权限,坐标/地址信息为空
        if (!hasPermission) {
            // These override the values set above, so without permission lat and lng are empty
            // strings and not the numeric 0.
            this.pams.put("lat", "");
            this.pams.put("lng", "");
            this.pams.put("address", "");
            this.pams.put("cityName", "");
        }
        //定位权限
        this.pams.put("permisson", hasPermission);
        Gson gson = new Gson();
        // Serializes the shared map and caches the JSON in the addressInfo field.
        this.addressInfo = gson.toJson(this.pams);
        return addressInfo;
    }

    //点击了地图，跳转地址
    @JavascriptInterface
    public void locationToAddress() {
        // Starting the activity is posted to the UI thread because bridge calls arrive on a
        // WebView background thread.
        weakReference.get().runOnUiThread(() -> mContext.startActivity(new Intent(mContext, WebOrderDetailActivity.class)));
    }

    /**
     * 支付后状态回调
     */
    @JavascriptInterface
    public void paymentBack(boolean isSuccess) {
        // Only a successful payment opens the order list; the current screen is finished in both
        // cases.
        if (isSuccess) {//支付回调
            mContext.startActivity(new Intent(mContext, MyCreateOrderActivity.class));
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 返回设备号
     */
    @JavascriptInterface
    public String getDeviceNum() {
        // The ID is cached in the driverId field and also sent as appOpenId by getLoginInfo.
        driverId = CommonUtil.getDeviceId();
        return driverId;
    }

    /**
     * js告知原生需要重新登录
     */
    @JavascriptInterface
    public void noticeHopLogin() {
        // Login is marked invalid before the dialog is shown, so the flag is cleared even if the
        // context is not a BaseActivity and no dialog appears.
        SharePreferenceUtils.setBoolean(mContext, "isLogin", false);
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showDialog("您的账号已在其他地方登录，如非本人操作，建议您尽快修改密码以保障账号安全",
                    (dialog, content, btnSure) -> {
                        // The dialog can't be dismissed, so the confirm button is the only way
                        // out.
                        dialog.setCancelable(false);
                        content.setVisibility(View.GONE);
                        btnSure.setText("确认");
                        btnSure.setOnClickListener(v -> {
                            //关闭当前所有activity重新加载
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            // NEW_TASK lets a non-Activity context start the login screen, and
                            // CLEAR_TOP clears screens above it in the stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            // Finishes every tracked activity so that only the login screen
                            // remains.
                            AppManager.getAppManager().finishAllActivity();
                        });
                    });
        }
    }

    /**
     * 通用基础菜单权限
     */
    @JavascriptInterface
    public String getBaseMenuItems() {
        // The service provider code selects which stored role menu to read.
        String menuJson = "{}";

        // Relies on setServiceProviderCode being called before this method.
        switch (serviceProviderCode) {
            case"1001":
                menuJson = SharePreferenceUtils.getString(mContext, "RolesMenuItemsCd", "{}");
                break;
            case "1002":
                menuJson = SharePreferenceUtils.getString(mContext, "RolesMenuItemsJr", "{}");
                break;
            case "1003":
                menuJson = SharePreferenceUtils.getString(mContext, "RolesMenuItemsCw", "{}");
                break;
            case "1004":
                menuJson = SharePreferenceUtils.getString(mContext, "RolesMenuItemsCs", "{}");
                break;
            case "1005":
                menuJson = SharePreferenceUtils.getString(mContext, "RolesMenuItemsCg", "{}");
                break;
            default:
                // For other codes the code becomes part of the key, so "2001" reads
                // "RolesMenuItemsTyOther2001".
                menuJson = SharePreferenceUtils.getString(mContext, "RolesMenuItemsTyOther" + serviceProviderCode, "{}");
                break;
        }
        // Returned unchanged when parsing fails, so the page gets an empty array, not an error.
        String menuItems = "[]";

        try {
            JSONObject jsonObject = new JSONObject(menuJson);
            // Only the "Children" array is returned; the default "{}" has no such key, so
            // getJSONArray throws and the result stays "[]".
            JSONArray childrenJson = jsonObject.getJSONArray("Children");
            menuItems = childrenJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("hjw", "【getBaseMenuItems】异常：" + e.getMessage());
        }
        LogUtil.log("hjw", "【getBaseMenuItems】" + menuItems);
        return menuItems;
    }

    public void setServiceProviderCode(String code) {
        serviceProviderCode = code;
    }

    private String jrPaiChengServiceCode;

    /**
     * A non-empty serviceCode overrides the stored provider code in getLoginInfo.
     */
    public JsInterface(Context mContext, Activity activity, String serviceCode) {
        this.mContext = mContext;
        this.weakReference = new WeakReference<>(activity);
        this.jrPaiChengServiceCode = serviceCode;
    }

    @JavascriptInterface
    public void copyText(String copyText) {
        // Puts the text on the system clipboard under a fixed label and confirms it with a toast.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", copyText);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToasts("内容已复制到剪切板");
    }

    /**
     * 打开系统浏览器
     */
    @JavascriptInterface
    public void toBrowser(String url) {

        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            mContext.startActivity(intent);
        } else {
            ToastUtils.showToasts("网址错误");
        }
    }

    @JavascriptInterface
    public void getVirtualNumber(String postionId, String originNumber) {
        // Posted to the UI thread because the popup is a UI element.
        weakReference.get().runOnUiThread(() -> {
            VirtualCallUtil.showCallNumbPop(mContext, postionId, originNumber);
        });
    }


}
