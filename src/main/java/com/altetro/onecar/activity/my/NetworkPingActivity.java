/*
 * Runs a network diagnosis screen. A tap clears the output, disables the start control and appends
 * the user info, then a TraceTask streams its progress into tvNetWorkInfo through the TaskCallBack
 * methods. When the trace finishes, a speed test appends more results. Only then is the control
 * re-enabled, a copy dialog shown and the whole text uploaded as a log. A failure re-enables the
 * control at once. tvNetWorkInfo is the single buffer read by both the copy and the upload.
 */
package com.altetro.onecar.activity.my;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.heiko.network.detection.task.TaskCallBack;
import com.heiko.network.detection.task.TraceTask;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.ClipboardUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.UserInfoUtils;
import com.altetro.onecar.utils.networkutil.NetLogInfoBean;
import com.altetro.onecar.utils.networkutil.NetworkLogUtils;
import com.altetro.onecar.utils.networkutil.NetworkSpeedTest;
import com.altetro.onecar.utils.networkutil.PingManager;

public class NetworkPingActivity extends BaseActivity implements TaskCallBack {

    @BindView(R.id.tv_network_info)
    TextView tvNetWorkInfo;

    @BindView(R.id.ll_check_version)
    LinearLayout llCheck;

    @BindView(R.id.tv_info)
    TextView tvInfo;

    private PingManager pingManager;

    int requestSize = 0;
    @Override
    protected void setContentView() {
        setView(R.layout.activity_network_ping, "网络诊断");
        init();
    }

    private void init() {
        pingManager = new PingManager();
    }


    /**
     * Does nothing unless tryHasPhonePermission succeeds. The text is reset before the task
     * starts, so each run's output stands alone.
     */
    public void onClick(View view) {
        if (tryHasPhonePermission()) {
            tvNetWorkInfo.setVisibility(View.VISIBLE);
            tvNetWorkInfo.setText("");
            setBtnEnable(false);
            String userInfo = UserInfoUtils.getUserInfo();
            tvNetWorkInfo.append(userInfo + "\n");

            TraceTask task = new TraceTask(this.getApplication(), "diagnosis.example", this);
            task.setAppName("壹好车服");
            task.setAppVersion(CommonUtil.getVersionName(this));
            task.setAppCode(CommonUtil.getVersionCode(this)+"");

            // These settings are applied before doTask.
            task.setAlwaysPing(true);
            task.doTask();
        }
    }

    /**
     * Shared by the start, finish and failure paths. While disabled, the control shows a wait
     * message.
     */
    private void setBtnEnable(boolean enable) {
        tvInfo.setText(enable ? "开始网络诊断" : "诊断中,请耐心等待,不要退出此界面...");
        llCheck.setEnabled(enable);
    }

    @Override
    public void onUpdated(String s) {
        tvNetWorkInfo.append(s);
    }

    @Override
    public void onFinish(String s) {
        // A finish that arrives after the screen closed is dropped, so no speed test or dialog
        // starts on a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        // doUploadInfo is posted with runOnUiThread because it changes views and shows a dialog,
        // and is skipped if the screen was closed while the speed test ran.
        new NetworkSpeedTest(tvNetWorkInfo, speedTestResult -> runOnUiThread(() -> { if (!isDestroyed()) doUploadInfo(); })
        ).startSpeedTest();
    }

    private void doUploadInfo() {
        setBtnEnable(true);
        new AlertDialog.Builder(this)
                .setTitle("诊断结束")
                .setMessage("可复制诊断信息到剪切板")
                .setCancelable(false)
                .setPositiveButton("复制", (dialog, which) -> {
                    ClipboardUtils.copyToClipboard(NetworkPingActivity.this, tvNetWorkInfo.getText().toString());
                    Toast.makeText(getApplicationContext(), "复制诊断信息成功!", Toast.LENGTH_SHORT).show();
                }).setNegativeButton("取消", null).show();
        // The upload runs after the dialog is shown and uses the text as it is now, including the
        // speed test output.
        NetLogInfoBean baseNetLogBean = NetworkLogUtils.getBaseNetLogBean("networkDetection");
        baseNetLogBean.setExtendFields(NetworkLogUtils.getNetworkDetectionInfo("xxx",tvNetWorkInfo.getText().toString()));
        NetworkLogUtils.doUploadLogInfo(baseNetLogBean,3);
    }

    @Override
    public void onFailed(Exception e) {
        // Failure text is appended rather than replacing the output, so the partial trace stays
        // visible.
        tvNetWorkInfo.append("诊断失败:" + e.getMessage());
        setBtnEnable(true);
        Toast.makeText(this, "诊断失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
