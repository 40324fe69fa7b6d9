/*
 * Fills the five permission-status TextView fields of `PermissionActivity` from its layout and
 * clears them again in `unbind`. No listeners are attached, so unbinding only nulls the fields.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // The decor view is the lookup root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its view is absent or of the wrong type.
    target.tvAddressPermission = Utils.findRequiredViewAsType(source, R.id.tv_address_permission, "field 'tvAddressPermission'", TextView.class);
    target.tvCallPermission = Utils.findRequiredViewAsType(source, R.id.tv_call_permission, "field 'tvCallPermission'", TextView.class);
    target.tvFilePermission = Utils.findRequiredViewAsType(source, R.id.tv_file_permission, "field 'tvFilePermission'", TextView.class);
    target.tvCameraPermission = Utils.findRequiredViewAsType(source, R.id.tv_camera_permission, "field 'tvCameraPermission'", TextView.class);
    target.tvMicPermission = Utils.findRequiredViewAsType(source, R.id.tv_mic_permission, "field 'tvMicPermission'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // `target` is nulled on the first call, so calling `unbind` twice throws rather than silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressPermission = null;
    target.tvCallPermission = null;
    target.tvFilePermission = null;
    target.tvCameraPermission = null;
    target.tvMicPermission = null;
  }
}
