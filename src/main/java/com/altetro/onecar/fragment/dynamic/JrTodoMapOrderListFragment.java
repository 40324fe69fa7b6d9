package com.altetro.onecar.fragment.dynamic;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.MapSearchInfoBean;
import com.example.fileselector.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图进来的订单列表
 **/
public class JrTodoMapOrderListFragment extends JrCommonListFragment {

    /**
     * 地图列表请求
     */
    public static final int JR_MAP_LIST_TYPE = 101;

    /**
     * eq 查询
     */
    private static final String OP_EQ = "eq";

    /**
     * cn 查询 默认模糊查询
     */
    private static final String OP_CN = "cn";

    /**
     * in 查询 列表查询
     */
    private static final String OP_IN = "in";


    /**
     * 正常查询
     */
    private static final String SEARCH_TYPE_NORMAL = "1";

    /**
     * 特殊查询
     */
    private static final String SEARCH_TYPE_SPECIAL = "0";


    /**
     * 根据筛选条件修改查询条件
     *
     * @param json
     */
    public void setMapSelectRules(String json) {
        // 获取params查询条件原来的值
        getRulesParams();
        // 再赋值筛选进来的值
        if (TextUtils.isEmpty(json)) {
            // getRulesParams has already run at this point, so an empty JSON still restores the
            // base params but keeps the old labelRules.
            return;
        }
        MapSearchInfoBean mapSearchInfoBean = GsonUtil.fromJson(json, MapSearchInfoBean.class);

        // Replaces any previous map filter; fields absent from the new JSON yield no rule.
        labelRules.clear();
        getRulesBean("id", mapSearchInfoBean.getId(), OP_EQ, SEARCH_TYPE_NORMAL);
        getRulesBean("CustomerName", mapSearchInfoBean.getCustomerName(), OP_CN, SEARCH_TYPE_NORMAL);
        getRulesBean("ServiceName", mapSearchInfoBean.getServiceName(), OP_EQ, SEARCH_TYPE_NORMAL);
        getRulesBeanForList("OrderType", mapSearchInfoBean.getOrderTypeList(), OP_IN, SEARCH_TYPE_NORMAL);
        getRulesBeanForList("requiredtimesegment", mapSearchInfoBean.getRequiredTimeType(), OP_IN, SEARCH_TYPE_SPECIAL);
        getRulesBeanForList("appointtimerange", mapSearchInfoBean.getAppointTimeType(), OP_IN, SEARCH_TYPE_SPECIAL);
        getRulesBeanForList("subjectcode", mapSearchInfoBean.getServiceSubjectList(), OP_IN, SEARCH_TYPE_NORMAL);
        getRulesBeanForList("regionquery", getRegionQueryData(mapSearchInfoBean), OP_IN, SEARCH_TYPE_SPECIAL);

        setLabelRules(labelRules);
    }

    /**
     * 获取分区
     *
     * @param mapSearchInfoBean
     */
    private List<String> getRegionQueryData(MapSearchInfoBean mapSearchInfoBean) {
        List<String> regionQueryList = new ArrayList<>();
        // Picks one code: area if set, else city, else province. For example, only proCode "P"
        // gives ["P"], and no code gives an empty list and so no regionquery rule.
        if (!TextUtils.isEmpty(mapSearchInfoBean.getAreaCode())) {
            regionQueryList.add(mapSearchInfoBean.getAreaCode());
            return regionQueryList;
        }
        if (!TextUtils.isEmpty(mapSearchInfoBean.getCityCode())) {
            regionQueryList.add(mapSearchInfoBean.getCityCode());
            return regionQueryList;
        }
        if (!TextUtils.isEmpty(mapSearchInfoBean.getProCode())) {
            regionQueryList.add(mapSearchInfoBean.getProCode());
        }

        return regionQueryList;
    }


    /**
     * 获取查询条件
     *
     * @param field      查询字段名称
     * @param data       查询字段值
     * @param op         查询类型
     * @param searchType
     */
    private void getRulesBean(String field, String data, String op, String searchType) {
        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        rulesBean.setField(field);
        rulesBean.setData(data);
        rulesBean.setOp(op);
        rulesBean.setSearchtype(searchType);
        // Null and empty values are dropped, so only filled-in fields become rules.
        if (!TextUtils.isEmpty(data)) {
            labelRules.add(rulesBean);
        }
    }

    private void getRulesBeanForList(String field, List<String> data, String op, String searchType) {
        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        rulesBean.setField(field);
        rulesBean.setOp(op);
        rulesBean.setSearchtype(searchType);
        if (null == data) {
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        // Only non-empty lists reach this line; for example, ["a","b","c"] becomes "a,b,c".
        rulesBean.setData(Joiner.on(",").join(data));
        labelRules.add(rulesBean);
    }


    @Override
    protected void setRuleData(List<Object> rulesAndSortRules) {
        CommonListBeanReq.SortBean sortBean = new CommonListBeanReq.SortBean();
        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
        // Without a financialActBean no rule is added at all.
        if (financialActBean == null) return;
        if (TextUtils.equals(financialActBean.getOrderRule(), "todo")) {
            rulesBean.setField("workstatus");
            // When isHomePaiCheng is true the status set also includes 3; in both cases the codes
            // are sent as one "in" rule with search type "1".
            if (isHomePaiCheng){
                rulesBean.setData("3,6,13,17");
            }else {
                rulesBean.setData("6,13,17");
            }
            rulesBean.setOp("in");
            rulesBean.setSearchtype("1");
            rulesAndSortRules.add(rulesBean);
        }

    }

}
