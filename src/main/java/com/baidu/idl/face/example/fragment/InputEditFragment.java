/*
 * Lets the user type a name and certificate number and pick one of six card types from
 * CardTypeFragmentDialog, whose choice comes back through updateTile. updateTile keeps the
 * inherited currentType and cardType equal to the chosen index. It shows the OCR link only for the
 * mainland ID card when OCR is on, and tapping that link asks InputActivity to show the OCR form.
 * The fragment stays registered on EventBus from onCreate to onDestroy, and its answer handler
 * either stops with a toast or hands the typed values to startFaceRecognize.
 */
package com.baidu.idl.face.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.idl.face.example.InputActivity;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.SettingActivity;
import com.baidu.idl.face.example.event.IsIDCardAuthenticatedEvent;
import com.baidu.idl.face.example.manager.ConsoleConfigManager;
import com.baidu.idl.face.example.utils.SharedPreferencesUtil;
import com.baidu.idl.face.example.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @func 手动输入姓名、证件号（可切换证件类型）
 * After "下一步" BaseFragment posts CheckIDCardEvent; the host answers with
 * IsIDCardAuthenticatedEvent: true means the number is already authenticated and the flow stops,
 * false starts the face recognition with the entered name and number.
 */
public class InputEditFragment extends BaseFragment {

    /**
     * Names of the card types, indexed by the CARD_TYPE_ constants.
     */
    private static final String[] CARD_TYPE_NAMES = {
            "中国大陆居民身份证", "中国香港居民身份证", "外国人永久居留证",
            "中华人民共和国护照", "中国香港居留证", "中国香港身份证（无中文）"};

    /**
     * Link to the OCR form, kept as a field because updateTile changes its visibility after the
     * view exists.
     */
    private View tvToOcr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so events can also arrive while the view is
        // gone; the handler checks for that.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToOcr = view.findViewById(R.id.tv_to_ocr);
        view.findViewById(R.id.rl_select_type).setOnClickListener(v ->
                CardTypeFragmentDialog.newInstance(this::updateTile)
                        .show(getChildFragmentManager(), "card_type"));
        tvToOcr.setOnClickListener(v -> {
            if (getActivity() instanceof InputActivity) {
                ((InputActivity) getActivity()).showOcrFrag();
            }
        });
        // Reapplies the kept type after the view is rebuilt, which restores the title and the OCR
        // link for the type already held in currentType.
        updateTile(currentType);
    }

    /**
     * Switches the card type: title, validation rules (currentType) and the certificate_type sent
     * (cardType). The OCR entry is offered only for the mainland ID card when OCR is switched on.
     */
    public void updateTile(int type) {
        // Only indexes 0 to 5 name a type; for example 6 or -1 leaves the type fields, title and
        // OCR link unchanged.
        if (type < 0 || type >= CARD_TYPE_NAMES.length) {
            return;
        }
        currentType = type;
        cardType = type;
        // The null checks let the type fields change even with no view attached; the title and
        // link then catch up in onViewCreated.
        if (tvTitle != null) {
            tvTitle.setText(CARD_TYPE_NAMES[type]);
        }
        if (tvToOcr != null && getContext() != null) {
            // The switch the user saved in settings wins; the console export's useOcr is only the
            // fallback when nothing is saved.
            boolean ocrEnable = (boolean) SharedPreferencesUtil.getData(getContext(), SettingActivity.OCR_ENABLE,
                    ConsoleConfigManager.getInstance(getContext()).getConfig().getUseOcr());
            tvToOcr.setVisibility(ocrEnable && type == CARD_TYPE_MAINLAND_ID_CARD ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsIDCardAuthenticatedEvent event) {
        // Only the visible input form asked for the check.
        if (isHidden() || etName == null) {
            return;
        }
        // Closes the progress dialog before either outcome, so it never stays up after the answer.
        dismissProgressDialog();
        if (event.isChecked()) {
            ToastUtils.showCustomToast(getContext(), "该证件号已完成实名认证，请勿重复认证");
            return;
        }
        // Reads the fields when the answer arrives, so edits made while the check ran are the
        // values used.
        startFaceRecognize(etName.getText().toString(), etId.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
