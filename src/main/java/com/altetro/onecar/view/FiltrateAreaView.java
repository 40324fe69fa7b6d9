/*
 * Renders one filter row for picking a province, a city and, for the "pro-urban-areas" data type,
 * a district, and turns the choice into a coded string. The constructor inflates the row and
 * restores any earlier choice from the host's rules. Tapping the row loads the province tree
 * through ProvinceUtils when needed, builds the picker's index-aligned level lists once in
 * initCitysData, and shows the picker. The picker callback fills the code and name fields and the
 * displayed text. getValue joins the codes with SEPARATOR, and clear resets both the text and the
 * fields.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ProvinceUtils;

import java.util.ArrayList;
import java.util.List;

public class FiltrateAreaView extends FiltrateBaseView {
    private ImageView ivRefresh;
    private View divideView;
    private TextView tvName;
    private SafeTextView tvChoose;
    private FiltrateBeanRtn beanRtn;
    private OptionsPickerView pvAddr;
    /**
     * Only the codes go into getValue; the names only build the displayed text, so a row restored
     * from rules has codes but no names.
     */
    private String cityName, provinceName, areaName, cityCode, provinceCode, areaCode;
    /**
     * These three lists are aligned by index for the picker: options2Items.get(p) holds the cities
     * of province p, and options3Items.get(p).get(c) holds the districts of city c. Each level
     * starts with an ALL_INFO entry or a placeholder so the indices line up.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();
    /**
     * Label of the inserted first entry that stands for no narrower choice; picking it blanks the
     * codes of that level and the levels below.
     */
    public static final String ALL_INFO = "全部";
    private Context context;

    public FiltrateAreaView(Context context, FiltrateBeanRtn beanRtn) {
        super(context);
        this.context = context;
        this.beanRtn = beanRtn;
        // A null bean is replaced so the later getters on beanRtn need no null checks.
        if (beanRtn == null) this.beanRtn = new FiltrateBeanRtn();
        init();
    }

    private void init() {
        // The picker is built first so the tap listener set below can reach pvAddr.
        initPickerView();
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_filtrate_choose, null);
        if (root != null) {
            tvName = root.findViewById(R.id.tv_name);
            tvChoose = root.findViewById(R.id.tv_choose);
            tvChoose.setOnClickListener(v -> {
                // Province data may not be loaded yet; the progress dialog covers the query, and
                // the picker opens from its completion callback.
                if (ProvinceUtils.INSTANCE.isProvinceOk()) {
                    showCitys();
                } else {
                    showProgress();
                    ProvinceUtils.INSTANCE.queryProvinces(() -> {
                        dismissProgress();
                        showCitys();
                    });
                }
            });
            ivRefresh = root.findViewById(R.id.iv_refresh);
            ivRefresh.setOnClickListener(v -> clear());
            tvName.setText(this.beanRtn.getPropertyName());
        }
        divideView = new View(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 0.5f));
        params.setMargins(CommonUtil.dip2px(context, 14), 0, 0, 0);
        divideView.setLayoutParams(params);
        // The mask keeps only the alpha byte: 0xFF000000 & 0x1A000000 is 0x1A000000, which is
        // black at alpha 26 of 255, about 10% opacity.
        divideView.setBackgroundColor(0xFF000000 & 0x1A000000);
        addView(root);
        addView(divideView);
        setNameAndHint(this.beanRtn.getPropertyName(), this.beanRtn.getRemindRemark(), this.beanRtn.getIsPropertyShow());
        // Restores an earlier choice: the first rule whose field matches this bean's data field
        // name supplies the stored value. With no matching rule the row stays empty.
        List<CommonListBeanReq.RulesBean> rules = getRules();
        if (rules == null || rules.isEmpty()) return;
        for (int i = 0; i < rules.size(); i++) {
            CommonListBeanReq.RulesBean rulesBean = rules.get(i);
            if (TextUtils.equals(rulesBean.getField(), this.beanRtn.getDataFieldName())) {
                String data = rulesBean.getData();
                // A value without SEPARATOR has no code part, so restoring stops and the row stays
                // empty.
                if (data == null || !data.contains(SEPARATOR)) {
                    return;
                }
                String code;
                String name;
                String leadingCode;
                // Parses the shapes that getValue writes: "P&name" for a province, "C&P&name" for
                // a city, or "A&C,P&name" for a district, whose middle part holds the city and the
                // province joined by a comma.
                if (data.split(SEPARATOR).length <= 2) {
                    code = data.split(SEPARATOR)[0];
                    name = data.split(SEPARATOR)[1];
                    leadingCode = "";
                } else {
                    leadingCode = data.split(SEPARATOR)[0];
                    code = data.split(SEPARATOR)[1];
                    name = data.split(SEPARATOR)[2];
                }
                tvChoose.showText(name);
                // A comma marks a district value: "A&C,P&name" gives cityCode=C, provinceCode=P
                // and areaCode=A. Otherwise "C&P&name" gives provinceCode=P and cityCode=C, and
                // "P&name" gives provinceCode=P with cityCode blank.
                if (code.contains(",")) {
                    String[] split = code.split(",");
                    if (split.length > 1) {
                        cityCode = split[0];
                        provinceCode = split[1];
                    }
                    areaCode = leadingCode;
                } else {
                    provinceCode = code;
                    cityCode = leadingCode;
                }
                break;
            }
        }
    }

    private void initPickerView() {
        try {
            // Runs on confirm with the selected index of each level and reads names and codes from
            // the aligned lists built by initCitysData.
            pvAddr = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
                provinceName = options1Items.get(options1).getPickerViewText();
                provinceCode = options1Items.get(options1).getData().getCode();
                cityName = options2Items.get(options1).get(options2).getPickerViewText();
                cityCode = options2Items.get(options1).get(options2).getData().getCode();
                // Picking the leading ALL_INFO city means the whole province, so the city and
                // district values are dropped.
                if (TextUtils.equals(ALL_INFO, cityName)) {
                    cityName = "";
                    cityCode = "";
                    areaName = "";
                    areaCode = "";
                }
                // The third level is read even when the picker shows only two wheels. Placeholder
                // entries from initCitysData carry no data, so the null check leaves areaCode
                // empty for them.
                areaName = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                if (options3Items.get(options1).get(options2).get(options3).getData() != null) {
                    areaCode = options3Items.get(options1).get(options2).get(options3).getData().getCode();
                } else {
                    areaCode = "";
                }
                if (TextUtils.equals(ALL_INFO, areaName)) {
                    areaName = "";
                    areaCode = "";
                }
                // The displayed text is the concatenated names, which getValue later appends as
                // the name part; blanked levels add nothing to it.
                if (TextUtils.equals("pro-urban-areas", beanRtn.getDataType())) {
                    tvChoose.showText(provinceName + cityName + areaName);
                } else if (TextUtils.equals("pro-cities", beanRtn.getDataType())) {
                    tvChoose.showText(provinceName + cityName);
                }
            }).setLayoutRes(R.layout.pickerview_addr_pro_city, v -> {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvTitle = v.findViewById(R.id.tv_title);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                // Finish passes the current selection to the callback above through returnData and
                // then closes the picker; cancel only closes it.
                tvFinish.setOnClickListener(vv -> {
                    pvAddr.returnData();
                    pvAddr.dismiss();
                });
                tvCancel.setOnClickListener(vv -> pvAddr.dismiss());
                tvTitle.setText(beanRtn.getPropertyName());
            })
                    .setDividerColor(Color.BLUE)
                    .setContentTextSize(20)
                    .isRestoreItem(true)
                    .setOutSideCancelable(false)
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the picker's second and third levels from the province tree so that index paths
     * chosen in the picker map back to tree nodes.
     */
    private void initCitysData() {
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<CityTreeBean.CityTreeList> options2Item = new ArrayList<>();
            ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2ItemList = new ArrayList<>();
            // For a province with cities, the cities get an ALL_INFO entry prepended, and each
            // city gets its own district list.
            if (options1Items.get(i).getChildren() != null && !options1Items.get(i).getChildren().isEmpty()) {
                for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {
                    ArrayList<CityTreeBean.CityTreeList> options3Item = new ArrayList<>();
                    options2Item.add(options1Items.get(i).getChildren().get(j));
                    // A city without districts gets a single empty placeholder; a city with
                    // districts gets ALL_INFO prepended to them.
                    if (options1Items.get(i).getChildren().get(j).getChildren() == null || options1Items.get(i).getChildren().get(j).getChildren().size() == 0) {
                        options3Item.add(new CityTreeBean.CityTreeList());
                    } else {
                        List<CityTreeBean.CityTreeList> children = options1Items.get(i).getChildren().get(j).getChildren();
                        if (children != null && !children.isEmpty()) {
                            for (int k = 0; k < children.size(); k++) {
                                options3Item.add(children.get(k));
                            }
                        }
                        CityTreeBean.CityTreeList item = new CityTreeBean.CityTreeList();
                        CityTreeBean.DataBean itemData = new CityTreeBean.DataBean();
                        itemData.setName(ALL_INFO);
                        item.setData(itemData);
                        options3Item.add(0, item);//全部
                    }
                    options2ItemList.add(options3Item);
                }
                CityTreeBean.CityTreeList item = new CityTreeBean.CityTreeList();
                CityTreeBean.DataBean itemData = new CityTreeBean.DataBean();
                itemData.setName(ALL_INFO);
                item.setData(itemData);
                options2Item.add(0, item);//全部
                options2Items.add(options2Item);
                // Prepends a placeholder district list so that index 0 of the third level matches
                // the ALL_INFO city at index 0 of the second level. Example: cities [ALL, X, Y]
                // pair with district lists [[placeholder], X's, Y's].
                options2ItemList.add(0, new ArrayList<CityTreeBean.CityTreeList>() {
                    {
                        add(0, new CityTreeBean.CityTreeList());
                    }
                });
                options3Items.add(options2ItemList);
            } else {
                // For a province without cities, the second level is just [ALL_INFO], and the same
                // list object is reused as its only third-level list, so the picker still finds an
                // entry at (p, 0, 0).
                CityTreeBean.CityTreeList item = new CityTreeBean.CityTreeList();
                CityTreeBean.DataBean itemData = new CityTreeBean.DataBean();
                itemData.setName(ALL_INFO);
                item.setData(itemData);
                options2Item.add(0, item);//全部
                options2Items.add(options2Item);
                options2ItemList.add(options2Item);
                options3Items.add(options2ItemList);
            }
        }
    }

    private void showCitys() {
        // The lists are built and handed to the picker only on the first open; later opens reuse
        // them.
        if (options1Items.isEmpty()) {
            initCitysData();
            // Only "pro-urban-areas" shows the district wheel; every other type gets province and
            // city only.
            if (TextUtils.equals("pro-urban-areas", beanRtn.getDataType())) {
                pvAddr.setPicker(options1Items, options2Items, options3Items);
            } else {
                pvAddr.setPicker(options1Items, options2Items);
            }
        }
        pvAddr.show(false);
    }

    /**
     * A visible value of 1 shows the label; any other value hides it with INVISIBLE, which keeps
     * its space in the layout.
     */
    private void setNameAndHint(String name, String hint, int visible) {
        if (tvName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            tvName.setVisibility(visible == 1 ? VISIBLE : INVISIBLE);
        }
        if (!TextUtils.isEmpty(hint)) {
            if (tvChoose != null) {
                tvChoose.setHint(hint);
            }
        }
    }

    @Override
    public String getValue() {
        // Empty displayed text means nothing is chosen, so the filter contributes an empty value
        // whatever codes are stored.
        if (TextUtils.isEmpty(tvChoose.getText().toString().trim())) {
            return "";
        }
        String code;
        // Uses the most specific level chosen. Example: areaCode A, cityCode C, provinceCode P and
        // text "name" give "A&C,P&name"; with only P set the result is "P&name". The constructor's
        // parser reads these same shapes back.
        if (TextUtils.equals("pro-urban-areas", beanRtn.getDataType())) {
            if (TextUtils.isEmpty(cityCode)) {//省、直辖市
                code = provinceCode;
            } else if (TextUtils.isEmpty(areaCode)) {//市
                code = cityCode + SEPARATOR + provinceCode;
            } else {//区、县 详细
                code = areaCode + SEPARATOR + cityCode + "," + provinceCode;
            }
        } else {
            if (TextUtils.isEmpty(cityCode)) {
                code = provinceCode;
            } else {
                code = cityCode + SEPARATOR + provinceCode;
            }
        }
        return code + SEPARATOR + tvChoose.getText().toString().trim();
    }

    @Override
    public void clear() {
        tvChoose.showText("");
        provinceCode = "";
        provinceName = "";
        cityCode = "";
        cityName = "";
        areaCode = "";
        areaName = "";
    }

    @Override
    public void hideDivideLine() {
        divideView.setVisibility(GONE);
    }
}
