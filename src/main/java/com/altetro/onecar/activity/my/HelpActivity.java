/*
 * Builds the help center menu from a JSON list saved in shared preferences under helpMenu, showing
 * up to four fixed rows and opening a detail screen when one is tapped. setContentView chooses
 * between the no-data layout and the menu. It shows each row whose ngUrl code is 1 to 4 with that
 * entry's menuName, and records the shown rows in viewList so the separator under the last one can
 * be hidden. onViewClicked reads the row titles set in that pass.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.help.JrQAActivity;
import com.altetro.onecar.activity.my.help.SecondInfoActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.loginInfo.MyPageMenuBean;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心界面
 */
public class HelpActivity extends BaseActivity {

	@BindView(R.id.layout_no_data)
	LinearLayout llNoData;
	@BindView(R.id.ll_data_show)
	LinearLayout llShowData;
	//-------车辆信息
	@BindView(R.id.rl_car_info)
	RelativeLayout rlCarInfo;
	@BindView(R.id.tvCarType)
	TextView tvCarType;
	@BindView(R.id.vSplitCarType)
	View vSplitCarType;
	//-------畅打Q&A------
	@BindView(R.id.rl_q_a)
	RelativeLayout rlCdQA;
	@BindView(R.id.tvQA)
	TextView tvCdQA;
	@BindView(R.id.vSplitQA)
	View vSplitCdQA;

	//-------金融Q&A------
	@BindView(R.id.rl_jr_q_a)
	RelativeLayout rlJrQA;
	@BindView(R.id.tvJrQA)
	TextView tvJrQA;
	@BindView(R.id.vSplitJrQA)
	View vSplitJrQA;
	//-------财务质询Q&A------
	@BindView(R.id.rl_cw_q_a)
	RelativeLayout rlCwQA;
	@BindView(R.id.tvCwQA)
	TextView tvCwQA;
	@BindView(R.id.vSplitCwQA)
	View vSplitCwQA;
	/**
	 * Rows in the order they were shown. Only the last element is read, to pick which separator to
	 * hide.
	 */
	private List<RelativeLayout> viewList = new ArrayList<>();

	/**
	 * 设置布局文件
	 */
	@Override
	protected void setContentView() {
		setView(R.layout.activity_help,"帮助中心");
		// No-data is the default, and it stays when Judge.hasValue rejects the stored string.
		llNoData.setVisibility(View.VISIBLE);
		llShowData.setVisibility(View.GONE);
		//获取菜单
		String helpMenu = SharePreferenceUtils.getString(mContext, "helpMenu", "");
		if (Judge.hasValue(helpMenu)) {
			llNoData.setVisibility(View.GONE);
			llShowData.setVisibility(View.VISIBLE);
			//设置菜单是否展示
			rlCarInfo.setVisibility(View.GONE);
			rlCdQA.setVisibility(View.GONE);
			rlJrQA.setVisibility(View.GONE);
			rlCwQA.setVisibility(View.GONE);
			List<MyPageMenuBean.ChildMenuDTO> helpList = GsonUtil.jsonToList(helpMenu, MyPageMenuBean.ChildMenuDTO.class);
			if (Judge.hasValue(helpList)) {
				// Example: entries with ngUrl 4 then 2 give viewList [rlCwQA, rlCdQA], so
				// vSplitCdQA is hidden. A repeated ngUrl adds the same row twice, and the later
				// menuName wins.
				for (int i = 0; i < helpList.size(); i++) {
					MyPageMenuBean.ChildMenuDTO helpBean = helpList.get(i);
					if ("1".equals(helpBean.getNgUrl())) {
						rlCarInfo.setVisibility(View.VISIBLE);
						tvCarType.setText(helpBean.getMenuName());
						viewList.add(rlCarInfo);
					}
					if ("2".equals(helpBean.getNgUrl())) {
						rlCdQA.setVisibility(View.VISIBLE);
						tvCdQA.setText(helpBean.getMenuName());
						viewList.add(rlCdQA);
					}
					if ("3".equals(helpBean.getNgUrl())) {
						rlJrQA.setVisibility(View.VISIBLE);
						tvJrQA.setText(helpBean.getMenuName());
						viewList.add(rlJrQA);
					}
					if ("4".equals(helpBean.getNgUrl())) {
						rlCwQA.setVisibility(View.VISIBLE);
						tvCwQA.setText(helpBean.getMenuName());
						viewList.add(rlCwQA);
					}
				}

				//隐藏最后一项的分割线
				if(Judge.hasValue(viewList)){
					// INVISIBLE rather than GONE keeps the separator's space in the layout.
					RelativeLayout lastView = viewList.get(viewList.size()-1);
					if(lastView==rlCarInfo){
						vSplitCarType.setVisibility(View.INVISIBLE);
					}
					if(lastView==rlCdQA){
						vSplitCdQA.setVisibility(View.INVISIBLE);
					}
					if(lastView==rlJrQA){
						vSplitJrQA.setVisibility(View.INVISIBLE);
					}
					if(lastView==rlCwQA){
						vSplitCwQA.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Reached when the stored JSON parses to no entries, so the no-data view is
				// restored after the switch above.
				llNoData.setVisibility(View.VISIBLE);
				llShowData.setVisibility(View.GONE);
			}
		}
	}


	@OnClick({R.id.rl_car_info, R.id.rl_q_a, R.id.rl_jr_q_a, R.id.rl_cw_q_a})
	public void onViewClicked(View view) {
		// Ignores the tap when CommonUtil reports a recent click.
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}
		// Three rows share this intent and differ only in typeId and title. The title is the row
		// text set from menuName.
		Intent intent = new Intent(HelpActivity.this, SecondInfoActivity.class);
		switch (view.getId()) {
			case R.id.rl_car_info:
				//车辆信息
				intent.putExtra("typeId","VD0000000084");
				intent.putExtra("title",tvCarType.getText().toString());
				startActivity(intent);
				break;

			case R.id.rl_q_a:
				//畅打QA
				intent.putExtra("typeId","VD0000000080");
				intent.putExtra("title",tvCdQA.getText().toString());
				startActivity(intent);
				break;

			case R.id.rl_jr_q_a:
				//金融QA
				Intent intent1 = new Intent(HelpActivity.this, JrQAActivity.class);
				intent1.putExtra("title",tvJrQA.getText().toString());
				startActivity(intent1);
				break;

			case R.id.rl_cw_q_a:
				//财务质询QA
				intent.putExtra("typeId","VD0000001225");
				intent.putExtra("title",tvCwQA.getText().toString());
				startActivity(intent);
				break;

			default:
				break;
		}
	}

}
