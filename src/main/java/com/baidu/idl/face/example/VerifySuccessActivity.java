/*
 * Starts the real-name upload and blocks the user from leaving until it is confirmed. On creation
 * it reads the name and ID card number from the launching intent, posts them on the default
 * EventBus as a SaveRealNameInfoEvent, and shows a progress dialog. When an IsRealNameUploadEvent
 * arrives with true, closing is unlocked and the dialog is dismissed. onClose refuses to exit
 * until then, and the back key is ignored. The activity registers with EventBus before posting and
 * unregisters in onDestroy.
 */
package com.baidu.idl.face.example;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.baidu.idl.face.example.event.IsRealNameUploadEvent;
import com.baidu.idl.face.example.event.SaveRealNameInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifySuccessActivity extends BaseActivity{



    private static final String TAG = "VerifySuccessActivity";
    /**
     * Starts false and is changed only by onEvent, so onClose refuses to exit until an upload
     * result arrives.
     */
    boolean isCanClose = false;
    String userRealName;
    String userCardId;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_success);
        ExampleApplication.addDestroyActivity(this, getClass().getName());
        // Registering before the post below lets a reply posted during that post still reach
        // onEvent.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // With a null intent nothing is posted and no dialog appears, so isCanClose stays false
        // unless some other poster sends the event.
        if (intent != null) {
            userRealName = intent.getStringExtra("userRealName");
            userCardId = intent.getStringExtra("userCardId");
            //上传实名认证的姓名和身份证号
            SaveRealNameInfoEvent saveRealNameInfoEvent = new SaveRealNameInfoEvent();
            saveRealNameInfoEvent.setRealName(userRealName);
            saveRealNameInfoEvent.setIdentityCardNumber(userCardId);
            // Missing extras make both values null, and they are posted unchanged.
            EventBus.getDefault().post(saveRealNameInfoEvent);
            Toast.makeText(VerifySuccessActivity.this, "实名信息上传中,请等待上传后关闭", Toast.LENGTH_SHORT)
                    .show();
            showProgressDialog();
        }

    }


    public void onClose(View v) {
        // Each early tap only shows the toast again, so the handler can be pressed repeatedly
        // without side effects.
        if (!isCanClose) {
            Toast.makeText(VerifySuccessActivity.this, "实名信息上传中,请等待上传后关闭",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 销毁Activity，暂缓处理销毁
        new Handler().postDelayed(() -> {
            ExampleApplication.destroyAllActivitys();
        }, 500);
    }


    @Subscribe
    public void onEvent(IsRealNameUploadEvent event){
        // A false event resets the flag but leaves the dialog showing.
        isCanClose = event.isCanClose();
        if(isCanClose){
            Toast.makeText(VerifySuccessActivity.this, "实名信息上传成功", Toast.LENGTH_SHORT)
                    .show();
            dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleApplication.removeDestroyActivity(getClass().getName());
        // The guard keeps unregister from running on an instance that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog() {
        try {
            // The dialog is built once and reused until dismissProgressDialog clears the field.
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.DialogStyle);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                Window window = mProgressDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.layout_pb_baidu);
                }
            }
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // Dismiss is skipped for a finishing or destroyed activity, but the finally below
                // still drops the reference.
                if (!VerifySuccessActivity.this.isFinishing() && !VerifySuccessActivity.this.isDestroyed()) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling the field every time makes the next showProgressDialog build a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Swallowing back leaves onClose as the only way out of this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
