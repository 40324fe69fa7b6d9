/*
 * Guides the user to foreground and, from Android 10 on, background location access through one
 * shared instance. queryLocationPermission stores the caller's Activity and listener, refreshes
 * the grant and permanent-denial flags, then calls the listener at once, shows a centered popup,
 * or does nothing while one is open. A permanently denied permission gets a settings shortcut;
 * otherwise an explanation whose open button starts a runtime request. Foreground results re-enter
 * queryLocationPermission for a fresh check, while background requests run through
 * showBackPermissionDialog. The listener only ever receives permissionGrant.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.interfaces.OnPermissionResultListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class LocationPermissionRequestUtils {
    /**
     * Listener and Activity from the latest queryLocationPermission call; the popups and request
     * callbacks read these fields, and a later call replaces both.
     */
    private OnPermissionResultListener listener;
    private Activity context;
    /**
     * Permissions asked for by the foreground dialog's open button; includes background location
     * on Android 10 and above.
     */
    private String[] permissionArray;
    //请求结果
    private boolean hasFrontPermission;
    /**
     * Forced to true below Android 10, where no separate background permission exists, so only the
     * foreground check matters there.
     */
    private boolean hasBackPermission;
    //被永久拒绝结果
    private boolean frontPermissionBeanQuick;
    /**
     * Both permanent-denial flags stay false until a first request has completed, see
     * currentPermissionState.
     */
    private boolean backPermissionBeanQuick;
    //请求中标识
    private boolean isPermissionRequesting = false;
    /**
     * Read from SharedPreferences when the instance is created, defaulting to true, and stored as
     * false once any request returns, so it survives restarts.
     */
    private boolean isFirstRequest = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isFirstRequest", true);
    private static LocationPermissionRequestUtils INSTANCE;
    /**
     * True while no popup from this class is open; the main popups clear it when shown and every
     * popup's dismiss listener sets it back, so repeated calls do not stack dialogs.
     */
    public boolean isNotPopWindowShow = true;

    private LocationPermissionRequestUtils() {

    }
    public static LocationPermissionRequestUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocationPermissionRequestUtils();
        }
        return INSTANCE;
    }
    public void queryLocationPermission(Activity context, OnPermissionResultListener permissionResultListener) {
        this.listener = permissionResultListener;
        this.context = context;
        String[] p1 = {Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION};
        String[] p2 = {Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_BACKGROUND_LOCATION};
        // ACCESS_BACKGROUND_LOCATION exists from Android 10 (API 29), so older devices ask only
        // for fine and coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionArray = p2;
        } else {
            permissionArray = p1;
        }
        // Must run before the branches below, which read the flags it sets.
        currentPermissionState();
        //如果都有权限直接允许使用定位
        if (hasFrontPermission && hasBackPermission) {
            if (permissionResultListener != null) {
                permissionResultListener.permissionGrant();
            }
        } else if (!hasFrontPermission) {//连前台定位权限都没有
            // Foreground permanently denied: a runtime request would show no prompt, so the open
            // button jumps to the app's permission settings via
            // XXPermissions.startPermissionActivity, and the outcome is seen only by a later call.
            if (frontPermissionBeanQuick&&isNotPopWindowShow) {
                isNotPopWindowShow=false;
                QuickPopupBuilder.with(context)
                        .contentView(R.layout.dialog_background_loation)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(false)
                                .dismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        isNotPopWindowShow = true;
                                    }
                                })
                                .withClick(R.id.tv_cancel, v -> {

                                }, true)
                                .withClick(R.id.tv_open, v -> {
                                    XXPermissions.startPermissionActivity(context);
                                }, true)
                        ).show();
            } else if (isNotPopWindowShow) {
                isNotPopWindowShow = false;
                QuickPopupBuilder.with(context)
                        .contentView(R.layout.dialog_loation)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(false)
                                .dismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        isNotPopWindowShow = true;
                                    }
                                })
                                .withClick(R.id.tv_cancel, v -> {

                                }, true)
                                .withClick(R.id.tv_open, v -> {
                                    // Flag set before the request so that either callback triggers
                                    // exactly one re-check through dealWithPermissionResult.
                                    isPermissionRequesting = true;
                                    XXPermissions.with(context)
                                            .permission(permissionArray)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // After any answer, grant or denial, later calls
                                                    // start checking for permanent denial.
                                                    isFirstRequest = false;
                                                    SharePreferenceUtils.setBoolean(context, "isFirstRequest", false);
                                                    dealWithPermissionResult();
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    isFirstRequest = false;
                                                    SharePreferenceUtils.setBoolean(context, "isFirstRequest", false);
                                                    dealWithPermissionResult();
                                                }
                                            });
                                }, true)
                        ).show();
            } else {
                // A popup is already open, so this call does nothing and the listener is not
                // called.
                return;
            }
        } else { //有前台没有后台定位
            // Foreground granted but background missing, which can happen only on Android 10 and
            // above, since hasBackPermission is forced true below it.
            if (backPermissionBeanQuick&&isNotPopWindowShow) {
                isNotPopWindowShow = false;
                QuickPopupBuilder.with(context)
                        .contentView(R.layout.dialog_background_loation)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(false)
                                .dismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        isNotPopWindowShow = true;
                                    }
                                })
                                .withClick(R.id.tv_cancel, v -> {

                                }, true)
                                .withClick(R.id.tv_open, v -> {
                                    XXPermissions.startPermissionActivity(context);
                                }, true)
                        ).show();
            } else {
                // Background not permanently denied: showBackPermissionDialog explains and asks
                // for background location alone.
                showBackPermissionDialog();
            }
        }
    }

    /**
     * Re-enters queryLocationPermission with the stored Activity and listener so the new state
     * picks the next step; for example, if the user allowed fine location but not background, the
     * re-check lands in the background branch. The flag is cleared first, so a request that fires
     * both onGranted and onDenied still re-checks only once.
     */
    private void dealWithPermissionResult() {
        if (isPermissionRequesting) {
            isPermissionRequesting = false;
            queryLocationPermission(context, listener);
        }
    }

    private void currentPermissionState() {
        // Only fine location counts as foreground access, so a user who allowed just approximate
        // (coarse) location is treated as having none.
        hasFrontPermission = XXPermissions.isGranted(context, Permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasBackPermission = XXPermissions.isGranted(context, Permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            // Below Android 10 background location needs no separate grant, so it is treated as
            // held and never permanently denied.
            hasBackPermission = true;
            backPermissionBeanQuick = false;
        }
        // Before any request has completed, both denial flags are forced false, so the first call
        // always takes the explanation-and-request path rather than the settings path.
        if (isFirstRequest) {
            frontPermissionBeanQuick = false;
            backPermissionBeanQuick = false;
        } else {
            frontPermissionBeanQuick = PermissionUtils.checkSinglePermissionPermanentDenied(context, Permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                backPermissionBeanQuick = PermissionUtils.checkSinglePermissionPermanentDenied(context, Permission.ACCESS_BACKGROUND_LOCATION);
            }
        }
        LogUtil.i("是否有前台定位权限：" + hasFrontPermission);
        LogUtil.i("是否有后台定位权限：" + hasBackPermission);
        LogUtil.i("前台定位权限是否被永久拒绝：" + frontPermissionBeanQuick);
        LogUtil.i("后台定位权限是否被永久拒绝：" + backPermissionBeanQuick);
    }

    /**
     * Shows the background-location explanation unless another popup is open; its open button asks
     * for ACCESS_BACKGROUND_LOCATION alone.
     */
    private void showBackPermissionDialog() {
        if (!isNotPopWindowShow) {
            return;
        }
        isNotPopWindowShow = false;
        QuickPopupBuilder.with(context)
                .contentView(R.layout.dialog_background_loation)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(false)
                        .dismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                isNotPopWindowShow = true;
                            }
                        })
                        .withClick(R.id.tv_cancel, v -> {

                        }, true)
                        .withClick(R.id.tv_open, v -> {
                            isPermissionRequesting = true;
                            XXPermissions.with(context)
                                    .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            isFirstRequest = false;
                                            SharePreferenceUtils.setBoolean(context, "isFirstRequest", false);
                                            // A background grant goes straight to the listener
                                            // without a fresh check, since this dialog is reached
                                            // only after foreground access was found granted.
                                            if (listener != null) {
                                                listener.permissionGrant();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            isFirstRequest = false;
                                            SharePreferenceUtils.setBoolean(context, "isFirstRequest", false);
                                            // never means the system will no longer prompt, so the
                                            // user is sent to the settings page; otherwise
                                            // showBackPermissionDialog offers the explanation
                                            // again.
                                            if (never) {
                                                QuickPopupBuilder.with(context)
                                                        .contentView(R.layout.dialog_background_loation)
                                                        .config(new QuickPopupConfig()
                                                                .gravity(Gravity.CENTER)
                                                                .dismissOnOutSideTouch(false)
                                                                .dismissListener(new BasePopupWindow.OnDismissListener() {
                                                                    @Override
                                                                    public void onDismiss() {
                                                                        isNotPopWindowShow = true;
                                                                    }
                                                                })
                                                                .withClick(R.id.tv_cancel, v -> {

                                                                }, true)
                                                                .withClick(R.id.tv_open, v -> {
                                                                    XXPermissions.startPermissionActivity(context);
                                                                }, true)
                                                        ).show();
                                            } else {
                                                showBackPermissionDialog();
                                            }
                                        }
                                    });
                        }, true)
                ).show();
    }
}
