/*
 * Holds the plan settings the app reads from the console export. parse starts from a default
 * instance and overwrites each field only when its key is present and convertible, so an absent or
 * partial export still yields a full set. ConsoleConfigManager creates one instance per process,
 * and readers such as APIService (plan id) and the edit form (OCR switch) use the getters; nothing
 * here changes the values after parse.
 */
package com.baidu.idl.face.example.model;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Plan settings exported from the face real-name console: plan id, OCR switch, liveness type and
 * actions, and the face quality thresholds. A key missing from the export keeps the default
 * below (normal-quality thresholds).
 */
public class ConsoleConfig {

    /**
     * Empty by default; it is sent as plan_id when a verify token is requested.
     */
    private String planId = "";
    /**
     * Fallback for the OCR link; a switch the user saved in settings takes precedence.
     */
    private boolean useOcr = true;
    /**
     * 0 炫彩+动作, 1 动作, 2 静默, 3 炫彩
     */
    private int faceLiveType = 0;
    private int faceActionNum = 3;
    /**
     * Empty unless the export lists actions; parse only appends, so the order follows the export.
     */
    private List<LivenessTypeEnum> actions = new ArrayList<>();
    /**
     * The quality thresholds below are narrowed from double to float when read from the export.
     */
    private float liveScore = 0.8f;
    private float blur = 0.5f;
    private float illumination = 40f;
    private float maxIllumination = 220f;
    private float leftEyeOcclu = 0.5f;
    private float rightEyeOcclu = 0.5f;
    private float noseOcclu = 0.5f;
    private float mouthOcclu = 0.5f;
    private float leftCheekOcclu = 0.5f;
    private float rightCheekOcclu = 0.5f;
    private float chinOcclu = 0.5f;
    /**
     * Head pose limits are whole numbers; an exported 20.7 is truncated to 20 by optInt.
     */
    private int pitch = 20;
    private int yaw = 18;
    private int roll = 20;

    /**
     * Reads the exported JSON. Actions are given by LivenessTypeEnum name; unknown names are
     * skipped.
     */
    public static ConsoleConfig parse(JSONObject json) {
        ConsoleConfig config = new ConsoleConfig();
        // A null object, as given when no export could be read, returns the defaults unchanged.
        if (json == null) {
            return config;
        }
        // Each opt call falls back to the current default, so a missing key or a value of the
        // wrong kind, such as "liveScore":"high", keeps the default 0.8.
        config.planId = json.optString("planId", config.planId);
        config.useOcr = json.optBoolean("useOcr", config.useOcr);
        config.faceLiveType = json.optInt("faceLiveType", config.faceLiveType);
        config.faceActionNum = json.optInt("faceActionNum", config.faceActionNum);
        JSONArray actionArray = json.optJSONArray("actions");
        if (actionArray != null) {
            for (int i = 0; i < actionArray.length(); i++) {
                try {
                    // valueOf needs the exact constant name; an empty or unknown entry throws
                    // IllegalArgumentException and is skipped, so the list can hold fewer entries
                    // than the export lists.
                    config.actions.add(LivenessTypeEnum.valueOf(actionArray.optString(i)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        config.liveScore = (float) json.optDouble("liveScore", config.liveScore);
        config.blur = (float) json.optDouble("blur", config.blur);
        config.illumination = (float) json.optDouble("illumination", config.illumination);
        config.maxIllumination = (float) json.optDouble("maxIllumination", config.maxIllumination);
        config.leftEyeOcclu = (float) json.optDouble("leftEyeOcclu", config.leftEyeOcclu);
        config.rightEyeOcclu = (float) json.optDouble("rightEyeOcclu", config.rightEyeOcclu);
        config.noseOcclu = (float) json.optDouble("noseOcclu", config.noseOcclu);
        config.mouthOcclu = (float) json.optDouble("mouthOcclu", config.mouthOcclu);
        config.leftCheekOcclu = (float) json.optDouble("leftCheekOcclu", config.leftCheekOcclu);
        config.rightCheekOcclu = (float) json.optDouble("rightCheekOcclu", config.rightCheekOcclu);
        config.chinOcclu = (float) json.optDouble("chinOcclu", config.chinOcclu);
        config.pitch = json.optInt("pitch", config.pitch);
        config.yaw = json.optInt("yaw", config.yaw);
        config.roll = json.optInt("roll", config.roll);
        return config;
    }

    public String getPlanId() {
        return planId;
    }

    public boolean getUseOcr() {
        return useOcr;
    }

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public int getFaceActionNum() {
        return faceActionNum;
    }

    public List<LivenessTypeEnum> getActions() {
        return actions;
    }

    public float getLiveScore() {
        return liveScore;
    }

    public float getBlur() {
        return blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
