/*
 * Shows the wallet as tabs. On start it posts a request for the user's fee organizations, and the
 * response builds one WalletFragment page per organization behind a leading all tab. Each page
 * receives its organization code in the orgCode argument, with an empty code for the all tab. The
 * same parsed list is passed to WalletInfoActivity when the right title icon is tapped.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.WalletTitleBean;
import com.altetro.onecar.fragment.wallet.WalletFragment;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tab)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Tag of the only request this screen sends.
     */
    private int GET_STAFF_FEE_ORG_INFO = 3;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_wallet, "我的钱包");
        iconRight.setVisibility(View.VISIBLE);
        getData();
    }

    /**************************************** 初始化 ************************************************/

    // 获取 page 页数据
    private void getData() {
        showProgressDialog();
        httpDao.post("https://servicestafffee-service.example/api/StaffFee/GetStaffFeeOrgInfo", null, GET_STAFF_FEE_ORG_INFO);
    }

    @Override
    public void onSuccess(String responses, int requestTag) {
        // Every success response is handled here without checking requestTag, and the icon's click
        // action is set only once a response arrives.
        LogUtil.i("看看: " + responses);
        dismissProgressDialog();
        List<WalletTitleBean> walletTitleBeans = GsonUtil.jsonToList(responses, WalletTitleBean.class);
        initTabs(walletTitleBeans);
//        提现样式
        iconRight.setOnClickListener(view -> {
            Intent intent = new Intent(this, WalletInfoActivity.class);
            Bundle bundle = new Bundle();
            // The cast requires jsonToList to return an ArrayList whose WalletTitleBean items are
            // Parcelable.
            bundle.putParcelableArrayList("tabs", (ArrayList<? extends Parcelable>) walletTitleBeans);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    /**************************************** 总方法 ************************************************/

    // 初始化 tab 和 vp 公用方法。⚠️注意：要定义所有的页面。以后增加页面，在次基础上增加或删减
    private void initTabs(List<WalletTitleBean> walletTitleBeans) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // 加入全部的选项卡
        pages.add(FragmentPagerItem.of("全部", WalletFragment.class, new Bundler().putString("orgCode", "").get()));
        if (walletTitleBeans != null) {
            for (WalletTitleBean bean : walletTitleBeans) {
                pages.add(FragmentPagerItem.of(bean.getOrgShortName(), WalletFragment.class, new Bundler().putString("orgCode", bean.getOrgCode()).get()));
            }
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The limit equals the number of organization tabs, so together with the all tab every
        // page stays loaded: 3 organizations give 4 pages and a limit of 3. A null list gives 0,
        // which ViewPager raises to 1.
        viewPager.setOffscreenPageLimit(walletTitleBeans == null ? 0 : walletTitleBeans.size()); // 预加载
        // The tab strip is attached after the adapter is set, so the tab titles come from the
        // pages.
        tabLayout.setViewPager(viewPager);
    }

}
