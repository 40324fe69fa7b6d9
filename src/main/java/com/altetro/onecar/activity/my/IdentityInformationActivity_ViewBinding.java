/*
 * Binds the views of IdentityInformationActivity's layout to its fields, and later clears them.
 * The two-argument constructor searches a source view for each required resource id, casts the
 * match to the declared class and writes it straight into the activity's package-visible fields.
 * unbind reverses this by nulling every field. A binding is built once, after the layout exists,
 * and unbound at most once. After that the activity's view fields are null.
 */
package com.altetro.onecar.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;

public class IdentityInformationActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the same activity; setting it to null afterwards marks this binding
     * as used up.
     */
    private IdentityInformationActivity target;

    public IdentityInformationActivity_ViewBinding(IdentityInformationActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public IdentityInformationActivity_ViewBinding(IdentityInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception if the id is missing or the view is not of the given
        // class. The quoted field text names the culprit, so layout ids and field types must be
        // kept in step.
        target.slDelCamera = Utils.findRequiredViewAsType(source, R.id.sl_del_camera, "field 'slDelCamera'", ShadowLayout.class);
        target.ivIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'ivIdCardFront'", AppCompatImageView.class);
        target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'ivIdCardBack'", AppCompatImageView.class);
        target.ivAddIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_add_id_card_front, "field 'ivAddIdCardFront'", AppCompatImageView.class);
        target.ivAddIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_add_id_card_back, "field 'ivAddIdCardBack'", AppCompatImageView.class);
        target.ivJointImage = Utils.findRequiredViewAsType(source, R.id.iv_joint_image, "field 'ivJointImage'", AppCompatImageView.class);
        target.slCardInfo = Utils.findRequiredViewAsType(source, R.id.sl_card_info, "field 'slCardInfo'", ShadowLayout.class);
        target.edCardInfo = Utils.findRequiredViewAsType(source, R.id.ed_card_info, "field 'edCardInfo'", AppCompatEditText.class);
        target.ivCardInfoTips = Utils.findRequiredViewAsType(source, R.id.iv_card_info_tips, "field 'ivCardInfoTips'", AppCompatImageView.class);
        target.tvCardInfoTips = Utils.findRequiredViewAsType(source, R.id.tv_card_info_tips, "field 'tvCardInfoTips'", AppCompatTextView.class);
        target.slImagePhotoTips = Utils.findRequiredViewAsType(source, R.id.sl_image_photo_tips, "field 'slImagePhotoTips'", ShadowLayout.class);
        target.ivImagePhotoTips = Utils.findRequiredViewAsType(source, R.id.iv_image_photo_tips, "field 'ivImagePhotoTips'", AppCompatImageView.class);
        target.slImagePhotoAdd = Utils.findRequiredViewAsType(source, R.id.sl_image_photo_add, "field 'slImagePhotoAdd'", ShadowLayout.class);
        target.ivImageUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_image_user_photo, "field 'ivImageUserPhoto'", AppCompatImageView.class);
        target.groupAddPhotoTips = Utils.findRequiredViewAsType(source, R.id.group_add_photo_tips, "field 'groupAddPhotoTips'", Group.class);
        target.btnPost = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btnPost'", Button.class);
        // The id and field names differ here: iv_btn_delete_image_photo fills ivDeletePersonImage,
        // so renaming either side means editing this line.
        target.ivDeletePersonImage = Utils.findRequiredViewAsType(source, R.id.iv_btn_delete_image_photo, "field 'ivDeletePersonImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        IdentityInformationActivity target = this.target;
        // A second call throws instead of passing silently, so whoever owns this binding must call
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference stops the activity from holding the view tree after
        // teardown; any code that reads these fields later sees null.
        target.slDelCamera = null;
        target.ivIdCardFront = null;
        target.ivIdCardBack = null;
        target.ivAddIdCardFront = null;
        target.ivAddIdCardBack = null;
        target.ivJointImage = null;
        target.slCardInfo = null;
        target.edCardInfo = null;
        target.ivCardInfoTips = null;
        target.tvCardInfoTips = null;
        target.slImagePhotoTips = null;
        target.ivImagePhotoTips = null;
        target.slImagePhotoAdd = null;
        target.ivImageUserPhoto = null;
        target.groupAddPhotoTips = null;
        target.btnPost = null;
        target.ivDeletePersonImage = null;
    }
}
