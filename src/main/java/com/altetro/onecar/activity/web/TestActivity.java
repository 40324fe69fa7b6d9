/*
 * A test screen. setContentView wires three buttons: one fetches a code over HTTP and stores it in
 * shared preferences, one uploads phone info, and one opens the login screen. It also registers a
 * result launcher that logs the files it gets back, and onActivityResult logs the same file list
 * for results that arrive by request code. Private helpers show a week-time picker that collects
 * the chosen days, send one packet over the Netty channel, and show a work-state popup.
 */
package com.altetro.onecar.activity.web;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.fileselector.bean.PassBackFileInfoBean;
import com.just.agentweb.AgentWeb;
import com.loper7.date_time_picker.DateTimePicker;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.networkutil.NetworkLogUtils;
import com.altetro.onecar.utils.tcpUtils.NettyClient;
import com.altetro.onecar.utils.tcpUtils.PkgDataBean;
import com.altetro.onecar.view.WorkStateHintPopWindow;
import com.altetro.onecar.view.weektimepicker.WeekTimePickerPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.netty.channel.Channel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TestActivity extends BaseActivity {

    public static final int SUBJECT_DYNAMIC_INFO = 6;

    NettyClient client;
    WeekTimePickerPopupWindow weekPop;
    Button btnTest;
    ActivityResultLauncher<Intent> launcher;
    DateTimePicker timePicker;
    /**
     * The request code that onActivityResult accepts, together with RESULT_OK.
     */
    int code = 12;
    /**
     * Collects the values confirmed in the week picker and is handed back to the picker as its
     * current selection.
     */
    List<String> selectedList = new ArrayList<>();
    private AgentWeb webView;
    private LinearLayout myLinearLayout;
    private Button btnTestLogin;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_test, "测试页");

        weekPop = new WeekTimePickerPopupWindow(this);
        timePicker = findViewById(R.id.time_picker_pick);
        // Registration happens inside setContentView, during creation, which meets the Activity
        // Result API's rule that launchers be registered before the activity starts. A null data
        // intent is skipped. The result code is not checked here.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            Intent intent = result.getData();
            if (intent != null) {
                // Each returned file's URL, name, type and size is logged.
                ArrayList<PassBackFileInfoBean> fileList = intent.getParcelableArrayListExtra("successFileList");
                for (PassBackFileInfoBean bean : fileList) {
                    LogUtil.i("显示下回传成功后的文件 __   " + bean.getFileUrl() + " 文件名称: " + bean.getFileName() + " 文件类型: " + bean.getFileType() + " 文件大小: " + bean.getFileSize());

                }
            }
        });
        btnTest = findViewById(R.id.btn_test);
        btnTestLogin = findViewById(R.id.btn_test_login);

        findViewById(R.id.btn_send).setOnClickListener(v -> {
            ToastUtils.showToasts("点击了");
            // The toast shows at once, and the code arrives later through the HTTP callback.
            getServiceWebCode();
        });
        btnTest.setOnClickListener(v -> {
            NetworkLogUtils.uploadPhoneInfo();
        });
        btnTestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LoginActivity.class);
            }
        });
    }

    // 获取web版本code
    private void getServiceWebCode() {
        // Asynchronous GET. onError does nothing, and on success the whole response body is stored
        // under "serviceWebCode" in shared preferences.
        OkHttpUtils.get()//
                .url("http://webtest.example/getCode")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.showToasts("展示下获取到的 版本code 值是 : " + response);
                        SharePreferenceUtils.setString(getApplicationContext(), "serviceWebCode", response);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads data only for request code 12 with RESULT_OK. Every other result goes no further
        // than super.
        if (requestCode == code && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<PassBackFileInfoBean> fileList = data.getParcelableArrayListExtra("successFileList");
                for (PassBackFileInfoBean bean : fileList) {
                    LogUtil.i("显示下回传成功后的文件 __   " + bean.getFileUrl() + " 文件名称: " + bean.getFileName() + " 文件类型: " + bean.getFileType() + " 文件大小: " + bean.getFileSize());

                }
            }
        }
    }

    private void testTryConnect() {


    }

    private void showTestTimePicker() {
        // Builds a new popup on each call, shows it at the bottom, and passes selectedList as its
        // preselection. On confirm, each value of weekMap is appended to selectedList.
        WeekTimePickerPopupWindow mPopupWindows = new WeekTimePickerPopupWindow(this);
        mPopupWindows.setPopupGravity(Gravity.BOTTOM);
        mPopupWindows.showPopupWindow();
        mPopupWindows.setSelectedWeek(selectedList);
        mPopupWindows.setOnConfirmListener((weekMap, joinStr, joinWeekCNStr) -> {
            //weekMap: 选中的日期
            for (Integer key : weekMap.keySet()) {
                // Each value is cast to String, so weekMap must hold strings or this throws
                // ClassCastException.
                selectedList.add((String) weekMap.get(key));
            }

        });

    }

    private void sendMsg() {
        // Uses the channel that NettyClient holds statically. writeAndFlush returns at once, and
        // the listener logs success or failure when the write completes.
        Channel channel = NettyClient.getChannel();

        PkgDataBean body = new PkgDataBean();
        body.setCmd((byte) 2);
        body.setData("wederqwerqwerqwerwrqwer");
        // The length field is the payload's byte count in the platform default charset, cast to a
        // byte. The 23 ASCII characters here give 23.
        body.setDataLength((byte) body.getData().getBytes().length);

        channel.writeAndFlush(body).addListener(new GenericFutureListener<Future<? super Void>>() {
            @Override
            public void operationComplete(Future<? super Void> future) throws Exception {
                if (future.isSuccess()) {
                    LogUtil.i("消息发送成功");
                } else {
                    LogUtil.i("发送失败");
                }
            }
        });
    }


    private void showPopwindow() {
        //创建一个 WorkStateHintPopWindow 对象
        WorkStateHintPopWindow instance = WorkStateHintPopWindow.getInstance(TestActivity.this);
        //设置参考下显示位置:相对于父容器(当前activity的根容器)的参考位置
        instance.setPopupGravity(Gravity.BOTTOM);
        //开启对齐背景
        instance.setAlignBackground(true);
        //设置对齐背景靠上显示
        instance.setAlignBackgroundGravity(Gravity.TOP);
        //点击外部不关闭
        instance.setOutSideDismiss(false);

        //永远可以点击外部
        instance.setOutSideTouchable(true);
        // Every option above is set before showPopupWindow, so all of them apply to this showing.
        instance.showPopupWindow();
    }


}
