/*
 * Collects feedback text and an optional contact phone number and posts them to
 * "FeedBack/AddFeedback". The commit button is enabled only while the feedback box holds text. A
 * tap disables it until the request ends. On success a toast appears and a 1.5-second timer closes
 * the screen. On error the button is re-enabled for a retry. `onDestroy` cancels any pending
 * timer.
 */
package com.altetro.onecar.activity.my;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class SuggestActivity extends BaseActivity {
    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.ed_phone_info)
    EditText edPhoneInfo;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    /**
     * Held so `onDestroy` can cancel it; otherwise `finish()` could still fire after the activity
     * is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_suggest, "意见反馈");
        // Starts disabled; `afterTextChangedCarMessage` turns it on once the content box has text.
        setBtnEnable(btnCommit, false);
    }

    @OnClick(R.id.btnCommit)
    public void OnClick(View view) {
        // A second guard on top of the binding's debounce: the tap is dropped when
        // `CommonUtil.isFastDoubleClick()` returns true.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.btnCommit:
                // Disabled before sending, so a second tap cannot post the same feedback twice;
                // `onErr` turns it back on.
                btnCommit.setEnabled(false);
                doPush();
                break;
        }
    }

    private void doPush() {
        String userTel = edPhoneInfo.getText().toString();
        String remark = edContent.getText().toString();
        Map<String, String> pms = new HashMap<>();
        pms.put("userTel", userTel);
        pms.put("remark", remark);
        showProgressDialog();
        // Request id 0 is the only one this screen sends, so `onSuccess` and `onErr` do not check
        // `doId`.
        httpDao.post("FeedBack/AddFeedback", pms, 0);
    }

    @Override
    public void onSuccess(String responseData, int doId) {
        LogUtil.i("response:" + responseData);
        dismissProgressDialog();
        // Keeps the button from taking taps during the delay before the screen closes.
        btnCommit.setClickable(false);
        ToastUtils.showToasts("提交成功");
        // Total 1500 ms with 1000 ms ticks; `onTick` does nothing, so the only effect is
        // `finish()` about 1.5 s after the toast.
        countDownTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onErr(String responseData, int doId) {
        super.onErr(responseData, doId);
        // Restores the button disabled in `OnClick`, so the user can resubmit after a failure.
        btnCommit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The timer is null unless a submission succeeded, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.edContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedCarMessage(Editable s) {
        // Empty text disables submit. The counter shows the character count, so typing "好的"
        // displays 2.
        String text = edContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            setBtnEnable(btnCommit, false);
        } else {
            setBtnEnable(btnCommit, true);
        }
        tvNum.setText(text.length() + "");
    }
}
