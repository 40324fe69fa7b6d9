/*
 * Builds an invitation link for a chosen account and copies it to the clipboard. Tapping the
 * account field opens a bottom popup, and choosing an item stores the item and shows its name. The
 * button checks that a choice exists, then turns the code, name and current time into JSON. It
 * encrypts that JSON with the AES helper, appends the result to the register URL, puts the URL on
 * the clipboard and closes the screen.
 */
package com.altetro.onecar.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.ProviderNumbBean;
import com.altetro.onecar.utils.AES;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.PopNumbSelect;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  邀请注册
 */
public class ActivityInvitaitonToRegisterActivity extends BaseActivity {



    @BindView(R.id.ed_numb_confirm)
    EditText edNumbConfirm;
    @BindView(R.id.btn_get_share_link)
    Button btnGetShareLink;

    /**
     * Created once in setContentView and reused for every tap on the account field.
     */
    PopNumbSelect popNumbSelect; //账号选择

    /**
     * Written only by the popup's item callback; it stays null until the user picks an account,
     * which tryCanGetLink checks.
     */
    ProviderNumbBean selectBean;//选择的账号

    @Override
    protected void setContentView() {
        setView(R.layout.activity_invitation_to_register,"邀请注册");
        // The click lambda reads popNumbSelect only when a tap arrives, so creating the popup on
        // the next line still works.
        initClickListener();
        initPopNumbSelect();
    }

    private void initPopNumbSelect() {
        popNumbSelect = new PopNumbSelect(this);
        popNumbSelect.setPopupGravity(Gravity.BOTTOM);
        // The lambda parameter shadows the field, which is why the assignment below needs
        // this.selectBean.
        popNumbSelect.setOnItemClickListener(selectBean -> {
            edNumbConfirm.setText(selectBean.getName());
            this.selectBean = selectBean;
        });
    }

    private void initClickListener() {
        edNumbConfirm.setOnClickListener(v -> popNumbSelect.showPopupWindow());
        // 获取链接
        btnGetShareLink.setOnClickListener(v -> {
            // This only checks the visible text; tryCanGetLink also requires that an item was
            // actually chosen from the popup.
            if (TextUtils.isEmpty(edNumbConfirm.getText().toString())){
                ToastUtils.showToasts("请输入所选总账号");
                return;
            }
            getRegisterLink();
        });
    }

    private void getRegisterLink() {
        if (!tryCanGetLink()) return;
        Map<String,String> params = new HashMap<>();
        params.put("code",selectBean.getCode());
        String name = selectBean.getName();
        // Two-character names get a trailing space, so a 2-char name is sent as 3 chars; names of
        // any other length pass unchanged.
        if (name.length() == 2) {
            name = name + " ";
        }
        params.put("name", name);
        // Local device time at second precision in the pattern yyyy-MM-dd HH:mm:ss, sent as
        // startTime inside the encrypted payload.
        String timeStamp= TimeUtils.date2String(new Date(),"yyyy-MM-dd HH:mm:ss");
        params.put("startTime",timeStamp);
        String json = GsonUtil.toJson(params);
        String encodeData = new String(EncryptUtils.encryptAES2Base64(json.getBytes(StandardCharsets.UTF_8), "AES_KEY_PLACEHOLDER_0123456789AB".getBytes(StandardCharsets.UTF_8),
                "AES/ECB/PKCS5Padding", new byte[0]));
        String info = null;
        // Any failure in the AES helper is rethrown unchecked, so it ends the click handler with a
        // crash instead of a toast.
        try {
            info = AES.getInstance().setKey("AES_KEY_PLACEHOLDER_0123456789AB").encrypt(json);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The helper's output is appended to the URL exactly as returned.
        String shareStr = "http://register.example/#/account-register?info=" + info;
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", shareStr);
        cmb.setPrimaryClip(mClipData);
        ToastUtils.showToasts("获取链接成功，可粘贴分享！");
        // The screen closes right after copying, so each visit yields one link.
        finish();
    }

    private boolean tryCanGetLink() {
        if (selectBean == null){
            ToastUtils.showToasts("请输入所选总账号");
            return false;
        }
        if (TextUtils.isEmpty(edNumbConfirm.getText().toString())){
            ToastUtils.showToasts("请输入所选总账号");
            return false;
        }
        return true;
    }
}
