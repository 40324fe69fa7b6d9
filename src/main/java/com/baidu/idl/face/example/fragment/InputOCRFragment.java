/*
 * Reads the name and ID number off a photo of a mainland ID card's portrait side and fills them
 * into the inherited form fields, where they stay editable. Tapping the card image opens the
 * system content picker. The picked picture is decoded with its longest side at most 1920, shown,
 * and sent as base64 through APIService.idCardFrontOcr; the answer's words_result is then parsed
 * into the name and number fields. A progress dialog covers the request, and both callbacks, which
 * run on the main thread, close it. The EventBus registration and the authentication answer work
 * as in the edit form.
 */
package com.baidu.idl.face.example.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.idl.face.example.InputActivity;
import com.baidu.idl.face.example.OnResultListener;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.event.IsIDCardAuthenticatedEvent;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.manager.APIService;
import com.baidu.idl.face.example.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func 身份证人像面识别（中国大陆居民身份证）：识别出的姓名、身份证号填入表单，可再修改
 * Picking another card type, or "手动输入", switches to InputEditFragment. The check after
 * "下一步" works as in InputEditFragment.
 */
public class InputOCRFragment extends BaseFragment {

    /**
     * Longest side, in pixels, of the picture decoded for OCR; larger sides are reduced by powers
     * of two in decodeScaled.
     */
    private static final int MAX_SIDE = 1920;
    private ImageView ivIdCard;

    /**
     * Registered as a field initializer, which meets the AndroidX rule that result launchers are
     * registered before the fragment is created; a cancelled pick delivers a null Uri.
     */
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onImagePicked);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_ocr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivIdCard = view.findViewById(R.id.iv_id_card_front);
        ivIdCard.setOnClickListener(v -> pickImage.launch("image/*"));
        view.findViewById(R.id.rl_select_type).setOnClickListener(v ->
                CardTypeFragmentDialog.newInstance(type -> {
                    // Choosing the mainland ID card keeps this form; any other type opens the edit
                    // form preset to that type.
                    if (type != CARD_TYPE_MAINLAND_ID_CARD) {
                        showEdit(type);
                    }
                }).show(getChildFragmentManager(), "card_type"));
        view.findViewById(R.id.tv_to_edit).setOnClickListener(v -> showEdit(CARD_TYPE_MAINLAND_ID_CARD));
    }

    /**
     * Delegates the switch to the host; when the host is not InputActivity the tap has no effect.
     */
    private void showEdit(int type) {
        if (getActivity() instanceof InputActivity) {
            ((InputActivity) getActivity()).showEditFrag(type);
        }
    }

    private void onImagePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        // A picture that cannot be opened or decoded gives null and stops here, before any request
        // is made.
        Bitmap bitmap = UploudPicFragment.decodeScaled(getContext(), uri, MAX_SIDE);
        if (bitmap == null) {
            ToastUtils.showCustomToast(getContext(), "图片读取失败，请重新选择");
            return;
        }
        // The preview is set before the request, so the photo is visible while recognition runs.
        ivIdCard.setImageBitmap(bitmap);
        showProgressDialog();
        APIService.getInstance().idCardFrontOcr(UploudPicFragment.toBase64(bitmap), new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                dismissProgressDialog();
                fillResult(result);
            }

            @Override
            public void onError(FaceException error) {
                dismissProgressDialog();
                // Shows the service or network code with its message; for example, a missing
                // access token arrives with code FaceException.TOKEN_MISSING.
                ToastUtils.showCustomToast(getContext(), error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });
    }

    /**
     * Reads 姓名 and 公民身份号码 from words_result into the form.
     */
    private void fillResult(String result) {
        // When the form fields are not bound, the answer is dropped.
        if (etName == null) {
            return;
        }
        try {
            JSONObject words = new JSONObject(result).optJSONObject("words_result");
            String name = words == null ? "" : wordsOf(words, "姓名");
            String id = words == null ? "" : wordsOf(words, "公民身份号码");
            // A missing words_result or missing entries yield empty strings. The form is touched
            // only when at least one value was found, so with a name found and no number, the
            // number field is cleared to empty.
            if (name.isEmpty() && id.isEmpty()) {
                ToastUtils.showCustomToast(getContext(), "未识别到身份证信息，请重新选择身份证人像面照片");
                return;
            }
            etName.setText(name);
            etId.setText(id);
        } catch (JSONException e) {
            // Raised when the answer is not a JSON object; the form keeps its previous values.
            e.printStackTrace();
            ToastUtils.showCustomToast(getContext(), "识别结果解析失败");
        }
    }

    private static String wordsOf(JSONObject words, String key) {
        // Each entry is an object whose words key holds the text; a missing entry or missing words
        // gives an empty string.
        JSONObject item = words.optJSONObject(key);
        return item == null ? "" : item.optString("words");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsIDCardAuthenticatedEvent event) {
        // Only the visible input form asked for the check.
        if (isHidden() || etName == null) {
            return;
        }
        dismissProgressDialog();
        if (event.isChecked()) {
            ToastUtils.showCustomToast(getContext(), "该证件号已完成实名认证，请勿重复认证");
            return;
        }
        startFaceRecognize(etName.getText().toString(), etId.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
