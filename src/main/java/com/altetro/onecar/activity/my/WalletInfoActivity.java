/*
 * Shows the wallet explanation screen, revealing one content section only when the tab list from
 * the launching intent contains a tab whose short org name is 车电; with no intent, the section
 * keeps its layout default visibility.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.WalletTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益页签说明
 */
public class WalletInfoActivity extends BaseActivity {

    @BindView(R.id.ll_che_dian_content)
    LinearLayout llCheDianContent;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_wallet_info, "钱包说明");
        Intent intent = getIntent();
        if (intent != null){
            // May be null if the launcher sent no "tabs" extra; the loop then walks an empty list,
            // so the section ends up hidden.
            walletTitleBeanList = intent.getParcelableArrayListExtra("tabs");
            List<String> tabs = new ArrayList<>();
            for (WalletTitleBean bean : walletTitleBeanList != null ? walletTitleBeanList : new ArrayList<WalletTitleBean>())
                tabs.add(bean.getOrgShortName());
            boolean isCheDian = tabs.contains("车电");
            if (isCheDian){
                llCheDianContent.setVisibility(View.VISIBLE);
            }else {
                llCheDianContent.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Parcelable tab beans taken from the intent; read only inside setContentView.
     */
    List<WalletTitleBean> walletTitleBeanList;
}
