/*
 * Shows the user's real name and a masked ID number, both read from the intent extras "userName"
 * and "userCardNumb". setContentView sets the layout, then looks up the two text views, then fills
 * them. The lookups must come before initData, which writes into those views.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;

public class RealNameInfoActivity extends BaseActivity {

    //name
    TextView tvUserName;
    //card
    TextView tvUserCardNumb;

    @Override
    protected void setContentView() {
        setView(R.layout.activtiy_user_real_name, "实名认证");

        tvUserName = findViewById(R.id.tv_user_name_value);
        tvUserCardNumb = findViewById(R.id.tv_user_card_numb_value);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent both views keep their layout text; a missing extra gives null, which is
        // shown as empty text.
        if (intent != null){
            String userName = intent.getStringExtra("userName");
            String userCardNumb = intent.getStringExtra("userCardNumb");

            tvUserName.setText(userName);
            tvUserCardNumb.setText(maskString(userCardNumb));
        }
    }

    /**
     * Keeps the first and last characters and replaces each one between them with an asterisk, so
     * "123456" becomes "1****6". Null and strings of length two or less come back unchanged.
     */
    private String maskString(String original) {
        if (original == null || original.length() <= 2) {
            return original;  // 如果字符串长度小于等于2或者为空，则直接返回原字符串
        }

        char firstChar = original.charAt(0);  // 获取第一个字符
        char lastChar = original.charAt(original.length() - 1);  // 获取最后一个字符

        // 构建遮蔽后的字符串
        StringBuilder maskedStringBuilder = new StringBuilder();
        for (int i = 0; i < original.length() - 2; i++) {
            maskedStringBuilder.append("*");
        }

        // 组合第一个字符、遮蔽字符和最后一个字符
        return firstChar + maskedStringBuilder.toString() + lastChar;
    }

}
