/*
 * Popup of work-type toggle buttons that writes the chosen type codes into FinancialTodoActivity's
 * filter map. The activity constructor binds the layout's views through ButterKnife and collects
 * nine type buttons into viewList. Tapping a type button only toggles it. "Clear" deselects the
 * buttons and publishes an empty "typeList". "Sure" collects the codes of the selected buttons,
 * stores them in the activity's map as "typeList", posts a JrTodoEvent with that map and closes
 * the popup. Taps on view1 or view2 close it with no changes.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.bean.event.JrTodoEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class FinancialNewSelectTypeWorkPow extends BasePopupWindow {

    @BindView(R.id.tv_all_type)
    SafeTextView tvAllType;
    @BindView(R.id.tv_type_ziyinganzhuang)
    SafeTextView tvTypeZiyinganzhuang;
    @BindView(R.id.tv_type_ziyingjianxiu)
    SafeTextView tvTypeZiyingjianxiu;
    @BindView(R.id.tv_type_ziyingchaiji)
    SafeTextView tvTypeZiyingchaiji;
    @BindView(R.id.tv_type_ziyingyiji)
    SafeTextView tvTypeZiyingyiji;
    @BindView(R.id.tv_type_zonghe)
    SafeTextView tvTypeZonghe;
    @BindView(R.id.tv_type_anzhuang)
    SafeTextView tvTypeAnzhuang;
    @BindView(R.id.tv_type_jianxiu)
    SafeTextView tvTypeJianxiu;
    @BindView(R.id.tv_type_chaiji)
    SafeTextView tvTypeChaiji;
    @BindView(R.id.tv_type_yiji)
    SafeTextView tvTypeYiji;
    @BindView(R.id.tv_clear)
    SafeTextView tvClear;
    @BindView(R.id.tv_sure)
    SafeTextView tvSure;
    @BindView(R.id.ll_all_type)
    LinearLayout llAllType;
    @BindView(R.id.view1)
    View view1;

    private FinancialTodoActivity financialTodoActivity;

    /**
     * This constructor neither binds views nor stores an activity, so viewList and
     * financialTodoActivity stay null on this path.
     */
    public FinancialNewSelectTypeWorkPow(Context context, int widthType, int heightType) {
        super(context, widthType, heightType);
    }

    /**
     * The nine type buttons that doClear and doSave scan; tvAllType is not among them, so its
     * selection is never collected or reset.
     */
    List<SafeTextView> viewList;

    public FinancialNewSelectTypeWorkPow(FinancialTodoActivity financialTodoActivity) {
        super(financialTodoActivity);
        this.financialTodoActivity = financialTodoActivity;

        // Must run before viewList is filled, because the list reads the fields this call assigns.
        ButterKnife.bind(this, getContentView());

        viewList = new ArrayList<>();
        viewList.add(tvTypeZiyinganzhuang);
        viewList.add(tvTypeZiyingjianxiu);
        viewList.add(tvTypeZiyingchaiji);
        viewList.add(tvTypeZiyingyiji);
        viewList.add(tvTypeZonghe);
        viewList.add(tvTypeAnzhuang);
        viewList.add(tvTypeJianxiu);
        viewList.add(tvTypeChaiji);
        viewList.add(tvTypeYiji);

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_is_pop_type);
    }

    /**
     * Every type button, tvAllType included, only flips its own selection here, and nothing is
     * published until clear or sure. Deselecting passes 0xD9000000 and selecting passes 0xFF4971FF
     * to SafeTextView.setSelected.
     */
    @OnClick({R.id.tv_all_type, R.id.tv_type_ziyinganzhuang, R.id.tv_type_ziyingjianxiu, R.id.tv_type_ziyingchaiji, R.id.tv_type_ziyingyiji, R.id.tv_type_zonghe, R.id.tv_clear, R.id.tv_sure, R.id.tv_type_anzhuang, R.id.tv_type_jianxiu, R.id.tv_type_chaiji, R.id.tv_type_yiji, R.id.view1, R.id.view2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_type:
            case R.id.tv_type_ziyinganzhuang:
            case R.id.tv_type_ziyingjianxiu:
            case R.id.tv_type_ziyingchaiji:
            case R.id.tv_type_ziyingyiji:
            case R.id.tv_type_zonghe:

            case R.id.tv_type_anzhuang:
            case R.id.tv_type_jianxiu:
            case R.id.tv_type_chaiji:
            case R.id.tv_type_yiji:

                SafeTextView s = (SafeTextView) view;
                if (s.isSelected()) {
                    ((SafeTextView) view)
                            .setSelected(false, 0xD9000000);
                } else {
                    ((SafeTextView) view)
                            .setSelected(true, 0xFF4971FF);
                }

                break;
            case R.id.tv_clear:
                doClear();

                break;
            case R.id.tv_sure:
                doSave();
                break;
            case R.id.view1:
            case R.id.view2:
                dismiss();
                break;

        }
    }

    /**
     * Unlike doSave, this leaves the popup open. It puts an empty list under "typeList" in the map
     * object taken from the activity, hands the same map back and posts it.
     */
    private void doClear() {
        for (SafeTextView v : viewList) {
            v.setSelected(false, 0xD9000000);

        }

        Map<String, Object> map = financialTodoActivity.getMap();

        List<String> types = new ArrayList<>();
        map.put("typeList", types);

        financialTodoActivity.setMap(map);
        EventBus.getDefault().post(new JrTodoEvent(map));
    }

    /**
     * Buttons are scanned in viewList order, so codes appear in that order. If the selected
     * buttons show "综合" and then "检修" in that order, types becomes ["6101", "6103"].
     */
    private void doSave() {

        List<String> types = new ArrayList<>();


        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView v = viewList.get(i);
            if (v != null) {
                if (v.isSelected()) {
                    types.add(nameToType(v.getText().toString()));
                }
            }

        }


        Map<String, Object> map = financialTodoActivity.getMap();
        map.put("typeList", types);
        financialTodoActivity.setMap(map);
        EventBus.getDefault().post(new JrTodoEvent(map));
        dismiss();
    }

    /**
     * Maps a button's displayed label to its type code. A label not listed gives "", which doSave
     * still adds to the list.
     */
    private String nameToType(String name) {
        String r = "";
        switch (name) {
            case "自营安装":
                r = "0101";
                break;

            case "自营拆除":
                r = "0103";
                break;

            case "自营检修":
                r = "0102";
                break;

            case "自营移机":
                r = "0104";
                break;

            case "安装":
                r = "6102";
                break;

            case "拆除":
                r = "6104";
                break;

            case "检修":
                r = "6103";
                break;

            case "移机":
                r = "6105";
                break;

            case "综合":
                r = "6101";
                break;

            default:
                r = "";
                break;
        }

        return r;
    }
}
