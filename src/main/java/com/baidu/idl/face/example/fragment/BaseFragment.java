/*
 * Base fragment for identity-verification screens: it wires a name and ID form, checks input
 * against rules for the chosen card type, and drives the face liveness SDK through one of two
 * server flows. bindView reads the activity's isMatchFace extra to pick the mode. Form mode
 * validates the fields and posts a CheckIDCardEvent. Match mode sends an uploaded photo to
 * imageMatch. startFaceCollect and startFaceRecognize both call setFaceQualityConfig first, so
 * FaceLiveManager holds the current console thresholds before startFaceVerify runs. SDK results
 * are posted to the UI thread and routed by handleResult to the success or failure activity.
 */
package com.baidu.idl.face.example.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.example.OnResultListener;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.VerifyFailureActivity;
import com.baidu.idl.face.example.VerifySuccessActivity;
import com.baidu.idl.face.example.event.CheckIDCardEvent;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.manager.APIService;
import com.baidu.idl.face.example.manager.ConsoleConfigManager;
import com.baidu.idl.face.example.model.ConsoleConfig;
import com.baidu.idl.face.example.utils.IDCardUtil;
import com.baidu.idl.face.example.utils.SharedPreferencesUtil;
import com.baidu.idl.face.example.utils.ToastUtils;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func 认证Fragment基类
 */
public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Console thresholds and liveness settings, reloaded from ConsoleConfigManager on every
     * setFaceQualityConfig call, so it is only filled once a face flow has started.
     */
    private ConsoleConfig consoleConfig;
    /**
     * Card type codes 0 to 5. CardTypeFragmentDialog reports these same values, isChineseName and
     * isIDCardValid branch on them, and startFaceRecognize sends cardType as certificate_type.
     */
    public static final int CARD_TYPE_MAINLAND_ID_CARD = 0;//中国大陆居民身份证
    public static final int CARD_TYPE_HONGKONG_ID_CARD = 1;//中国香港居民身份证
    public static final int CARD_TYPE_FOREIGNER_PERMANENT_CARD = 2;//外国人永久居留证
    public static final int CARD_TYPE_CHINESE_PASSPORT = 3;//中华人民共和国护照
    public static final int CARD_TYPE_HONGKONG_RESIDENCE_PERMIT = 4;//中国香港居留证
    public static final int CARD_TYPE_HONGKONG_NO_CHINESE = 5;//中国香港身份证（无中文）

    protected EditText etName;
    protected EditText etId;
    protected ImageView ivClearName;
    protected ImageView ivClearId;
    protected Button btnNext;
    protected TextView tvTitle;
    /**
     * Selects which rules isChineseName and isIDCardValid apply.
     */
    protected int currentType = CARD_TYPE_MAINLAND_ID_CARD;
    /**
     * Sent to the server by startFaceRecognize; nothing here keeps it in step with currentType, so
     * a type change has to update both.
     */
    protected int cardType = CARD_TYPE_MAINLAND_ID_CARD;
    /**
     * Created lazily by showProgressDialog and reset to null by dismissProgressDialog.
     */
    private Dialog mProgressDialog;
    /**
     * Gets a click listener only in match-face mode.
     */
    private Button uploadNext;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just created, so the fields are looked up again each time the
        // view is recreated.
        bindView(getView());
    }

    protected void bindView(View view) {
        // The layout needs iv_back in every mode, and in form mode the name, ID, clear-icon and
        // btn_next views as well, because bindView dereferences them directly.
        etId = view.findViewById(R.id.et_id);
        etName = view.findViewById(R.id.et_name);
        ivClearId = view.findViewById(R.id.iv_clear_id);
        ivClearName = view.findViewById(R.id.iv_clear_name);
        btnNext = view.findViewById(R.id.btn_next);
        tvTitle = view.findViewById(R.id.tv_card_type_title);
        uploadNext = view.findViewById(R.id.upload_next);
        // Mode switch: false, also the default when the extra is absent, enables the name and ID
        // form; true wires only the upload button.
        boolean isMatchFace = getActivity().getIntent().getBooleanExtra("isMatchFace", false);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        if (!isMatchFace) {
            // Setting read with default true; when it is off the iv_more icon is hidden and the
            // selector row rl_select_type is disabled, so the card type cannot be changed here.
            boolean isMainlandEnable = (boolean) SharedPreferencesUtil.getData(getActivity(), "mainland_enable", true);
            if (!isMainlandEnable) {
                view.findViewById(R.id.iv_more).setVisibility(View.GONE);
                View rl_select_type = view.findViewById(R.id.rl_select_type);
                rl_select_type.setEnabled(false);
            }
            // The same BindData instance is captured by the click handler below, so it can flag an
            // error that the text watcher clears on the next edit.
            BindData nameBind = new BindData("name");
            bindEditText(nameBind, etName, ivClearName);
            BindData idBind = new BindData("id");
            bindEditText(idBind, etId, ivClearId);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    String name = etName.getText().toString();
                    // Name is checked before ID and each failure returns early, so at most one
                    // field turns red per click.
                    if (!isChineseName(name)) {
                        etName.setTextColor(getResources().getColor(R.color.error_text_color));
                        ToastUtils.showCustomToast(getActivity(), "请填写正确的姓名");
                        // Setting inputError lets checkTextColor restore the normal color when the
                        // user next edits the field.
                        nameBind.inputError = true;
                        return;
                    }
                    String id = etId.getText().toString();
                    if (!isIDCardValid(id)) {
                        etId.setTextColor(getResources().getColor(R.color.error_text_color));
                        ToastUtils.showCustomToast(getActivity(), "请填写正确的身份证");
                        idBind.inputError = true;
                        return;
                    }
                    //通知
                    EventBus.getDefault().post(new CheckIDCardEvent(id));
                    // The dialog stays up after this click; only dismissProgressDialog hides it.
                    showProgressDialog();
                }
            });

        } else {
            uploadNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFaceCollect();
                }
            });
        }
    }

    /**
     * @func 开始进入活体检测
     */
    private void startFaceCollect() {
        // Pushes the SDK config first so startFaceVerify below uses current thresholds; this call
        // also loads consoleConfig, which the next line loads again.
        setFaceQualityConfig();
        consoleConfig = ConsoleConfigManager.getInstance(getContext()).getConfig();
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", APIService.getInstance().getVerifyToken());
        params.put("plan_id", consoleConfig.getPlanId());
        // Photo sent as Base64 from UploudPicFragment; match_source is the int 1 here, while
        // startFaceRecognize sends the string "0".
        params.put("image", UploudPicFragment.bitmapBase64());
        params.put("match_source", 1);
        // Two steps: the server compares the photo first, and the same params map goes to the
        // liveness SDK only when the reply's success field is true.
        APIService.getInstance().imageMatch(params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                JSONObject json;
                // A null result is dropped without any message to the user.
                if (result != null) {
                    try {
                        json = new JSONObject(result);
                        if (json.optBoolean("success")) {
                            FaceServiceManager.getInstance().startFaceVerify(getContext(), params, new FaceServiceCallbck() {
                                @Override
                                public void onCallback(int resultCode, Map<String, Object> data) {
                                    // The result is posted to the UI thread because handleResult
                                    // starts activities and shows toasts.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Empty name and ID are passed because this flow has
                                            // no form input, so a success page receives blank
                                            // values.
                                            handleResult(resultCode, data, "", "");
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            // Server rejection: its message field is shown as a toast; optString
                            // yields an empty string when the field is missing.
                            String errorMessage = json.optString("message");
                            ToastUtils.showCustomToast(getActivity(), errorMessage);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                // A null error is ignored without a toast.
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(getActivity(),
                        error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });

    }

    /**
     * Form-mode counterpart of startFaceCollect: it configures the SDK, submits name, ID and
     * cardType through recognizeSubmit, and on a successful reply starts face verification with
     * the same params map. name and id are carried through to handleResult for the success page.
     */
    protected void startFaceRecognize(final String name, final String id) {
        setFaceQualityConfig();
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", APIService.getInstance().getVerifyToken());
        params.put("id_name", name);
        params.put("id_no", id);
        params.put("certificate_type", cardType);
        params.put("match_source", "0");
        APIService.getInstance().recognizeSubmit(params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                JSONObject json;
                try {
                    if (result != null) {
                        json = new JSONObject(result);
                        // optBoolean gives false for a missing or non-boolean field, so such a
                        // reply ends the flow here without telling the user.
                        Boolean success = json.optBoolean("success");
                        if (!success) {
                            return;
                        }
                        FaceServiceManager.getInstance().startFaceVerify(getContext(), params, new FaceServiceCallbck() {
                            @Override
                            public void onCallback(final int resultCode, final Map<String, Object> data) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleResult(resultCode, data, name, id);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(getActivity(),
                        error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });
    }

    /**
     * @func 相关配置初始化
     */
    private void setFaceQualityConfig() {
        // A fresh FaceLiveConfig is built on each call from the console thresholds; if any step
        // throws, the exception is printed and this call stores nothing in FaceLiveManager.
        consoleConfig = ConsoleConfigManager.getInstance(getContext()).getConfig();
        try {
            FaceLiveConfig faceLiveConfig = new FaceLiveConfig();
            faceLiveConfig.setShowResultView(false);//不显示SDK的结果页面
            faceLiveConfig.setBlurnessValue(consoleConfig.getBlur());
            faceLiveConfig.setBrightnessValue((consoleConfig.getIllumination()));
            faceLiveConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            faceLiveConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            faceLiveConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            faceLiveConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            faceLiveConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            faceLiveConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            faceLiveConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            faceLiveConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());
            faceLiveConfig.setHeadPitchValue(consoleConfig.getPitch());
            faceLiveConfig.setHeadYawValue(consoleConfig.getYaw());
            faceLiveConfig.setHeadRollValue(consoleConfig.getRoll());
            // Recording defaults to off and the timeout dialog to on when these settings were
            // never saved.
            boolean isRecord = (boolean) SharedPreferencesUtil.getData(getContext(), "record_enable", false);
            faceLiveConfig.setOpenRecord(isRecord);//是否开启录制
            boolean isTimeout = (boolean) SharedPreferencesUtil.getData(getContext(), "timeout_enable", true);
            faceLiveConfig.setIsShowTimeoutDialog(isTimeout);//是否开启超时功能
            faceLiveConfig.setOutputImageType(0);
            faceLiveConfig.setIgnoreRecordError(true);//ignore exceptions that happen during recording
            faceLiveConfig.setActiveStrict(true);
            faceLiveConfig.setShowLanguageSwitch(false);
            // Liveness type is applied last, onto this same config object, and that method is the
            // one that hands it to FaceLiveManager.
            setFaceLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @func 设置活体检测类型
     */
    private void setFaceLivenessConfig(FaceLiveConfig faceLiveConfig) {
        // Stays null when getFaceLiveType is not 0 to 3, and that null is what gets set on the
        // config below.
        LivenessValueModel valueModel = null;
        try {
            // Types 0 and 1 both set the action list, random action count and liveness score; type
            // 2 sets only the score; type 3 leaves the value model as the config supplies it.
            if (consoleConfig.getFaceLiveType() == 0) {
                // 0 - 炫彩活体+动作一致性
                FaceLivenessType onlineLiveType = FaceLivenessType.COLORLIVENESS;
                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(true);
                valueModel = faceLiveConfig.getLivenessValueModel();
                // addAll appends to whatever list the config's value model already holds instead
                // of replacing it.
                valueModel.actionList.addAll(consoleConfig.getActions());
                valueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                valueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                // 1 - 动作活体
                FaceLivenessType onlineLiveType = FaceLivenessType.ACTIONLIVENESS;
                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(true);
                valueModel = faceLiveConfig.getLivenessValueModel();
                valueModel.actionList.addAll(consoleConfig.getActions());
                valueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                valueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                // 2- 静默活体
                FaceLivenessType onlineLiveType = FaceLivenessType.SILENTLIVENESS;
                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(false);
                valueModel = faceLiveConfig.getLivenessValueModel();
                valueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                // 3 - 炫彩活体
                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(false);
                valueModel = faceLiveConfig.getLivenessValueModel();
            }
            faceLiveConfig.setLivenessValueModel(valueModel);
            // This is the only place the finished config reaches FaceLiveManager; an exception
            // before it leaves FaceLiveManager unchanged by this call.
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @func 处理认证结果
     */
    private void handleResult(int resultCode, Map<String, Object> data, String name, String id) {
        // Only resultCode 0 goes on to parse resultJson; any other code is shown as a toast in the
        // form "code:resultMsg".
        if (resultCode == 0) {
            Log.d(TAG, resultCode + "," + data.get("resultMsg") +
                    "," + data.get("resultScore") + "," + data.get("sKey") + "," + data.get("xDeviceId") + "," + data.get("path"));
            String resultJson = (String) data.get("resultJson");
            // Starts at -1 so a reply that fails to parse leads to the failure page. optInt gives
            // 0 when error_code is absent, so a parsable reply without it counts as success. For
            // example {"error_code":0} opens VerifySuccessActivity, and {"error_code":5} opens
            // VerifyFailureActivity with err_code 5.
            int error_code = -1;
            try {
                JSONObject json = new JSONObject(resultJson);
                String log_id = json.optString("log_id");
                error_code = json.optInt("error_code");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (error_code == 0) {
                Intent intent = new Intent(getContext(), VerifySuccessActivity.class);
                intent.putExtra("userRealName", name);
                intent.putExtra("userCardId", id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), VerifyFailureActivity.class);
                intent.putExtra("err_code", error_code);
                startActivity(intent);
            }
        } else {
            ToastUtils.showCustomToast(getActivity(), resultCode + ":" + data.get("resultMsg"));
        }
    }


    /**
     * @func 检测姓名是否合法
     */
    boolean isChineseName(String name) {
        // Only types 0, 1, 3 and 4 are checked; any other value, such as 2 or 5, returns true at
        // once.
        if ((currentType != CARD_TYPE_MAINLAND_ID_CARD &&
                currentType != CARD_TYPE_HONGKONG_ID_CARD &&
                currentType != CARD_TYPE_CHINESE_PASSPORT &&
                currentType != CARD_TYPE_HONGKONG_RESIDENCE_PERMIT) ||
                currentType == CARD_TYPE_HONGKONG_NO_CHINESE) {
            //其他证件名字不校验
            return true;
        }
        // With a separator the name must be Han characters, exactly one separator, then more Han
        // characters: "张·三" passes, while "张··三" and "·三" fail. Without a separator it must be Han
        // characters only, so "Zhang" and an empty string fail.
        if (name.contains("●") || name.contains("•") || name.contains("▪") || name.contains("·") || name.contains(".")) {
            final String pattern = "^[\\u4e00-\\u9fa5]+[\u25CF\u2022\u25AA\u00B7.][\\u4e00-\\u9fa5]+$";
            return name.matches(pattern);
        } else {
            return name.matches("^[\\u4e00-\\u9fa5]+$");
        }
    }

    /**
     * @func 身份证有效性验证
     */
    boolean isIDCardValid(String idNo) {
        // IDCardUtil returns a message string and only that exact text counts as valid; a
        // ParseException also yields false.
        if (currentType == CARD_TYPE_MAINLAND_ID_CARD) {
            try {
                String errorInfo = IDCardUtil.iDCardValidate(idNo);
                if (errorInfo.equals("该身份证有效")) {
                    return true;
                }
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;// 是否中国大陆居民身份证
        } else if (currentType == CARD_TYPE_HONGKONG_ID_CARD) {// 是否中国香港居民身份证
            // matches needs the whole string to fit one alternative: "H12345678" and "12345678"
            // both pass.
            return idNo
                    .matches("^[H,M]\\d{10}|[H,M]\\d{8}|\\d{8}$");
        } else if (currentType == CARD_TYPE_FOREIGNER_PERMANENT_CARD) {// 是否外国人永久居留证
            // Three letters of a single case, then twelve digits: "ABC123456789012" passes,
            // "AbC123456789012" fails.
            return idNo.matches("[A-Z]{3}\\d{12}|[a-z]{3}\\d{12}$");
        } else if (currentType == CARD_TYPE_CHINESE_PASSPORT) {// 是否中华人民共和国护照
            // "E12345678" and "EA1234567" pass; any other first letter fails.
            return idNo
                    .matches("^[E]\\d{8}|[E][A-Z]\\d{7}$");
        } else if (currentType == CARD_TYPE_HONGKONG_NO_CHINESE) {// 是否中国香港身份证（无中文）
            // "HA1234567" passes; eight digits after HA fail.
            return idNo.matches("^(HA|MA)\\d{7}$");
        } else if (currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT) {// 是否中国香港居留证
            // Needs exactly 18 characters whose first six are 810000, 820000 or 830000; only that
            // prefix is checked, so "810000" followed by any twelve characters passes.
            if (idNo.length() == 18) {
                // 香港特别行政区 810000/澳门特别行政区 820000/台湾地区 830000
                String prefix = idNo.substring(0, 6);
                if ("810000".equals(prefix) || "820000".equals(prefix) || "830000".equals(prefix)) {
                    return true;
                }
            }
            return false;
        }
        // A type code outside 0 to 5 accepts every ID.
        return true;
    }

    /**
     * Registers bindData for the next-button check and wires three listeners. Focus shows the
     * clear icon only while the field is focused and non-empty. The text watcher resets the error
     * color and recomputes emptiness and the button state. The icon click empties the field, which
     * runs the watcher and so disables the button.
     */
    protected void bindEditText(final BindData bindData, final EditText editText, final ImageView imageView) {
        // The list does not deduplicate, so binding the same name twice adds two entries.
        bindDatas.add(bindData);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    imageView.setVisibility(View.GONE);
                } else if (editText.getText().toString().isEmpty()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every keystroke, so a field flagged red returns to the normal color as
                // soon as the user edits it.
                checkTextColor(editText, bindData);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    imageView.setVisibility(View.GONE);
                    bindData.inputEmpty = true;
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    bindData.inputEmpty = false;
                }
                // The button state is recomputed only here, so before the first edit btnNext keeps
                // whatever enabled state the layout gave it.
                checkNextBtnState();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Enabled only when every bound field is non-empty; for example, a filled name with a blank ID
     * disables the button.
     */
    private void checkNextBtnState() {
        for (BindData bindData : bindDatas) {
            if (bindData.inputEmpty) {
                btnNext.setEnabled(false);
                return;
            }
        }
        btnNext.setEnabled(true);
    }

    //检测文本变更颜色
    private void checkTextColor(EditText editText, BindData bindData) {
        // Resets only when an error was flagged, so ordinary typing does not set the color each
        // time.
        if (bindData.inputError) {
            editText.setTextColor(getResources().getColor(R.color.text_color));
            bindData.inputError = false;
        }
    }

    /**
     * One entry per bindEditText call; read by checkNextBtnState.
     */
    private final ArrayList<BindData> bindDatas = new ArrayList<>();

    /**
     * Per-field state: inputEmpty starts true and tracks the text, and inputError is set by the
     * next-button check and cleared on edit. Equality uses name alone.
     */
    static class BindData {
        private final String name;
        boolean inputError = false;
        boolean inputEmpty = true;

        public BindData(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BindData bindData = (BindData) o;
            return Objects.equals(name, bindData.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }

    /**
     * Builds the dialog once and reuses it; a back press can cancel it but a touch outside cannot.
     * Any exception is printed and swallowed.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                Window window = mProgressDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.layout_pb_baidu);
                }
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only while the dialog is showing and the activity is alive. The finally block
     * always drops the reference, so the next showProgressDialog builds a new dialog even if this
     * dismiss was skipped.
     */
    public void dismissProgressDialog() {
        try {
            if (mProgressDialog != null
                    && mProgressDialog.isShowing()
                    && getActivity() != null
                    && !getActivity().isFinishing()
                    && !getActivity().isDestroyed()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProgressDialog = null;
        }
    }
}
