/*
 * Starts driving navigation to a destination string by handing it to an installed map app.
 * startNavigation checks two map packages through Util.isAvilible and picks the UI from the
 * result: a bottom dialog from setDialog offering both apps, a centered confirmation popup for the
 * single installed app, or a dialog that opens a store page when neither is present. Both launch
 * paths URI-encode the destination into an app-specific route URI and start it from the given
 * activity, logging any exception instead of reporting it. The single shared instance keeps the
 * last dialog built by setDialog in popDialog, and that dialog's click listeners read the field
 * when clicked.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.view.CustomDialog;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class NavigationUtils {

    /**
     * Created on the first getInstance call and then kept in this static field, so every caller
     * shares one object and its popDialog.
     */
    private static NavigationUtils instance;
    /**
     * Assigned only in setDialog; the option and cancel listeners read it at click time, so they
     * act on whichever dialog setDialog built most recently.
     */
    private Dialog popDialog;

    public static NavigationUtils getInstance() {
        if (instance == null) {
            instance = new NavigationUtils();
        }
        return instance;
    }

    private NavigationUtils() {
    }


    /**
     * The installed apps decide the UI: with both present a chooser dialog appears, with one
     * present a popup launches that app on confirm, and with none a dialog offers the store page.
     * The activity hosts every popup and starts the chosen intent.
     */
    public void startNavigation(Activity activity, String destination) {
        boolean baidu = Util.isAvilible(AppContext.getInstance(), "com.baidu.BaiduMap");
        boolean gaode = Util.isAvilible(AppContext.getInstance(), "com.autonavi.minimap");
        // Tested before the single-app branches, because when both flags are true either
        // single-app branch would otherwise match first and hide the choice.
        if (gaode && baidu) {
            setDialog(activity, destination);
        } else if (baidu) {
            // Cancel has an empty listener; the trailing true on each withClick closes the popup
            // after its listener runs, so cancel simply dismisses it.
            QuickPopupBuilder.with(activity).contentView(R.layout.pop_is_select_map)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .dismissOnOutSideTouch(true)
                            .withClick(R.id.tv_cancel, view -> {

                            }, true)
                            .withClick(R.id.tv_confirm, view -> goBaiduMap(activity, destination), true))
                    .show();
        } else if (gaode) {
            QuickPopupBuilder.with(activity).contentView(R.layout.pop_is_select_map)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .dismissOnOutSideTouch(true)
                            .withClick(R.id.tv_cancel, view -> {

                            }, true)
                            .withClick(R.id.tv_confirm, view -> goGaoDeMap(activity, destination), true))
                    .show();
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle("提示")
                    .setMessage("目前手机上没有安装地图，暂时不能导航，是否去安装？")
                    .setPositiveButton("确认", (dialog, which) -> {
                        Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    })
                    .setNegativeButton("取消", null);
            builder.create().show();
        }
    }


    /**
     * Builds an intent: URI with an empty origin, driving mode and the encoded destination
     * (Uri.encode turns "A B" into "A%20B"), and Intent.getIntent parses its #Intent fragment into
     * the scheme and target package. A parse failure or a missing handler is caught and only
     * logged, so the user sees no feedback.
     */
    private void goBaiduMap(Activity activity, String destination) {
        try {
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=" +
                    "&destination=" + Uri.encode(destination) +
                    "&mode=driving&region=青岛" +
                    "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The route URI leaves every start and end coordinate empty, so only the encoded destination
     * name in dname identifies the end point; setPackage pins the intent to that one app so no
     * chooser appears.
     */
    private void goGaoDeMap(Activity activity, String destination) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?sourceApplication=softname" +
                    "&slat=" +
                    "&slon=" +
                    "&sname=" +
                    "&dlat=" +
                    "&dlon=" +
                    "&dname=" + Uri.encode(destination) +
                    "&dev=0&m=0&t=2"));
            intent.setPackage("com.autonavi.minimap");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bottom chooser dialog: each option repeats the launch code of goBaiduMap or
     * goGaoDeMap inline and then hides popDialog, and the third option only hides it.
     */
    private void setDialog(Activity activity, String destination) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popwindow_map, null);
        //设置弹出布局里控件id
        TextView tvBaidu = inflate.findViewById(R.id.tv_servicemap_baidu);
        TextView tvGaode = inflate.findViewById(R.id.tv_servicemap_gaode);
        TextView tvQuxiao = inflate.findViewById(R.id.tv_servicemap_quxiao);
        //设置弹出布局里控件监听
        tvBaidu.setOnClickListener(ignored -> {
            try {
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "origin=" +
                        "&destination=" + Uri.encode(destination) +
                        "&mode=driving&region=青岛" +
                        "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                activity.startActivity(intent);
                // Runs only after startActivity returns; if the launch throws, the catch skips
                // this line and the dialog stays on screen.
                popDialog.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tvGaode.setOnClickListener(ignored -> {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?sourceApplication=softname" +
                        "&slat=" +
                        "&slon=" +
                        "&sname=" +
                        "&dlat=" +
                        "&dlon=" +
                        "&dname=" + Uri.encode(destination) +
                        "&dev=0&m=0&t=2"));
                intent.setPackage("com.autonavi.minimap");
                activity.startActivity(intent);
                popDialog.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tvQuxiao.setOnClickListener(ignored -> {
            popDialog.hide();
        });

        if (activity != null) {
            //设置Dialog
            popDialog = new Dialog(activity, R.style.loading_dialog);
            //给Dialog添加View
            popDialog.setContentView(inflate);
            //获取当前Activity所在的屏幕
            Display d = activity.getWindowManager().getDefaultDisplay();
            //获取对话框的窗口
            Window dialogWindow = popDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams p = dialogWindow.getAttributes();//获取对话框当前的参数值
                // Width becomes 90% of the display width truncated to int, for example 1080 px
                // gives 972; the height keeps the value already in the attributes.
                p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
                dialogWindow.setAttributes(p);
                // Anchors the dialog to the bottom edge, and the window animation style plays when
                // it shows and hides.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
            }
            // From here popDialog refers to this dialog, which is the one the listeners set up
            // above will hide.
            popDialog.show();
        }
    }

}
