/*
 * Supplies one fixed ID string through a static getter and holds no state.
 */
package com.altetro.onecar.utils;

public class NormalUtils {

    public static String getTTSAppID() {
        return "YOUR_TTS_APP_ID";
    }

}
