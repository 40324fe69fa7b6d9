// Stand-in for the XXPermissions library (com.hjq.permissions), not the library itself.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** @param all whether every requested permission was granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never whether a denied permission was denied for good (don't ask again) */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
