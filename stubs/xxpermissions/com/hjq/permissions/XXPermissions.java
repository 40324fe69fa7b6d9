// Stand-in for the XXPermissions library (com.hjq.permissions), not the library itself.
// Checks and requests go through Android's own permission APIs: a headless fragment asks for
// the runtime permissions, and MANAGE_EXTERNAL_STORAGE opens the all-files-access settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                if (p != null && !mPermissions.contains(p)) {
                    mPermissions.add(p);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (callback == null || mPermissions.isEmpty()) {
            return;
        }
        List<String> all = new ArrayList<>(mPermissions);
        if (isGranted(mContext, all.toArray(new String[0]))) {
            callback.onGranted(all, true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Without a live activity nothing can be asked; the missing ones count as denied.
            List<String> denied = getDenied(mContext, all);
            List<String> granted = new ArrayList<>(all);
            granted.removeAll(denied);
            callback.onDenied(denied, false);
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            return;
        }
        PermissionFragment.launch(activity, all, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return permissions != null && isGranted(context, permissions.toArray(new String[0]));
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return isStorageManager();
            }
            return isGranted(context, Permission.Group.STORAGE);
        }
        if (Permission.ACCESS_BACKGROUND_LOCATION.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isGranted(context, Permission.ACCESS_FINE_LOCATION);
        }
        if ((Permission.READ_EXTERNAL_STORAGE.equals(permission) || Permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return isStorageManager()
                    || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** All-files access; a device without a shared storage volume has none to grant. */
    private static boolean isStorageManager() {
        try {
            return Environment.isExternalStorageManager();
        } catch (RuntimeException noSharedStorage) {
            return false;
        }
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Opens the app's permission settings page. */
    public static void startPermissionActivity(Context context) {
        startPermissionActivity(context, (String[]) null);
    }

    /** Opens the settings page where the given permissions are granted. */
    public static void startPermissionActivity(Context context, String[] permissions) {
        Intent intent = settingsIntent(context, permissions == null ? Collections.<String>emptyList() : Arrays.asList(permissions));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only a request for MANAGE_EXTERNAL_STORAGE alone gets its own settings page; any other list
     * opens the app details page, while the library picks dedicated pages for its other special
     * permissions too.
     */
    static Intent settingsIntent(Context context, List<String> permissions) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        if (permissions.size() == 1 && Permission.MANAGE_EXTERNAL_STORAGE.equals(permissions.get(0))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pkg);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that runs one request and reports back to the callback. */
    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_SPECIAL = 1024;
        private static final int REQUEST_RUNTIME = 1025;
        private List<String> mAll;
        private OnPermissionCallback mCallback;
        private boolean mStarted;

        static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.mAll = permissions;
            fragment.mCallback = callback;
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mStarted || mAll == null) {
                return;
            }
            mStarted = true;
            if (mAll.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !isStorageManager()) {
                startActivityForResult(settingsIntent(getActivity(), Collections.singletonList(Permission.MANAGE_EXTERNAL_STORAGE)), REQUEST_SPECIAL);
                return;
            }
            requestRuntime();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_SPECIAL) {
                requestRuntime();
            }
        }

        private void requestRuntime() {
            List<String> ask = new ArrayList<>();
            for (String p : getDenied(getActivity(), mAll)) {
                if (Permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        ask.addAll(Arrays.asList(Permission.Group.STORAGE));
                    }
                } else if (Permission.ACCESS_BACKGROUND_LOCATION.equals(p) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ask.add(Permission.ACCESS_FINE_LOCATION);
                } else {
                    ask.add(p);
                }
            }
            if (ask.isEmpty()) {
                finish();
            } else {
                requestPermissions(ask.toArray(new String[0]), REQUEST_RUNTIME);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_RUNTIME) {
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            if (activity == null || callback == null) {
                return;
            }
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = getDenied(activity, mAll);
            if (denied.isEmpty()) {
                callback.onGranted(new ArrayList<>(mAll), true);
                return;
            }
            boolean never = false;
            for (String p : denied) {
                // Asked and refused without the rationale flag: the user chose "don't ask again".
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && !activity.shouldShowRequestPermissionRationale(p)) {
                    never = true;
                }
            }
            List<String> granted = new ArrayList<>(mAll);
            granted.removeAll(denied);
            callback.onDenied(denied, never);
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
        }
    }
}
