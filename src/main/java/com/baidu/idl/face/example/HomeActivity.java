/*
 * Entry screen for the identity check. onCreate requests an API access token, starts the OCR and
 * face-service SDKs and loads the console configuration. Each button requires the agreement box
 * and a non-empty access token, then asks for a verify token. The verify-token callback picks the
 * next step by match source: it opens InputActivity for collection or comparison, or it runs
 * liveness. For liveness, setFaceQualityConfig and setFaceLivenessConfig push thresholds into
 * FaceLiveManager before startFaceVerify, and handleResult opens the success or failure screen.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.manager.APIService;
import com.baidu.idl.face.example.manager.ConsoleConfigManager;
import com.baidu.idl.face.example.model.ConsoleConfig;
import com.baidu.idl.face.example.model.VerifyToken;
import com.baidu.idl.face.example.utils.SharedPreferencesUtil;
import com.baidu.idl.face.example.utils.ToastUtils;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private Activity mActivity;
    private CheckBox isCheckBox;
    /**
     * Holds the console thresholds and liveness type. It is loaded in onCreate and reloaded in
     * setFaceQualityConfig just before each liveness run.
     */
    private ConsoleConfig consoleConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registers in the application's activity map so that
        // ExampleApplication.destroyAllActivitys can finish this screen.
        ExampleApplication.addDestroyActivity(this, getClass().getName());
        mActivity = this;
        initView();
        // Starts the asynchronous token request. The buttons refuse to go on until APIService
        // returns a non-empty access token.
        getAccessToken();
        //初始化ocr
        OCR.getInstance(this).initAccessToken(new com.baidu.ocr.sdk.OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                if (!TextUtils.isEmpty(accessToken.getAccessToken())) {
                    String token = accessToken.getAccessToken();
                    Log.d("ocr callback", "ocr init success!");
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                Log.d("ocr callback", "resultCode:" + error.getErrorCode() + ",resultMsg:" + error.getMessage());
            }
        }, getApplicationContext());
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();
        // The face-service init result is only logged; no later step checks it.
        FaceServiceManager.getInstance().init(
                this, "RealNameAuthentica-face-android", "idl-license.face-android", "idl-key.face-android", new FaceInitCallback() {
                    @Override
                    public void onCallback(int resultCode, String resultMsg) {
                        Log.d("init callback", "resultCode:" + resultCode + ",resultMsg:" + resultMsg);
                    }
                });
    }

    private void initView() {
        isCheckBox = (CheckBox) findViewById(R.id.is_check_box);
        findViewById(R.id.face_agreement).setOnClickListener(this);
        findViewById(R.id.but_start_gather).setOnClickListener(this);
        findViewById(R.id.but_start_liveness).setOnClickListener(this);
        findViewById(R.id.but_start_match).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // These are separate if blocks, but each view has a distinct id, so at most one branch
        // runs per click.
        if (view.getId() == R.id.face_agreement) {
            //跳转到协议界面
            startActivity(new Intent(mActivity, FaceHomeAgreementActivity.class));
        }
        // Buttons map to match sources as gather "0", match "1" and liveness "2"; getVerifyToken
        // chooses the next screen from that value.
        if (view.getId() == R.id.but_start_gather) {
            if (!isCheckBox.isChecked()) {
                //检查是否同意协议
                ToastUtils.showCustomToast(this, "请先同意《实名认证用户隐私协议》");
                return;
            }
            if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
                //检查AccessToken
                ToastUtils.showCustomToast(this, "AccessToken不能为空");
                return;
            } else {
                getVerifyToken("0");
            }
        }
        if (view.getId() == R.id.but_start_liveness) {
            if (!isCheckBox.isChecked()) {
                //检查是否同意协议
                ToastUtils.showCustomToast(this, "请先同意《实名认证用户隐私协议》");
                return;
            }
            if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
                //检查AccessToken
                ToastUtils.showCustomToast(this, "AccessToken不能为空");
                return;
            } else {
                //获取VerifyToken,用于认证接口调用
                getVerifyToken("2");
            }
        }
        if (view.getId() == R.id.but_start_match) {
            if (!isCheckBox.isChecked()) {
                //检查是否同意协议
                ToastUtils.showCustomToast(this, "请先同意《实名认证用户隐私协议》");
                return;
            }
            if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
                //检查AccessToken
                ToastUtils.showCustomToast(this, "AccessToken不能为空");
                return;
            } else {
                //获取VerifyToken,用于认证接口调用
                getVerifyToken("1");
            }
        }
    }

    /**
     * 获取AccessToken
     */
    private void getAccessToken() {
        //重置AccessToken等信息
        APIService.getInstance().init();
        //AK鉴权方式,初始化AccessToken
        APIService.getInstance().initAccessTokenWithAkSk(
                new OnResultListener<com.baidu.idl.face.example.model.AccessToken>() {
                    @Override
                    public void onResult(com.baidu.idl.face.example.model.AccessToken result) {
                        if (result != null) {
                            String accessToken = result.getAccessToken();
                        }
                    }

                    @Override
                    public void onError(FaceException error) {
                        // A null error is ignored. Otherwise the error is shown as a toast in the
                        // form code:message.
                        if (error == null) {
                            return;
                        }
                        ToastUtils.showCustomToast(HomeActivity.this, error.getErrorCode() + ":" + error.getErrorMessage());
                    }
                }, "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    /**
     * 获取verifyToken，主要用于比对或认证功能校验
     *
     * @param matchSource 0为人脸采集 1为比对 2活体检测
     */
    private void getVerifyToken(String matchSource) {
        // matchSource is captured by the anonymous listener, so it must stay effectively final. It
        // is also passed to initVerifyToken itself.
        APIService.getInstance().initVerifyToken(
                HomeActivity.this, new OnResultListener<VerifyToken>() {
                    @Override
                    public void onResult(VerifyToken result) {
                        // A missing result or token ends the flow silently, with no toast.
                        if (result == null || result.getVerifyToken() == null) {
                            return;
                        }
                        // Only the collection path stores the verify token, under
                        // baidu_verify_token. The comparison path instead passes isMatchFace=true,
                        // so InputActivity shows the upload fragment rather than the OCR/edit
                        // pair.
                        if ("0".equals(matchSource)) {
                            SharedPreferencesUtil.saveData(HomeActivity.this, "baidu_verify_token", result.getVerifyToken());
                            startActivity(new Intent(HomeActivity.this, InputActivity.class));
                        } else if ("1".equals(matchSource)) {
                            startActivity(new Intent(HomeActivity.this, InputActivity.class).putExtra("isMatchFace", true));
                        } else if ("2".equals(matchSource)) {
                            //活体检测功能，处理真人检测逻辑，app检测通过后再调用下一步。
                            startFaceLiveness();
                        }
                    }

                    @Override
                    public void onError(FaceException error) {
                        if (error == null) {
                            return;
                        }
                        ToastUtils.showCustomToast(HomeActivity.this, error.getErrorCode() + ":" + error.getErrorMessage());
                    }
                }, matchSource);
    }

    /**
     * Runs liveness once a verify token exists. It configures FaceLiveManager first and then
     * starts verification. Here match_source is the integer 2, while getVerifyToken used the
     * string "2".
     */
    private void startFaceLiveness() {
        //初始化参数设置
        setFaceQualityConfig();
        // verify_token is read from APIService. This method is reached only from the
        // initVerifyToken success callback, so the token has just been fetched.
        final Map<String, Object> config = new HashMap<>();
        config.put("verify_token", APIService.getInstance().getVerifyToken());
        config.put("plan_id", consoleConfig.getPlanId());
        config.put("match_source", 2);
        // onCancel does nothing, so a cancelled run leaves the user on this screen with no
        // message.
        FaceServiceManager.getInstance().startFaceVerify(this, config, new FaceServiceCallbck() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                // The result is posted to the UI thread because handleResult starts activities and
                // shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(resultCode, resultMap);
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh FaceLiveConfig from the console config and the saved switches. Recording
     * defaults to off and the timeout prompt to on, matching SettingActivity. Any exception, such
     * as from the Boolean casts, is printed and setFaceLivenessConfig is skipped, so no new config
     * reaches FaceLiveManager.
     */
    private void setFaceQualityConfig() {
        // Reloading here picks up configuration changes made since onCreate.
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        try {
            FaceLiveConfig faceConfig = new FaceLiveConfig();
            //活体检测结果界面不需要显示，用户自己去实现自己的结果界面
            faceConfig.setShowResultView(false);
            // 模糊度值
            faceConfig.setBlurnessValue(consoleConfig.getBlur());
            // 最小光照阈值
            faceConfig.setBrightnessValue(consoleConfig.getIllumination());
            // 最大光照阈值
            faceConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            // 左眼遮挡阈值
            faceConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            // 右眼遮挡阈值
            faceConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            // 鼻子遮挡阈值
            faceConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            // 嘴巴遮挡阈值
            faceConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            // 左脸颊遮挡阈值
            faceConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            // 右脸颊遮挡阈值
            faceConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            // 下巴遮挡阈值
            faceConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());
            // 人脸姿态角阈值
            faceConfig.setHeadPitchValue(consoleConfig.getPitch());
            faceConfig.setHeadYawValue(consoleConfig.getYaw());
            faceConfig.setHeadRollValue(consoleConfig.getRoll());
            // 是否开启录屏
            faceConfig.setOpenRecord((Boolean) SharedPreferencesUtil.
                    getData(this, SettingActivity.RECORD_ENABLE, false));
            // 是否弹出超时提示框
            faceConfig.setIsShowTimeoutDialog((Boolean) SharedPreferencesUtil.
                    getData(this, SettingActivity.TIMEOUT_ENABLE, true));
            // 设置输出类型
            faceConfig.setOutputImageType(0);
            // 是否忽略录屏相关的异常
            faceConfig.setIgnoreRecordError(true);
            faceConfig.setActiveStrict(true);
            //配置活体检测参数
            setFaceLivenessConfig(faceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFaceLivenessConfig(FaceLiveConfig faceConfig) {
        // livenessModel stays null for a liveness type outside 0–3, and that null is what
        // setLivenessValueModel receives.
        LivenessValueModel livenessModel = null;
        try {
            // Liveness types are 0 colour plus action, 1 action only, 2 silent and 3 colour only.
            // Only 0 and 1 fill the action list and count. Type 3 sets no liveness score here.
            if (consoleConfig.getFaceLiveType() == 0) {
                FaceLivenessType faceLivenessType = FaceLivenessType.COLORLIVENESS;
                faceConfig.setIsOpenColorLive(true);
                faceConfig.setIsOpenActionLive(true);
                // addAll appends the console actions to whatever list the model already holds.
                livenessModel = faceConfig.getLivenessValueModel();
                // 设置炫彩+动作活体检测动作列表
                livenessModel.actionList.addAll(consoleConfig.getActions());
                //设置炫彩+动作活体检测Action个数
                livenessModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                //活体分数阈值
                livenessModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                FaceLivenessType faceLivenessType = FaceLivenessType.ACTIONLIVENESS;
                faceConfig.setIsOpenColorLive(false);
                faceConfig.setIsOpenActionLive(true);
                livenessModel = faceConfig.getLivenessValueModel();
                // 设置动作活体检测动作列表
                livenessModel.actionList.addAll(consoleConfig.getActions());
                //设置动作活体检测Action个数
                livenessModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                //活体分数阈值
                livenessModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                FaceLivenessType faceLivenessType = FaceLivenessType.SILENTLIVENESS;
                faceConfig.setIsOpenColorLive(false);
                faceConfig.setIsOpenActionLive(false);
                livenessModel = faceConfig.getLivenessValueModel();
                //活体分数阈值
                livenessModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                faceConfig.setIsOpenColorLive(true);
                faceConfig.setIsOpenActionLive(false);
                livenessModel = faceConfig.getLivenessValueModel();
            }
            faceConfig.setLivenessValueModel(livenessModel);
            // The settings take effect only after this call, which is why startFaceLiveness runs
            // configuration before startFaceVerify.
            FaceLiveManager.getInstance().setFaceConfig(faceConfig);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resultCode 0 means the SDK finished and supplied resultJson. Any other code is shown as a
     * toast with resultMsg.
     */
    private void handleResult(int resultCode, Map<String, Object> resultMap) {
        if (resultCode == 0) {
            Log.d(TAG, resultCode + "," + resultMap.get("resultMsg") + "," +
                    resultMap.get("resultScore") + "," + resultMap.get("sKey") + "," +
                    resultMap.get("xDeviceId") + "," + resultMap.get("path"));
            //处理上传结果
            String resultJson = (String) resultMap.get("resultJson");
            // errorCode starts at -1, so a JSON parse failure opens the failure screen with
            // err_code -1. Valid JSON without error_code makes optInt return 0, which opens the
            // success screen.
            int errorCode = -1;
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                String logId = jsonObject.optString("log_id");
                errorCode = jsonObject.optInt("error_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (errorCode == 0) {
                startActivity(new Intent(HomeActivity.this, VerifySuccessActivity.class));
            } else {
                Intent intent = new Intent(HomeActivity.this, VerifyFailureActivity.class);
                intent.putExtra("err_code", errorCode);
                startActivity(intent);
            }
        } else {
            //检测失败,处理自己的逻辑
            ToastUtils.showCustomToast(this, resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both SDKs that onCreate initialised.
        FaceServiceManager.release();
        OCR.getInstance(this).release();
    }
}
