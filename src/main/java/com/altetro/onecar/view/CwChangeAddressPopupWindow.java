/*
 * A popup that slides in from the bottom and lets the user pick a new province, city and area for
 * one CwTodoListBean item, then hands the choice to a listener as a map. setDataBean seeds the
 * current names, codes and address text. Tapping the address row loads the province tree if needed
 * and builds three parallel option lists once. It then hides this popup and opens a three-level
 * picker preselected by name. Confirming the picker writes names and codes back, reshows the popup
 * and updates the text; commit checks the text, disables the button, sends the map and dismisses.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ProvinceUtils;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 调车 汽车改派popup
 */

public class CwChangeAddressPopupWindow extends BasePopupWindow {

    /**
     * Entry placed first in city and area lists; picking it clears that level's name and code, so
     * the level is sent as empty strings.
     */
    public static final String ALL_INFO = "全部";
    @BindView(R.id.tv_start_address) TextView tvStartAddress;
    @BindView(R.id.btn_refresh) ImageView btnRefresh;
    @BindView(R.id.btn_commit) public Button btnCommit;
    /**
     * Item being reassigned; its id goes into the commit map, so setDataBean must run before
     * commit.
     */
    CwTodoListBean.DataBean dataBean;
    /**
     * Custom toast text for an empty address; when null or empty the built-in message is shown.
     */
    private String errorInfo;

    private OptionsPickerView pvAddr;
    private Context mContext;
    /**
     * Parallel lists: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) the areas of city j in province i. Their indices must match the
     * picker positions.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>>            options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();
    private String provinceName,provinceCode;//省
    private String cityName,cityCode;//市
    private String areaName,areaCode;//区
    ChangeAddressListener mListener;

    /**
     * Preselect positions recomputed by getSelectPosition before each picker show.
     */
    int options1Position = 0;
    int options2Position = 0;
    int options3Position = 0;

    /**
     * Binds views only; mContext and the picker stay unset, so opening the address picker needs
     * the listener constructor.
     */
    public CwChangeAddressPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this,getContentView());
    }

    public CwChangeAddressPopupWindow(Context context, ChangeAddressListener listener) {
        this(context);
        ButterKnife.bind(this,getContentView());
        mContext = context;
        mListener = listener;
        initAddressPicker();
    }

    private void initAddressPicker() {
        try {
            // The callback reads each level by index from the same lists given to setPicker, so
            // all three must stay aligned.
            pvAddr = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                provinceName = options1Items.get(options1).getPickerViewText();
                provinceCode = options1Items.get(options1).getData().getCode();
                cityName = options2Items.get(options1).get(options2).getPickerViewText();
                cityCode = options2Items.get(options1).get(options2).getData().getCode();
                // Choosing the placeholder city empties the city fields; the area below it is then
                // the placeholder or an entry with no data.
                if (TextUtils.equals(ALL_INFO,cityName)){
                    cityName = "";
                    cityCode = "";
                }
                areaName = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                areaCode = ""; // an area without data (under a 全部 city, or a city without districts) sends none
                if(options3Items.get(options1).get(options2).get(options3).getData()!=null)areaCode = options3Items.get(options1).get(options2).get(options3).getData().getCode();
                if (TextUtils.equals(ALL_INFO,areaName)){
                    areaName = "";
                    areaCode = "";
                }


                // showCitys dismissed this popup before opening the picker, so it is reshown here.
                showPopupWindow();

                // Names join with no separator and empty levels drop out; a province chosen with
                // the placeholder city shows only the province name.
                String tx = provinceName + cityName + areaName;
                tvStartAddress.setText(tx);
            })
                    .setLayoutRes(R.layout.pickerview_custom_addr,v -> {
                        //自定义布局中的控件初始化及事件处理
                        TextView tvFinish = (TextView)v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView)v.findViewById(R.id.tv_cancel);
                        // returnData fires the selection callback above before the picker closes.
                        tvFinish.setOnClickListener(v1 -> {
                            pvAddr.returnData();
                            pvAddr.dismiss();
                        });
                        // Closing without returnData leaves the previous names and codes unchanged
                        // and does not reshow this popup.
                        tvCancel.setOnClickListener(v1 -> {
                            pvAddr.dismiss();
                        });
                    })
                    .setDividerColor(Color.BLUE)
                    .setContentTextSize(20)
                    .isRestoreItem(true)
                    .setTitleText("改派地点")
                    .setOutSideCancelable(false)
                    .build();

        } catch (Exception e) {
            // Any failure while building leaves pvAddr null and only shows a toast.
            ToastUtils.showToasts("省市区信息加载错误,请退出后重试");
        }
    }

    /**
     * Lists are built only while options1Items is empty, so the tree is converted once per popup
     * instance. Preselection runs after show, then this popup is dismissed while the picker is
     * open.
     */
    private void showCitys(){
        if (options1Items.isEmpty()){
            initCitysData();
            pvAddr.setPicker(options1Items, options2Items,options3Items);
        }

        pvAddr.show(false);
        //初始化之前选择过的地址
        setPvAddressDefaultSelect();
        dismiss();
    }
    private void setPvAddressDefaultSelect(){
        getSelectPosition();
        pvAddr.setSelectOptions(options1Position,options2Position,options3Position);
    }

    /**
     * Searches each level by name, a matching later entry overriding an earlier one and an
     * unmatched name keeping 0. It stops at the first empty name, so deeper levels stay 0.
     * Example: province found at 5 and an empty cityName give (5, 0, 0), where index 0 is the
     * placeholder city.
     */
    private void getSelectPosition() {
        options1Position = 0;
        options2Position = 0;
        options3Position = 0;
        if (TextUtils.isEmpty(provinceName)){
            return;
        }

        int options1Size = options1Items.size();
        for (int i = 0 ; i < options1Size ; i ++){
            CityTreeBean.CityTreeList cityTreeList = options1Items.get(i);
            if (TextUtils.equals(provinceName,cityTreeList.getPickerViewText())){
                options1Position = i;
            }
        }
        if (TextUtils.isEmpty(cityName)){
            return;
        }

        // Uses the matched province index; if no province matched, cities of province 0 are
        // searched.
        ArrayList<CityTreeBean.CityTreeList> arrayList = options2Items.get(options1Position);
        int options2Size = arrayList.size();
        for (int j = 0 ; j < options2Size; j ++){
            CityTreeBean.CityTreeList cityTreeList = arrayList.get(j);
            if (TextUtils.equals(cityName,cityTreeList.getPickerViewText())){
                options2Position = j;
            }
        }
        if (TextUtils.isEmpty(areaName)){
            return;
        }

        ArrayList<CityTreeBean.CityTreeList> stringArrayList = options3Items.get(options1Position)
                .get(options2Position);
        int options3Size = stringArrayList.size();
        for (int k = 0 ; k < options3Size ; k ++){
            CityTreeBean.CityTreeList cityTreeList = stringArrayList.get(k);
            if (TextUtils.equals(areaName,cityTreeList.getPickerViewText())){
                options3Position = k;
            }
        }


    }


    //初始化地址数据
    private void initCitysData() {
        // For a province without cities, the city list is [placeholder] and its area lists are
        // [[placeholder]], reusing that same list object. Otherwise cities become [placeholder,
        // c1..cn] and area lists [[blank entry], areas of c1, ...]. Each city's areas are
        // [placeholder, a1..am], or [blank entry] when it has none.
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree();
        for (int i = 0 ; i < options1Items.size() ; i ++){
            ArrayList<CityTreeBean.CityTreeList> threeStrings = new ArrayList<>();
            ArrayList<ArrayList<CityTreeBean.CityTreeList>> twoStrings = new ArrayList<>();
            if (options1Items.get(i).getChildren() == null || options1Items.get(i).getChildren().isEmpty()){
                CityTreeBean.CityTreeList cityTree = new CityTreeBean.CityTreeList();
                CityTreeBean.DataBean dataBean = new CityTreeBean.DataBean();
                dataBean.setName(ALL_INFO);
                cityTree.setData(dataBean);
                threeStrings.add(0,cityTree);
                options2Items.add(threeStrings);
                twoStrings.add(threeStrings);
                options3Items.add(twoStrings);
                continue;
            }
            for (int j = 0 ; j < options1Items.get(i).getChildren().size() ; j ++){

                ArrayList<CityTreeBean.CityTreeList> oneStrings = new ArrayList<>();

                threeStrings.add(options1Items.get(i).getChildren().get(j));
                if (options1Items.get(i).getChildren().get(j).getChildren() == null
                        || options1Items.get(i).getChildren().get(j).getChildren().size() == 0) {
                    CityTreeBean.CityTreeList bean = new CityTreeBean.CityTreeList();
                    oneStrings.add(bean);
                } else {
                    ArrayList<CityTreeBean.CityTreeList> oneStrings2 = new ArrayList<>();
                    List<CityTreeBean.CityTreeList> children = options1Items.get(i).getChildren().get(j).getChildren();
                    if (children != null && !children.isEmpty()) {
                        for (int k = 0; k < children.size();k++){
                            oneStrings2.add(children.get(k));
                        }
                    }
                    CityTreeBean.CityTreeList bean = new CityTreeBean.CityTreeList();
                    CityTreeBean.DataBean dataBean = new CityTreeBean.DataBean();
                    dataBean.setName(ALL_INFO);
                    bean.setData(dataBean);
                    oneStrings.add(0,bean);
                    oneStrings.addAll(oneStrings2);
                }
                twoStrings.add(oneStrings);
            }
            CityTreeBean.CityTreeList bean = new CityTreeBean.CityTreeList();
            CityTreeBean.DataBean dataBean = new CityTreeBean.DataBean();
            dataBean.setName(ALL_INFO);
            bean.setData(dataBean);
            // Inserting at index 0 in both the city list and the area lists keeps city j+1 aligned
            // with area list j+1.
            threeStrings.add(0,bean);
            options2Items.add(threeStrings);
            twoStrings.add(0, new ArrayList<CityTreeBean.CityTreeList>(){{
                add(0,new CityTreeBean.CityTreeList());
            }});
            options3Items.add(twoStrings);



        }

    }


    /**
     * Also sets the names that getSelectPosition later searches for. A null name is written into
     * the text as "null" by String.format.
     */
    public void setDataBean(CwTodoListBean.DataBean dataBean) {
        this.dataBean = dataBean;
        btnCommit.setEnabled(true);

        provinceName = dataBean.getProName();
        provinceCode = dataBean.getProCode();
        cityName = dataBean.getCityName();
        cityCode = dataBean.getCityCode();
        areaName = dataBean.getAreaName();
        areaCode = dataBean.getAreaCode();

        tvStartAddress.setText(String.format("%s%s%s",provinceName,cityName,areaName));

    }

    public void setBtnSubEnable(Boolean enable){
        btnCommit.setEnabled(enable);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_refresh, R.id.btn_commit,R.id.rl_change_address_btn})
    public void onClick(View view) {
        // Clicks arriving too soon after another are dropped here, on top of the binding's own
        // debouncing.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_change_address_btn:
                // Province data is used at once when ready; otherwise showCitys runs from the
                // query callback.
                btnCommit.setEnabled(true);
                if (ProvinceUtils.INSTANCE.isProvinceOk()){
                    showCitys();
                }else {
                    ProvinceUtils.INSTANCE.queryProvinces(this::showCitys);
                }
                break;

            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_commit:

                // Checks only that the displayed text is non-empty, not the codes. The button is
                // disabled before the listener runs, and the listener constructor is required
                // because mListener is called directly.
                if (canCommit()){
                    btnCommit.setEnabled(false);
                    Map<String,String> map = new HashMap<>();
                    map.put("id",dataBean.getId());
                    map.put("proCode",provinceCode);
                    map.put("proName",provinceName);
                    map.put("cityCode",cityCode);
                    map.put("cityName",cityName);
                    map.put("areaCode",areaCode);
                    map.put("areaName",areaName);
                    mListener.changeAddress(map);
                    dismiss();
                }
                break;
            // The refresh button is bound and debounced but has no action in this switch.
            case R.id.btn_refresh:

                break;
            default:
                break;
        }
    }
    /**
     * Reads the address text rather than the fields, so any text set by setDataBean counts as an
     * address.
     */
    private boolean canCommit(){
        String startAddress = tvStartAddress.getText().toString();

        if (TextUtils.isEmpty(startAddress)){
            ToastUtils.showToasts(TextUtils.isEmpty(errorInfo)?"改派地址为空,请选择后重试":errorInfo);
            return false;
        }
        return true;

    }

    /**
     * Same effect as setBtnSubEnable.
     */
    public void setBtnCommitEnable(Boolean enable){
        btnCommit.setEnabled(enable);
    }

    public void setErrorInfo(String info){
        this.errorInfo = info;
    }

    @Override
    public View onCreateContentView() {
        // BasePopupWindow inflates this layout; the constructors bind views to getContentView
        // right after super returns.
        return createPopupById(R.layout.pop_cw_change_address);
    }


    /**
     * Receives the commit map keyed id, proCode, proName, cityCode, cityName, areaCode and
     * areaName, where cleared levels hold empty strings.
     */
    public interface ChangeAddressListener{
        void changeAddress(Map<String,String> params);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup up from the bottom edge; the dismiss animation below slides it back
        // down.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }
}
