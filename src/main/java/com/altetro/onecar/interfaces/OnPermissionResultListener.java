/*
 * Single no-argument callback invoked once a permission has been granted.
 */
package com.altetro.onecar.interfaces;

public interface OnPermissionResultListener {

    void permissionGrant();
}
