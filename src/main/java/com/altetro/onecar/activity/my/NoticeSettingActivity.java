/*
 * Runs the screen where the user turns the push channel and six per-alert voice prompts on or off
 * and picks one of two ringtone styles. Startup clears the six local flags, asks the server for
 * the user's alert settings, and draws the toggles. When the reply arrives, it writes the flags to
 * shared preferences and draws again. Each toggle change is sent to the server at once. A failed
 * save flips the toggle back, and a successful one updates the stored flag. A ringtone change is
 * sent, then stored, then the whole state is reloaded. The alert-type codes 1, 2, 3, 4, 5 and 101
 * must map to the same toggles and preference keys in onSuccess, addListener and
 * setVoiceLocalState.
 */
package com.altetro.onecar.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.VoiceDoChangeBean;
import com.altetro.onecar.bean.VoiceStateBean;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.SoundPoolUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.ToggleButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NoticeSettingActivity extends BaseActivity {
    /**
     * Request id passed with the alert-state fetch; onSuccess and onErr do not check the id they
     * receive.
     */
    private static final int GET_VOICE_STATE = 12;
    @BindView(R.id.toggle_notification)
    ToggleButton toggleNotification;
    @BindView(R.id.toggle_schedule)
    ToggleButton toggleSchedule;
    @BindView(R.id.toggle_wait)
    ToggleButton toggleWait;
    @BindView(R.id.toggle_accepted)
    ToggleButton toggleAccepted;
    @BindView(R.id.toggle_rejected)
    ToggleButton toggleRejected;
    @BindView(R.id.toggle_quality_inspection)
    ToggleButton toggleQualityInspection;
    @BindView(R.id.toggle_quality_daizhijian)
    ToggleButton toggleQualityDaiZhiJian;
    @BindView(R.id.rb_people_voice)
    RadioButton rbPeopleVoice;
    @BindView(R.id.rb_ding_ling)
    RadioButton rbDingLing;


    /**
     * Snapshots of the stored flags, reloaded from shared preferences on every init() call and
     * used only to pick each toggle's drawn state.
     */
    private boolean isJPushOpen;
    private boolean isScheduleVoiceNoticeOpen;
    private boolean isWaitVoiceNoticeOpen;
    private boolean isAcceptedVoiceNoticeOpen;
    private boolean isRejectedVoiceNoticeOpen;
    private boolean isQualityVoiceNoticeOpen;
    private boolean isDaiZhiJianVoiceNoticeOpe;
    /**
     * True stands for server ringtoneType 0 and false for 1, the same mapping used when sending
     * and in the "dingDing" preference.
     */
    private boolean ringToneType = false;

    /**
     * Stays null until the posted layout callback in init() runs, because it needs the measured
     * height of llNoticeChild.
     */
    AnimationUtil animationUtil;
    LinearLayout llNoticeChild;

    private SoundPoolUtil soundPoolUtil;
    /**
     * Set while the alert fetch or a ringtone save is in flight, so the radio listeners ignore
     * check changes made by code rather than by the user.
     */
    private boolean isLoading = false;

    @Override
    protected void setContentView() {
        // Must come before findViewById and the other steps, since the layout has to be inflated
        // before any view lookup.
        setView(R.layout.activity_notice_setting, "通知与语音设置");
        llNoticeChild = findViewById(R.id.ll_notice_child);
        soundPoolUtil = SoundPoolUtil.getInstance(NoticeSettingActivity.this);
        // Resets the six flags before the fetch, so an old device value is not shown as the server
        // state; if the fetch fails, all six stay off.
        setEnableDefault();
        getOnLineVoiceState();
        // Draws the screen with the reset flags straight away; onSuccess calls init() again once
        // the server values are stored.
        init();
    }

    /**
     * Checks exactly one of the two radio buttons, then attaches the listeners, so the initial
     * check does not send a save.
     */
    private void setRingToneType(boolean isPeopleVoice) {
        rbDingLing.setChecked(!isPeopleVoice);
        rbPeopleVoice.setChecked(isPeopleVoice);
        addCheckBoxListener();
    }

    private void addCheckBoxListener() {
        rbDingLing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            // Only the button that became checked sends a save; the other button's listener also
            // fires when it is unchecked here, but its isChecked() is false, so the choice is not
            // saved twice.
            if (rbDingLing.isChecked()) {
                rbPeopleVoice.setChecked(false);
                saveDingDing(false);
            }
        });

        rbPeopleVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (rbPeopleVoice.isChecked()) {
                rbDingLing.setChecked(false);
                saveDingDing(true);
            }
        });
    }

    @OnClick({R.id.btn_listen_daizhijian, R.id.btn_listen_quality, R.id.btn_listen_toggle_accepted, R.id.btn_listen_toggle_rejected, R.id.btn_listen_toggle_schedule, R.id.btn_listen_toggle_wait})
    public void onClick(View view) {
        // Drops a tap that CommonUtil treats as a fast repeat, so a sample is not started twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_listen_daizhijian:
                soundPoolUtil.play("dai_zhi_jian");
                break;
            case R.id.btn_listen_quality:
                soundPoolUtil.play("quality_inspection");
                break;
            case R.id.btn_listen_toggle_accepted:
                soundPoolUtil.play("accepted");
                break;
            case R.id.btn_listen_toggle_rejected:
                soundPoolUtil.play("rejected");
                break;
            case R.id.btn_listen_toggle_schedule:
                soundPoolUtil.play("schedule");
                break;
            case R.id.btn_listen_toggle_wait:
                soundPoolUtil.play("wait_accept");
                break;
        }
    }

    private void getOnLineVoiceState() {
        showProgressDialog();
        isLoading = true;
        // Sends the alert-settings GET with no parameters; the progress dialog and isLoading stay
        // on until onSuccess or onErr clears them.
        httpDao.get("https://api.service.example/api/UserInfoManage/UserInfo/GetUserAlertTypes", null, GET_VOICE_STATE);
    }

    @Override
    public void onErr(String errMsg, int id) {
        // On failure the defaults written by setEnableDefault remain, so all six voice toggles
        // show off.
        dismissProgressDialog();
        isLoading = false;
    }

    @Override
    public void onSuccess(String data, int id) {
        dismissProgressDialog();
        isLoading = false;
        // An empty reply shows a toast and leaves the stored flags and the ringtone choice
        // unchanged.
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showToasts("后台数据返回为空");
            return;
        }

        List<VoiceStateBean> stateBeans = GsonUtil.fromJson(data, new TypeToken<List<VoiceStateBean>>() {
        }.getType());
        // Each bean stores one alert type's flag; types other than the six known codes, and beans
        // with a null type, store nothing.
        for (VoiceStateBean bean : stateBeans) {
            if (bean.getAlertType() != null) {
                // Only the value 1 counts as enabled; 0 or any other number stores false.
                boolean enable = bean.getEnable() == 1;
                switch (bean.getAlertType()) {
                    case 1:
                        SharePreferenceUtils.setBoolean(mContext, "isScheduleVoiceNoticeOpen", enable);
                        break;
                    case 2:
                        SharePreferenceUtils.setBoolean(mContext, "isWaitVoiceNoticeOpen", enable);
                        break;
                    case 3:
                        SharePreferenceUtils.setBoolean(mContext, "isAcceptedVoiceNoticeOpen", enable);
                        break;
                    case 4:
                        SharePreferenceUtils.setBoolean(mContext, "isRejectedVoiceNoticeOpen", enable);
                        break;
                    case 5:
                        SharePreferenceUtils.setBoolean(mContext, "isDaiZhiJianVoiceNoticeOpen", enable);
                        break;
                    case 101:
                        SharePreferenceUtils.setBoolean(mContext, "isQualityVoiceNoticeOpen", enable);
                        break;
                }
            }
            // Read from every bean, including those with a null type, so the last bean in the list
            // decides the ringtone; an empty list keeps the current value.
            ringToneType = bean.getRingtoneType() == 0;
        }

        // Saves the ringtone choice, redraws the toggles from the flags just written, and then
        // sets the radio buttons.
        SharePreferenceUtils.setBoolean(this, "dingDing", ringToneType);
        init();
        setRingToneType(ringToneType);
    }

    /**
     * Writes false for all six voice keys; the push key "jpush_open_or_close" is left alone.
     */
    private void setEnableDefault() {
        SharePreferenceUtils.setBoolean(mContext, "isScheduleVoiceNoticeOpen", false);
        SharePreferenceUtils.setBoolean(mContext, "isWaitVoiceNoticeOpen", false);
        SharePreferenceUtils.setBoolean(mContext, "isAcceptedVoiceNoticeOpen", false);
        SharePreferenceUtils.setBoolean(mContext, "isRejectedVoiceNoticeOpen", false);
        SharePreferenceUtils.setBoolean(mContext, "isQualityVoiceNoticeOpen", false);
        SharePreferenceUtils.setBoolean(mContext, "isDaiZhiJianVoiceNoticeOpen", false);
    }

    /**
     * Reads the push flag and six voice flags, sets each toggle to match, and then registers the
     * toggle listeners.
     */
    private void init() {
        // Defaults to true, so push counts as on until the user turns it off here.
        isJPushOpen = SharePreferenceUtils.getBoolean(mContext, "jpush_open_or_close", true);
        isScheduleVoiceNoticeOpen = SharePreferenceUtils.getBoolean(mContext, "isScheduleVoiceNoticeOpen", false);
        isWaitVoiceNoticeOpen = SharePreferenceUtils.getBoolean(mContext, "isWaitVoiceNoticeOpen", false);
        isAcceptedVoiceNoticeOpen = SharePreferenceUtils.getBoolean(mContext, "isAcceptedVoiceNoticeOpen", false);
        isRejectedVoiceNoticeOpen = SharePreferenceUtils.getBoolean(mContext, "isRejectedVoiceNoticeOpen", false);
        isQualityVoiceNoticeOpen = SharePreferenceUtils.getBoolean(mContext, "isQualityVoiceNoticeOpen", false);
        isDaiZhiJianVoiceNoticeOpe = SharePreferenceUtils.getBoolean(mContext, "isDaiZhiJianVoiceNoticeOpen", false);
        if (isJPushOpen) {
            toggleNotification.setToggleOn();
            // Posting defers the work until after layout, when getHeight() returns the real
            // height; the height is captured before visibility changes, so even the GONE branch
            // gives the animation its full size.
            llNoticeChild.post(() -> {
                animationUtil = AnimationUtil.builder().setContext(this)
                        .setAnimationTime(5000).setViewHeight(llNoticeChild.getHeight()).build();
                llNoticeChild.setVisibility(View.VISIBLE);
            });
        } else {
            toggleNotification.setToggleOff();
            llNoticeChild.post(() -> {
                animationUtil = AnimationUtil.builder().setContext(this)
                        .setAnimationTime(5000).setViewHeight(llNoticeChild.getHeight()).build();
                llNoticeChild.setVisibility(View.GONE);
            });
        }
        // Each voice toggle follows its stored flag; a missing key reads as false, so the toggle
        // shows off.
        if (isScheduleVoiceNoticeOpen) {
            toggleSchedule.setToggleOn();
        } else {
            toggleSchedule.setToggleOff();
        }
        if (isWaitVoiceNoticeOpen) {
            toggleWait.setToggleOn();
        } else {
            toggleWait.setToggleOff();
        }
        if (isAcceptedVoiceNoticeOpen) {
            toggleAccepted.setToggleOn();
        } else {
            toggleAccepted.setToggleOff();
        }
        if (isRejectedVoiceNoticeOpen) {
            toggleRejected.setToggleOn();
        } else {
            toggleRejected.setToggleOff();
        }
        if (isQualityVoiceNoticeOpen) {
            toggleQualityInspection.setToggleOn();
        } else {
            toggleQualityInspection.setToggleOff();
        }
        if (isDaiZhiJianVoiceNoticeOpe) {
            toggleQualityDaiZhiJian.setToggleOn();
        } else {
            toggleQualityDaiZhiJian.setToggleOff();
        }
        // Runs after the toggles are set, so the setToggleOn/Off calls above do not send server
        // saves.
        addListener();
    }

    private void addListener() {
        toggleNotification.setOnToggleChanged(on -> {
            // Reads the stored "sub" value, used as the push alias; an empty string skips setting
            // the alias when push is turned on.
            String sub = SharePreferenceUtils.getString(getApplication(), "sub", "");
            if (on) {
                LogUtil.i("===开启");
                SharePreferenceUtils.setBoolean(getActivity(), "jpush_open_or_close", true);
                // Hyphens are removed before sub is used as the alias; for example "ab-12" becomes
                // "ab12".
                if (!TextUtils.isEmpty(sub)) {
                    sub = sub.replace("-", "");
                    JPushInterface.setAlias(getApplication(), 1, sub);
                    LogUtil.i("=====推送的id:" + sub);
                }
                JPushInterface.resumePush(getApplication());
                animationUtil.showAnimateView(llNoticeChild);
            } else {
                LogUtil.i("===关闭");
                // Turning off sets an alias made of a fixed prefix plus the raw sub, then stops
                // push, stores false, and collapses the child settings.
                JPushInterface.setAlias(getApplication(), 1, "99999" + sub);
                JPushInterface.stopPush(getApplication());
                SharePreferenceUtils.setBoolean(getActivity(), "jpush_open_or_close", false);
                animationUtil.hintAnimateView(llNoticeChild);
            }
        });
        toggleSchedule.setOnToggleChanged(on -> {
            // Each toggle sends its own alert-type code: schedule 1, wait 2, accepted 3, rejected
            // 4, quality inspection 101, DaiZhiJian 5.
            saveVoiceState(1, on);
        });
        toggleWait.setOnToggleChanged(on -> {
            saveVoiceState(2, on);
        });
        toggleAccepted.setOnToggleChanged(on -> {
            saveVoiceState(3, on);
        });
        toggleRejected.setOnToggleChanged(on -> {
            saveVoiceState(4, on);
        });
        toggleQualityInspection.setOnToggleChanged(on -> {
            saveVoiceState(101, on);
        });
        toggleQualityDaiZhiJian.setOnToggleChanged(on -> {
            saveVoiceState(5, on);
        });
    }

    /**
     * Sends one alert's new state as GET query parameters with the stored Authorization header.
     * The reply's success flag decides whether the flag is stored or the toggle is flipped back.
     */
    private void saveVoiceState(final int alertType, final boolean enable) {
        showProgressDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("alertType", alertType + "");
        params.put("enable", enable ? "1" : "0");

        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");
        // id(alertType) makes the callbacks receive the alert type as their id, which lets
        // setVoiceLocalState find the toggle to update.
        GetBuilder builder = OkHttpUtils
                .get()
                .url("https://api.service.example/api/UserInfoManage/UserInfo/SaveUserAlert")
                .id(alertType)
                .addHeader("Authorization",
                        token);
        builder.addParams("alertType", alertType + "");
        builder.addParams("enable", enable ? "1" : "0");
        // The current ringtone choice is sent with every alert save; ringToneType true sends "0"
        // and false sends "1".
        builder.addParams("ringtoneType", ringToneType ? "0" : "1");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // A network or HTTP error is treated like a rejected save, so the toggle is
                // flipped back.
                setVoiceLocalState(id, enable, false);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToasts("后台返回数据出错");
                    return;
                }
                VoiceDoChangeBean voiceDoChangeBean = new Gson().fromJson(response, VoiceDoChangeBean.class);
                // The bean's data flag is the server's answer; false shows a failure toast.
                if (voiceDoChangeBean.isData()) {
                    ToastUtils.showToasts("操作成功");
                } else {
                    ToastUtils.showToasts("操作失败");
                }

                // For example, if the wait toggle is turned on (id 2, enable true) and data is
                // false, toggleWait goes back to off; if data is true, "isWaitVoiceNoticeOpen"
                // becomes true.
                setVoiceLocalState(id, enable, voiceDoChangeBean.isData());
            }
        });

    }

    /**
     * Sends the ringtone choice as "0" or "1" with the Authorization header. Once the server
     * replies, it keeps the choice locally even when data is false, then reloads all alert
     * settings.
     */
    private void saveDingDing(final boolean ringToneValue) {
        showProgressDialog();
        // Blocks the radio listeners until the reply arrives, so the button being unchecked does
        // not send a second save.
        isLoading = true;
        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");
        GetBuilder builder = OkHttpUtils
                .get()
                .url("https://api.service.example/api/UserInfoManage/UserInfo/SaveUserRingtonet")
                .addHeader("Authorization",
                        token);
        builder.addParams("ringtoneType", ringToneValue ? "0" : "1");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                isLoading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToasts("后台返回数据出错");
                    isLoading = false;
                    return;
                }
                VoiceDoChangeBean voiceDoChangeBean = new Gson().fromJson(response, VoiceDoChangeBean.class);
                if (voiceDoChangeBean.isData()) {
                    ToastUtils.showToasts("操作成功");
                } else {
                    ToastUtils.showToasts("操作失败");
                }
                // Stored whatever the server's data flag says, and clearing isLoading comes before
                // the reload, which sets it again.
                ringToneType = ringToneValue;
                SharePreferenceUtils.setBoolean(NoticeSettingActivity.this, "dingDing", ringToneType);
                isLoading = false;
                // Refetches from the server, so the toggles and radio buttons are redrawn from
                // server values.
                getOnLineVoiceState();

            }
        });

    }

    /**
     * Maps the alert-type code passed as viewId to its key and toggle. On success, only the
     * preference is written, since the toggle already shows the new state; on failure, only the
     * toggle is flipped back. Unknown codes do nothing.
     */
    private void setVoiceLocalState(int viewId, boolean checked, boolean isEnableSuccess) {
        switch (viewId) {
            case 1:
                if (isEnableSuccess) {
                    SharePreferenceUtils.setBoolean(mContext, "isScheduleVoiceNoticeOpen", checked);
                } else {
                    setToggleState(toggleSchedule, checked);
                }
                break;
            case 2:
                if (isEnableSuccess) {
                    SharePreferenceUtils.setBoolean(mContext, "isWaitVoiceNoticeOpen", checked);
                } else {
                    setToggleState(toggleWait, checked);
                }
                break;
            case 3:
                if (isEnableSuccess) {
                    SharePreferenceUtils.setBoolean(mContext, "isAcceptedVoiceNoticeOpen", checked);
                } else {
                    setToggleState(toggleAccepted, checked);
                }
                break;
            case 4:
                if (isEnableSuccess) {
                    SharePreferenceUtils.setBoolean(mContext, "isRejectedVoiceNoticeOpen", checked);
                } else {
                    setToggleState(toggleRejected, checked);
                }
                break;
            case 5:
                if (isEnableSuccess) {
                    SharePreferenceUtils.setBoolean(mContext, "isDaiZhiJianVoiceNoticeOpen", checked);
                } else {
                    setToggleState(toggleQualityDaiZhiJian, checked);
                }
                break;
            case 101:
                if (isEnableSuccess) {
                    SharePreferenceUtils.setBoolean(mContext, "isQualityVoiceNoticeOpen", checked);
                } else {
                    setToggleState(toggleQualityInspection, checked);

                }
                break;
        }
    }

    // Reverts a toggle to the opposite of the state that could not be saved
    private void setToggleState(ToggleButton toggleView, boolean success) {
        // The success parameter carries the state the user asked for: true sets the toggle off and
        // false sets it on.
        if (success) {
            toggleView.setToggleOff();
        } else {
            toggleView.setToggleOn();
        }
    }
}
