/*
 * Wraps a camera plus microphone request through XXPermissions and reduces its callbacks to one
 * boolean for the caller.
 */
package com.example.fileselector.util;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限申请
 */
public class PermissionHelpUtils {

    /**
     * Result of a permission request: true only when every asked permission is granted.
     */
    public interface OnPermissionResultListener {
        void onResult(boolean hasPermissions);
    }

    /**
     * 录像需要的权限（相机、录音）；已全部授予时直接回调true
     */
    public static void tryHasVideoPermissions(Activity activity, OnPermissionResultListener listener) {
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all false) sends nothing from here; the listener then
                        // learns the outcome only through onDenied.
                        if (all) {
                            listener.onResult(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Reports false whether or not the user chose never to be asked again; the
                        // never flag is not passed on.
                        listener.onResult(false);
                    }
                });
    }
}
