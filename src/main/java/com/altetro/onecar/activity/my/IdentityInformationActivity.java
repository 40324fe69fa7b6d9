/*
 * Collects a user's identity details and posts them as one profile update: photos of both sides of
 * an ID card, a merged copy of the two, a personal photo and the card number. On open it fetches
 * the saved profile and fills the screen. A card side taken with the ID camera is uploaded, and
 * its returned file is registered with the server. The registered record is then shown and sent
 * for OCR, and the front-side result fills the number field. Every network reply comes back
 * through onSuccess, which routes it by the integer tag given with each request, and submission is
 * gated by tryToPost plus, when the number was not recognised, a confirmation popup.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.example.fileselector.activity.UploadFileUtils;
import com.example.fileselector.bean.PassBackFileInfoBean;
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.OcrInfoBean;
import com.altetro.onecar.bean.OnlineFileBean;
import com.altetro.onecar.bean.UserCardInfoBean;
import com.altetro.onecar.bean.event.UserInfoChangeEvent;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GlideUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ImageUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.PopDeleteIDCardImage;
import com.altetro.onecar.view.PopShowBigImage;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class IdentityInformationActivity extends BaseActivity {


    @BindView(R.id.ed_card_info)
    AppCompatEditText edCardInfo;
    @BindView(R.id.iv_card_info_tips)
    AppCompatImageView ivCardInfoTips;
    @BindView(R.id.tv_card_info_tips)
    AppCompatTextView tvCardInfoTips;
    @BindView(R.id.sl_card_info)
    ShadowLayout slCardInfo;
    @BindView(R.id.iv_id_card_front)
    AppCompatImageView ivIdCardFront;
    @BindView(R.id.iv_add_id_card_front)
    AppCompatImageView ivAddIdCardFront;
    @BindView(R.id.iv_id_card_back)
    AppCompatImageView ivIdCardBack;
    @BindView(R.id.iv_add_id_card_back)
    AppCompatImageView ivAddIdCardBack;
    @BindView(R.id.iv_image_photo_tips)
    AppCompatImageView ivImagePhotoTips;
    @BindView(R.id.group_add_photo_tips)
    Group groupAddPhotoTips;
    @BindView(R.id.sl_image_photo_tips)
    ShadowLayout slImagePhotoTips;
    @BindView(R.id.iv_image_user_photo)
    AppCompatImageView ivImageUserPhoto;
    @BindView(R.id.sl_image_photo_add)
    ShadowLayout slImagePhotoAdd;
    @BindView(R.id.sl_del_camera)
    ShadowLayout slDelCamera;
    @BindView(R.id.iv_btn_delete_image_photo)
    ImageView ivDeletePersonImage;
    @BindView(R.id.iv_joint_image)
    AppCompatImageView ivJointImage;
    @BindView(R.id.btn_post)
    Button btnPost;

    /**
     * Tags for httpDao calls and for file uploads. The upload codes are reused as the tag when an
     * uploaded file is registered, so one value follows an image from upload to onSuccess.
     */
    private static final int GET_USER_INFO_TAG = 0x09;
    private static final int REQUEST_CODE_FOR_UPLOAD_USER_IMAGE = 0x04;
    private static final int REQUEST_CODE_FOR_UPLOAD_CARD_FRONT = 0x05;
    private static final int REQUEST_CODE_FOR_UPLOAD_CARD_BACK = 0x06;
    private static final int REQUEST_CODE_FOR_UPLOAD_CARD_JOINT = 0x07;


    /**
     * Tags for the OCR requests. onSuccess sends both to doParamsOcrInfo, which uses only the
     * front result as the source of the card number.
     */
    private static final int GET_OCR_CARD_ID_INFO_FRONT = 0x11;
    private static final int GET_OCR_CARD_ID_INFO_BACK = 0x12;

    private static final int UPDATE_USER_INFO_TAG = 0x10;

    /**
     * Last recognition state set by setIDCardNumb, one of the three ID_CARD values, which doSubmit
     * reads to decide whether to ask for confirmation. It is static, so every instance of this
     * screen shares it.
     */
    private static int cardDiscernType = -1;
    private static final int ID_CARD_NORMAL = 0;
    private static final int ID_CARD_SUCCESS = 1;
    private static final int ID_CARD_FAIL = 2;


    /**
     * Local file paths of the card sides taken with the camera in this session. Both must be
     * non-empty before tryToMergeImage builds the merged picture, and records loaded from the
     * server never fill them.
     */
    private String strFrontPath = "";
    private String strBackPath = "";
    private String strIdCardNumbInfo = "";
    private boolean isHasFrontCard = false;
    private boolean isHasBackCard = false;

    /**
     * Registered file records for each picture, where null means that picture is missing;
     * tryToPost refuses to submit while any of them is null.
     */
    private OnlineFileBean personFileBean;
    private OnlineFileBean frontFileBean;
    private OnlineFileBean backFileBean;
    private OnlineFileBean jointFileBean;


    /**
     * Views must be bound and listeners set before initDefaultImage touches them. Defaults are
     * applied before getHttpUserInfo, so the loaded profile overwrites them rather than the
     * reverse.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_identity_info, "身份信息");
        initClickListener();
        initDefaultImage();
        getHttpUserInfo();
    }

    /**
     * Puts every picture slot and the number field back to the empty state. It runs at start and
     * when the user confirms the delete popup, so that popup clears the personal photo as well as
     * the card images.
     */
    private void initDefaultImage() {
        isHasFrontCard = false;
        isHasBackCard = false;
        setIdCardAddState(1, true);
        setIdCardAddState(2, true);
        jointFileBean = null;
        ivJointImage.setImageResource(R.mipmap.icon_user_merage_card);
        setIDCardNumb(ID_CARD_NORMAL, "");
        groupAddPhotoTips.setVisibility(View.VISIBLE);
        ivDeletePersonImage.setVisibility(View.GONE);
        ivImageUserPhoto.setImageDrawable(null);
        personFileBean = null;
    }

    private void initClickListener() {
        // Opens a centred confirmation popup whose delete callback is onDeleteImage.
        slDelCamera.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            PopDeleteIDCardImage popDeleteIDCardImage = new PopDeleteIDCardImage(this);
            popDeleteIDCardImage.setDeleteImageInterface(this::onDeleteImage);
            popDeleteIDCardImage.setPopupGravity(Gravity.CENTER);
            popDeleteIDCardImage.showPopupWindow();
        });

        // The 1 here and the 2 below are the codes setIDCardData checks to tell front from back;
        // both taps need file permissions before the camera opens.
        ivAddIdCardFront.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            if (!tryHasFilePermissions()) return;
            IDCardCamera.create(this).openCamera(1);
        });
        ivAddIdCardBack.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            if (!tryHasFilePermissions()) return;
            IDCardCamera.create(this).openCamera(2);
        });
        // Tapping a card image previews it. showBigImage ignores a null record, and
        // setIdCardAddState keeps these views disabled while a slot shows its placeholder.
        ivIdCardFront.setOnClickListener(v -> {
            showBigImage(frontFileBean);
        });
        ivIdCardBack.setOnClickListener(v -> {
            showBigImage(backFileBean);
        });
        ivJointImage.setOnClickListener(v -> {
            showBigImage(jointFileBean);
        });
        slImagePhotoTips.setOnClickListener(v -> {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_person_hint);
            PopShowBigImage popShowBigImage = new PopShowBigImage(this, bitmap);
            popShowBigImage.setPopupGravity(Gravity.CENTER);
            popShowBigImage.showPopupWindow();
        });
        // The visibility of the add-photo hint group is the flag for whether a personal photo
        // exists: visible means none, so the tap starts a selection, and otherwise it previews the
        // current photo.
        slImagePhotoAdd.setOnClickListener(v -> {
            if (groupAddPhotoTips.getVisibility() == View.VISIBLE) {
                addImagePhoto();
            } else {
                showBigImage(personFileBean);
            }
        });
        // Clears only the personal photo; the card images and the number stay as they are.
        ivDeletePersonImage.setOnClickListener(v -> {
            groupAddPhotoTips.setVisibility(View.VISIBLE);
            personFileBean = null;
            ivImageUserPhoto.setImageDrawable(null);
            ivDeletePersonImage.setVisibility(View.GONE);
        });
        // The trimmed text is stored before validation, so tryToPost checks exactly what the user
        // typed.
        btnPost.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            strIdCardNumbInfo = edCardInfo.getText().toString().trim();
            if (!tryToPost()) return;
            doSubmit();
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: front, back, merged
     * image, non-empty number, number format, personal photo. For example, a 17-character number
     * passes the empty check but matches neither the 15- nor the 18-character pattern, so nothing
     * is submitted.
     */
    private boolean tryToPost() {
        if (frontFileBean == null) {
            ToastUtils.showToasts("请上传身份证正面照片");
            return false;
        }
        if (backFileBean == null) {
            ToastUtils.showToasts("请上传身份证反面照片");
            return false;
        }
        if (jointFileBean == null) {
            ToastUtils.showToasts("身份证正反面合并照片未上传，请上传后重试");
            return false;
        }
        if (TextUtils.isEmpty(strIdCardNumbInfo)) {
            ToastUtils.showToasts("请填写身份证号");
            return false;
        }
        if (!RegexUtils.isIDCard15(strIdCardNumbInfo) && !RegexUtils.isIDCard18(strIdCardNumbInfo)) {
            ToastUtils.showToasts("身份证号码录入错误，请修改后重新提交！");
            return false;
        }

        if (personFileBean == null) {
            ToastUtils.showToasts("请上传人员照片");
            return false;
        }

        return true;
    }

    /**
     * Opens the file selector for a single image, with compression following the stored isCompress
     * preference (default true). onActivityResult registers the selected file under the request
     * code, and REQUEST_CODE_FOR_UPLOAD_USER_IMAGE routes the reply to setImagePhoto.
     */
    private void addImagePhoto() {
        UploadFileUtils.FileSelector.create(getActivity())
                .setSelectFileType(1)
                .setIsCeShi(false)
                .setMaxSelect(1)
                .setSreUrl("https://sre-open-api.company.example/api/v1/buckets/sts")
                .setAppCode("YOUR_APP_CODE")
                .setResultCode(1234)
                .setMaxFileSize(300)
                .setShowProgress(false)
                .setShowOriginal(false)
                .setImageCompress(SharePreferenceUtils.getBoolean(this, "isCompress", true))
                .setResultCode(REQUEST_CODE_FOR_UPLOAD_USER_IMAGE)
                .start();
    }

    private void onDeleteImage() {
        initDefaultImage();
    }

    /**
     * Writes the number into the field, records the recognition state and restyles the field.
     * NORMAL hides the tip, SUCCESS shows it in success colours, and FAIL also swaps the hint and
     * shows the tip in failure colours; any other type only updates the text and the state. Typing
     * in the field by hand never changes the state, so a typed number still counts as not
     * recognised at submit.
     */
    private void setIDCardNumb(int type, String string) {
        edCardInfo.setText(string);
        edCardInfo.clearFocus();
        IdentityInformationActivity.cardDiscernType = type;
        switch (cardDiscernType) {
            case ID_CARD_NORMAL:
                edCardInfo.setHint("请输入身份证号码");
                edCardInfo.setHintTextColor(Color.parseColor("#ffa4abbb"));
                slCardInfo.setLayoutBackground(getResources().getColor(R.color.sl_edit_normal_bg_color));
                slCardInfo.setStrokeColor(getResources().getColor(R.color.sl_edit_normal_line_color));
                ivCardInfoTips.setVisibility(View.GONE);
                tvCardInfoTips.setVisibility(View.GONE);
                break;
            case ID_CARD_SUCCESS:
                edCardInfo.setHint("请输入身份证号码");
                edCardInfo.setHintTextColor(Color.parseColor("#ffa4abbb"));
                slCardInfo.setLayoutBackground(getResources().getColor(R.color.sl_edit_success_bg_color));
                slCardInfo.setStrokeColor(getResources().getColor(R.color.sl_edit_success_line_color));

                ivCardInfoTips.setVisibility(View.VISIBLE);
                tvCardInfoTips.setVisibility(View.VISIBLE);
                ivCardInfoTips.setImageResource(R.mipmap.icon_card_correct);
                tvCardInfoTips.setText("识别成功，请检查是否准确");
                tvCardInfoTips.setTextColor(getResources().getColor(R.color.sl_edit_success_line_color));
                break;
            case ID_CARD_FAIL:
                edCardInfo.setHint("上传身份证照片后自动识别填充");
                edCardInfo.setHintTextColor(Color.parseColor("#FF0C1E38"));
                slCardInfo.setLayoutBackground(getResources().getColor(R.color.sl_edit_fail_bg_color));
                slCardInfo.setStrokeColor(getResources().getColor(R.color.sl_edit_fail_line_color));

                ivCardInfoTips.setVisibility(View.VISIBLE);
                tvCardInfoTips.setVisibility(View.VISIBLE);
                ivCardInfoTips.setImageResource(R.mipmap.icon_card_error);
                tvCardInfoTips.setText("识别失败，请手动录入");
                tvCardInfoTips.setTextColor(getResources().getColor(R.color.sl_edit_fail_line_color));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the result code returned by the ID card camera
        if (resultCode == 17) {
            // The camera path goes to setIDCardData together with requestCode, which must be 1 or
            // 2 to fill a slot; an empty path is ignored.
            String path = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                setIDCardData(requestCode, path);
            }
        } else if (resultCode == RESULT_OK) {
            // requestCode is passed on unchanged as the registration tag, so it must be one of the
            // upload codes for onSuccess to place the file. Only the first successful file is
            // registered.
            ArrayList<PassBackFileInfoBean> successFileList = data.getParcelableArrayListExtra("successFileList");
            // Checked after reading the extras but before any view or network work.
            if (isDestroyed()) return;
            if (successFileList != null && !successFileList.isEmpty()) {
                PassBackFileInfoBean passBackFileInfoBean = successFileList.get(0);
                uploadImageUrlToServer(passBackFileInfoBean, requestCode);
            }
        }
    }


    /**
     * Stores the record and switches the slot to its filled look. Hiding the hint group is what
     * makes later taps preview instead of add.
     */
    private void setImagePhoto(OnlineFileBean fileBean) {
        personFileBean = fileBean;
        GlideUtils.showImage(this, fileBean.getUrl(), ivImageUserPhoto);
        groupAddPhotoTips.setVisibility(View.GONE);
        ivDeletePersonImage.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the record in the slot chosen by code and shows its image. Records loaded with the
     * profile (isFromServer true) skip OCR, while freshly uploaded front or back images are sent
     * for recognition; the merged image never is.
     */
    private void setUserCardImage(OnlineFileBean personFileBean, int code, boolean isFromServer) {
        AppCompatImageView imageView = null;
        switch (code) {
            case REQUEST_CODE_FOR_UPLOAD_CARD_FRONT:
                frontFileBean = personFileBean;
                imageView = this.ivIdCardFront;
                if (!isFromServer) {
                    getOcrCardIdInfo(personFileBean.getUrl(), GET_OCR_CARD_ID_INFO_FRONT);
                }
                break;
            case REQUEST_CODE_FOR_UPLOAD_CARD_BACK:
                backFileBean = personFileBean;
                imageView = this.ivIdCardBack;
                if (!isFromServer) {
                    getOcrCardIdInfo(personFileBean.getUrl(), GET_OCR_CARD_ID_INFO_BACK);
                }
                break;
            case REQUEST_CODE_FOR_UPLOAD_CARD_JOINT:
                jointFileBean = personFileBean;
                imageView = this.ivJointImage;
                break;
        }
        GlideUtils.showImage(this, personFileBean.getUrl(), imageView);
    }


    /**
     * Starts the upload, then always discards the old merged picture, because it no longer matches
     * the new side. With jointFileBean null, tryToPost blocks submission until the new merged
     * upload is registered. For example, after taking only the front, strBackPath is empty, so
     * tryToMergeImage returns and no merge happens until the back is taken too.
     */
    private void setIDCardData(int code, String path) {
        if (code == 1) {
            strFrontPath = path;
            doUploadLocalImage(path, REQUEST_CODE_FOR_UPLOAD_CARD_FRONT);
        } else if (code == 2) {
            strBackPath = path;
            doUploadLocalImage(path, REQUEST_CODE_FOR_UPLOAD_CARD_BACK);
        }
        jointFileBean = null;
        ivJointImage.setImageResource(R.mipmap.icon_user_merage_card);
        tryToMergeImage();
    }

    /**
     * Does nothing for an empty slot; otherwise it previews the record's URL in a centred popup.
     */
    private void showBigImage(OnlineFileBean personFileBean) {
        if (personFileBean == null) return;
        PopShowBigImage popShowBigImage = new PopShowBigImage(IdentityInformationActivity.this, personFileBean.getUrl());
        popShowBigImage.setPopupGravity(Gravity.CENTER);
        popShowBigImage.showPopupWindow();
    }

    /**
     * Code 1 is the front slot and 2 the back. With isInit true it restores the placeholder, shows
     * the add button, disables preview and forgets both the local path and the record. With false
     * it only hides the add button and enables preview, leaving the image to setUserCardImage.
     */
    private void setIdCardAddState(int code, boolean isInit) {
        if (code == 1) {
            if (isInit) {
                ivIdCardFront.setImageResource(R.mipmap.icon_id_card_front);
                ivAddIdCardFront.setVisibility(View.VISIBLE);
                ivIdCardFront.setEnabled(false);
                strFrontPath = "";
                frontFileBean = null;
            } else {
                ivAddIdCardFront.setVisibility(View.GONE);
                ivIdCardFront.setEnabled(true);
            }
        } else if (code == 2) {
            if (isInit) {
                ivIdCardBack.setImageResource(R.mipmap.icon_id_card_back);
                ivAddIdCardBack.setVisibility(View.VISIBLE);
                ivIdCardBack.setEnabled(false);
                strBackPath = "";
                backFileBean = null;
            } else {
                ivAddIdCardBack.setVisibility(View.GONE);
                ivIdCardBack.setEnabled(true);
            }
        }
    }

    /**
     * Runs only when both local paths exist. It decodes both files, passes them with the watermark
     * text to ImageUtil, saves the result and uploads it under the merged-image code.
     */
    private void tryToMergeImage() {
        if (TextUtils.isEmpty(strFrontPath) || TextUtils.isEmpty(strBackPath)) return;
        String string = "仅限于车务业务办理使用,他用无效";
        Bitmap bitmapFront = BitmapFactory.decodeFile(strFrontPath);
        Bitmap bitmapBack = BitmapFactory.decodeFile(strBackPath);
        Bitmap resultBitmap = ImageUtil.mergeTopImagesAndWatermark(bitmapFront, bitmapBack, string);
        String path = ImageUtil.saveBitmap(this, resultBitmap);
        doUploadLocalImage(path, REQUEST_CODE_FOR_UPLOAD_CARD_JOINT);
    }


    /**
     * Uploads one local file. The requestCode given here is the one that later picks the slot in
     * onSuccess, by way of onActivityResult and uploadImageUrlToServer.
     */
    private void doUploadLocalImage(String filePath, int requestCode) {
        UploadFileUtils.FileUpload.create(getActivity())
                .setFilePath(filePath)
                .setIsCeShi(false)
                .setSreUrl("https://sre-open-api.company.example/api/v1/buckets/sts")
                .setAppCode("YOUR_APP_CODE")
                .setResultCode(requestCode)
                .start();
    }

    /**
     * The image URL is appended as the url query value without further processing, and an empty
     * URL sends no request at all.
     */
    private void getOcrCardIdInfo(String url, int tag) {
        if (TextUtils.isEmpty(url)) return;
        String urlOcrGet = String.format("%s?url=%s", "http://203.0.113.10:17801/api/img_ocr/cardid", url);
        httpDao.get(urlOcrGet, null, tag);
    }

    /**
     * The progress dialog shown here is closed in onSuccess.
     */
    private void getHttpUserInfo() {
        showProgressDialog();
        String url = "https://serviceorder-api.company.example/api/Membership/GetUserCustomizeInfo";
        httpDao.get(url, null, GET_USER_INFO_TAG);
    }

    /**
     * When the number was not recognised, the user must confirm in a popup, and the update is then
     * sent flagged as not OCR-confirmed. Cancel or an outside tap only closes the popup.
     */
    private void doSubmit() {
        if (cardDiscernType != ID_CARD_SUCCESS) {
            QuickPopupBuilder.with(getActivity())
                    .contentView(R.layout.pop_try_to_submit_user_info)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.tv_submit, view -> {
                                submitHttpUserInfo(false);
                            }, true)
                            .withClick(R.id.tv_cancel, view -> {

                            }, true)
                            .dismissOnOutSideTouch(true))
                    .show();
        } else {
            submitHttpUserInfo(true);
        }
    }

    /**
     * Relies on tryToPost having checked every record. It reuses the fetched profile, so fields it
     * does not set go back unchanged, or starts a new one if the fetch gave nothing. Each record
     * gets its href from its url, and the card list is ordered front then back. The number is read
     * from the field again rather than from strIdCardNumbInfo.
     */
    private void submitHttpUserInfo(boolean isNormalOrder) {
        showProgressDialog();
        if (userCardInfoBean == null) {
            userCardInfoBean = new UserCardInfoBean();
        }
        userCardInfoBean.setIfOCRSuccess(isNormalOrder ? 1 : 0);
        userCardInfoBean.setIdCardNo(edCardInfo.getText().toString().trim());
        List<OnlineFileBean> listJoint = new ArrayList<>();
        jointFileBean.setHref(jointFileBean.getUrl());
        listJoint.add(jointFileBean);
        userCardInfoBean.setIdCarPic(listJoint);

        List<OnlineFileBean> listPerson = new ArrayList<>();
        personFileBean.setHref(personFileBean.getUrl());
        listPerson.add(personFileBean);
        userCardInfoBean.setPersonalPic(listPerson);

        List<OnlineFileBean> listCard = new ArrayList<>();
        frontFileBean.setHref(frontFileBean.getUrl());
        backFileBean.setHref(backFileBean.getUrl());
        listCard.add(frontFileBean);
        listCard.add(backFileBean);
        userCardInfoBean.setOrigionIdCarPic(listCard);

        String url_update = "https://serviceorder-api.company.example/api/Membership/updateUserCustomizeInfo";
        httpDao.post(url_update, userCardInfoBean, UPDATE_USER_INFO_TAG);
    }

    /**
     * resultCode here is the upload code and becomes the httpDao tag. The reply, which is the
     * registered record, is parsed in doParamsServiceImage, and FileLength is sent as a string.
     */
    private void uploadImageUrlToServer(PassBackFileInfoBean passBackFileInfoBean, int resultCode) {
        showProgressDialog();
        String url = "https://serviceorder-api.company.example/api/ResourceItem/AddResourceItem";
        Map<String, Object> map = new HashMap<>();
        map.put("FileName", passBackFileInfoBean.getFileName());
        map.put("Url", passBackFileInfoBean.getFileUrl());
        map.put("FileType", passBackFileInfoBean.getFileType());
        map.put("FileLength", "" + passBackFileInfoBean.getFileSize());
        httpDao.post(url, map, resultCode);
    }

    /**
     * Profile from the last successful fetch, or null until then; submitHttpUserInfo updates and
     * posts it.
     */
    UserCardInfoBean userCardInfoBean;

    @Override
    public void onSuccess(String result, int requestCode) {
        // Every reply closes the progress dialog before routing, and tags not listed below are
        // ignored.
        super.onSuccess(result, requestCode);
        dismissProgressDialog();
        switch (requestCode) {
            case GET_OCR_CARD_ID_INFO_BACK:
            case GET_OCR_CARD_ID_INFO_FRONT:
                doParamsOcrInfo(result, requestCode);
                break;
            case REQUEST_CODE_FOR_UPLOAD_USER_IMAGE:
            case REQUEST_CODE_FOR_UPLOAD_CARD_FRONT:
            case REQUEST_CODE_FOR_UPLOAD_CARD_BACK:
            case REQUEST_CODE_FOR_UPLOAD_CARD_JOINT:
                doParamsServiceImage(result, requestCode);
                break;
            case GET_USER_INFO_TAG:
                doInitDataParams(result);
                break;
            case UPDATE_USER_INFO_TAG:
                doParamsUploadInfo(result);
                break;
        }
    }

    @Override
    public void onErr(String result, int requestCode) {
        super.onErr(result, requestCode);
    }


    /**
     * For the back side only the nested status is read: isHasBackCard is set when it is 2, and the
     * field is left untouched. For the front, an empty body, unparsed JSON, a non-zero top-level
     * status, missing data or an empty card number all mark the field as failed. For example, a
     * top-level status of 0 with a non-empty card_no fills the field and sets the success state.
     */
    private void doParamsOcrInfo(String data, int requestCode) {
        if (requestCode == GET_OCR_CARD_ID_INFO_BACK) {
            if (TextUtils.isEmpty(data)) return;
            OcrInfoBean ocrInfoBean = GsonUtil.fromJson(data, OcrInfoBean.class);
            if (ocrInfoBean == null) return;
            if (ocrInfoBean.getData() == null) return;
            isHasBackCard = ocrInfoBean.getData().getStatus() == 2;
        } else {
            if (TextUtils.isEmpty(data)) {
                setIDCardNumb(ID_CARD_FAIL, "");
                return;
            }
            OcrInfoBean ocrInfoBean = GsonUtil.fromJson(data, OcrInfoBean.class);
            if (ocrInfoBean == null) {
                setIDCardNumb(ID_CARD_FAIL, "");
                return;
            }

            int status = ocrInfoBean.getStatus();
            if (status != 0) {
                setIDCardNumb(ID_CARD_FAIL, "");
                return;
            }

            if (ocrInfoBean.getData() == null) {
                setIDCardNumb(ID_CARD_FAIL, "");
                return;
            }

            isHasFrontCard = ocrInfoBean.getData().getStatus() == 1;
            String card_no = ocrInfoBean.getData().getCard_no();
            if (TextUtils.isEmpty(card_no)) {
                setIDCardNumb(ID_CARD_FAIL, "");
                return;
            }
            setIDCardNumb(ID_CARD_SUCCESS, card_no);
        }
    }

    /**
     * Fills the screen from the saved profile, and a stored number counts as recognised, so
     * submitting without retaking photos goes straight through. Original card images are sorted by
     * type, "0" for the front and "1" for the back, matching the types set in
     * doParamsServiceImage. Only the first merged entry and the first personal entry are shown.
     */
    private void doInitDataParams(String data) {
        if (TextUtils.isEmpty(data)) return;
        userCardInfoBean = GsonUtil.fromJson(data, UserCardInfoBean.class);
        if (userCardInfoBean == null) return;
        String idCardNo = userCardInfoBean.getIdCardNo();
        if (!TextUtils.isEmpty(idCardNo)) {
            setIDCardNumb(ID_CARD_SUCCESS, idCardNo);
        }

        List<OnlineFileBean> orgList = userCardInfoBean.getOrigionIdCarPic();
        if (orgList != null) {
            for (OnlineFileBean fileBean : orgList) {
                if (TextUtils.equals(fileBean.getOrigionIdCarPicType(), "0")) {
                    frontFileBean = fileBean;
                    setUserCardImage(fileBean, REQUEST_CODE_FOR_UPLOAD_CARD_FRONT, true);
                    setIdCardAddState(1, false);
                    isHasFrontCard = true;
                }
                if (TextUtils.equals(fileBean.getOrigionIdCarPicType(), "1")) {
                    backFileBean = fileBean;
                    setUserCardImage(fileBean, REQUEST_CODE_FOR_UPLOAD_CARD_BACK, true);
                    setIdCardAddState(2, false);
                    isHasBackCard = true;
                }
            }
        }

        List<OnlineFileBean> idCarPic = userCardInfoBean.getIdCarPic();
        if (idCarPic != null && !idCarPic.isEmpty()) {
            jointFileBean = idCarPic.get(0);
            GlideUtils.showImage(this, jointFileBean.getUrl(), ivJointImage);
        }

        List<OnlineFileBean> personal = userCardInfoBean.getPersonalPic();
        if (personal != null && !personal.isEmpty()) {
            setImagePhoto(personal.get(0));
        }
    }

    /**
     * Parses the registered record and places it by tag. The front gets type "0" and the back type
     * "1", so the two can be told apart when the profile is loaded again.
     */
    private void doParamsServiceImage(String data, int requestCode) {
        if (TextUtils.isEmpty(data)) return;
        OnlineFileBean fileBean = GsonUtil.fromJson(data, OnlineFileBean.class);
        switch (requestCode) {
            case REQUEST_CODE_FOR_UPLOAD_USER_IMAGE:
                setImagePhoto(fileBean);
                break;
            case REQUEST_CODE_FOR_UPLOAD_CARD_BACK:
                fileBean.setOrigionIdCarPicType("1");
                setUserCardImage(fileBean, REQUEST_CODE_FOR_UPLOAD_CARD_BACK, false);
                setIdCardAddState(2, false);
                break;
            case REQUEST_CODE_FOR_UPLOAD_CARD_FRONT:
                fileBean.setOrigionIdCarPicType("0");
                setUserCardImage(fileBean, REQUEST_CODE_FOR_UPLOAD_CARD_FRONT, false);
                setIdCardAddState(1, false);
                break;
            case REQUEST_CODE_FOR_UPLOAD_CARD_JOINT:
                setUserCardImage(fileBean, REQUEST_CODE_FOR_UPLOAD_CARD_JOINT, false);
                break;
        }
    }

    /**
     * Posts a UserInfoChangeEvent for other subscribers, then closes the screen 500 ms later
     * instead of immediately.
     */
    private void doParamsUploadInfo(String data) {
        ToastUtils.showToasts("提交成功");
        EventBus.getDefault().post(new UserInfoChangeEvent());
        new Handler().postDelayed(this::finish, 500);
    }
}
