/*
 * Turns a server response, a list of work-order items each with head, body and operations parts,
 * into one CommonDataRegroupBean per item for the order list. getRegroupData walks each item's
 * head entries by field name and copies the ones it knows into typed setters; it parses numbers,
 * booleans and embedded JSON arrays along the way. It then keeps the shown body entries and splits
 * them into groups of adjacent entries that share a group code. Last, it keeps only the operations
 * whose comma-separated suitServer list contains the APP value. The nested beans hold the parsed
 * JSON shapes, and DataBean's getters hand back empty lists in place of null head or body.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;

import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 通用工单列表返回json数据格式类
 */
public class CommonListBeanRtn {

    /**
     * Raw items as parsed from the response; getRegroupData reads this list and never changes it,
     * and a null or empty list yields an empty result.
     */
    private List<DataBean> data;

    // 标识所属APP
    private final String APP = "2";

    /**
     * Returns the stored list itself, so changes made through it are seen by a later
     * getRegroupData call.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    // 获取工单item数据(通用转换)
    public List<CommonDataRegroupBean> getRegroupData() {

        // Result list, filled with exactly one bean per entry of data, in the same order, so
        // positions in the result match positions in data.
        List<CommonDataRegroupBean> lstRegChildData = new ArrayList<>();
        // 为空 直接处理返回
        if (data == null || data.isEmpty()) return lstRegChildData;

        // An index loop over data; each pass builds and appends one bean, whether or not the entry
        // can be read.
        for (int i = 0; i < data.size(); i++) {

            // Set anew for each item; it holds the field name of the head entry being handled, for
            // the switch below.
            String sFieldName = "";

            // Created before the null check, so a null entry in data still yields an empty bean in
            // the result and keeps the positions aligned.
            CommonDataRegroupBean rstBean = new CommonDataRegroupBean();
            // body数据->获取子item数据
            DataBean regroupBean = data.get(i);
            // For a null entry, all head, body and operations handling is skipped and the bare
            // bean from above is added.
            if (regroupBean != null) {
                // 工单头部信息、工单子item信息
                List<ResultBean> headData = regroupBean.getHead();
                // getHead and getBody never return null (an absent list becomes a new empty one),
                // so the isEmpty checks below cannot hit a null list.
                List<ResultBean> BodyData = regroupBean.getBody();

                // Head entries are handled in list order; if a field name appears twice, the later
                // value overwrites the earlier one on the bean.
                if (!headData.isEmpty()) {// head头部工单属性信息处理
                    for (ResultBean head : headData) {
                        // 遇到空的或无字段名的属性即停止解析head
                        if (head == null || TextUtils.isEmpty(head.getField())) break;
                        // Entries after the first null entry or blank field name are ignored; for
                        // example, with fields [id, "", workstatus], only id is copied.
                        sFieldName = head.getField();
                        // The value is kept as Object because the JSON may hold a string, number
                        // or boolean here; each case turns it into the type its setter needs.
                        Object objFieldValue = head.getFieldValue();
                        // Each head entry has its own try, so an exception from one field, such as
                        // a null value reaching toString or text that parseInt rejects, is logged
                        // and the loop goes on to the next entry; the rest of the order is still
                        // filled.
                        try {
                            // Field names not listed in the switch match no case and are dropped
                            // without notice; matching is exact and case-sensitive, as usual for a
                            // String switch.
                            switch (sFieldName) {
                                case "id":// id : 工单号
                                    // No null guard here (the same holds for ordertype,
                                    // ordertypename and closestatusname): a null value throws
                                    // inside the try, and the id stays unset.
                                    rstBean.setId(objFieldValue.toString());
                                    break;
                                case "ordertype":// ordertype : 工单大类code
                                    rstBean.setOrdertype(objFieldValue.toString());
                                    break;
                                case "ordertypename":// ordertypename : 工单大类名称
                                    rstBean.setOrdertypename(objFieldValue.toString());
                                    break;
                                case "workstatus":
                                    if (objFieldValue != null) {
                                        // The value goes through CommonUtil.toString first, so a
                                        // numeric JSON value and a numeric string are both
                                        // accepted; for example, 3 or "3" gives 3, while "3.0"
                                        // makes parseInt throw, which the outer catch handles.
                                        rstBean.setWorkstatus(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "appointstatus":
                                    if (objFieldValue != null) {
                                        rstBean.setAppointstatus(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "closestatusname":
                                    rstBean.setClosestatusname(objFieldValue.toString());
                                    break;
                                case "createtype":// 工单创建方式
                                    if (objFieldValue != null)
                                        rstBean.setCreatetype(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    break;
                                case "workordertaginfo":// 工单标签
                                    if (objFieldValue != null) {
                                        // The value holds a JSON array as text; it is cleaned with
                                        // CommonUtil.replaceBlank before it is tested for
                                        // emptiness and parsed.
                                        String sworkordertaginfo = CommonUtil.replaceBlank(objFieldValue.toString());
                                        // A new list is built for each entry, so a later
                                        // workordertaginfo entry replaces the tags on the bean and
                                        // does not add to them.
                                        List<WorkOrderTagInfoBean> lstWorkOrderTag = new ArrayList<>();
                                        if (!TextUtils.isEmpty(sworkordertaginfo)) {
                                            try {
                                                // A failure in this inner try is caught here and
                                                // goes no further, so tags parsed before the bad
                                                // element stay in the list; for example, if the
                                                // third element is not an object, the first two are
                                                // kept.
                                                JSONArray array = new JSONArray(sworkordertaginfo);
                                                for (int j = 0; j < array.length(); j++) {
                                                    JSONObject labelInfoJObj = array.getJSONObject(j);
                                                    WorkOrderTagInfoBean lb = new WorkOrderTagInfoBean();
                                                    // optString gives an empty string in place of a
                                                    // missing key, so each tag bean gets non-null
                                                    // typename and typecode values.
                                                    String typename = labelInfoJObj.optString("typename");
                                                    lb.setTypename(typename);
                                                    String typecode = labelInfoJObj.optString("typecode");
                                                    lb.setTypecode(typecode);
                                                    lstWorkOrderTag.add(lb);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Set even when the text was empty or would not parse, so
                                        // the bean then holds an empty tag list and not null.
                                        rstBean.setWorkordertaginfo(lstWorkOrderTag);
                                    }
                                    break;
                                case "custcolumninfo":// 自定义列表数据
                                    if (objFieldValue != null) {
                                        // Same steps as workordertaginfo: clean the text, parse it
                                        // as a JSON array, read typename and value from each
                                        // object, and keep whatever parsed before any failure.
                                        String custcolumninfo = CommonUtil.replaceBlank(objFieldValue.toString());
                                        List<CustColumnInfoBean> lstColInfoBean = new ArrayList<>();
                                        if (!TextUtils.isEmpty(custcolumninfo)) {
                                            try {
                                                JSONArray array = new JSONArray(custcolumninfo);
                                                for (int j = 0; j < array.length(); j++) {
                                                    JSONObject labelInfoJObj = array.getJSONObject(j);
                                                    CustColumnInfoBean custColumnInfo = new CustColumnInfoBean();
                                                    String typename = labelInfoJObj.optString("typename");
                                                    custColumnInfo.setTypename(typename);
                                                    // The value is read as a string through optString,
                                                    // whatever its JSON type, and a missing key gives an
                                                    // empty string.
                                                    String value = labelInfoJObj.optString("value");
                                                    custColumnInfo.setValue(value);
                                                    lstColInfoBean.add(custColumnInfo);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Set whenever the value is not null, even if the list
                                        // ends up empty.
                                        rstBean.setCustcolumninfo(lstColInfoBean);
                                    }
                                    break;
                                case "enable":// 工单是否为可工作
                                    if (objFieldValue != null) {
                                        // Boolean.parseBoolean gives true only for "true" in any
                                        // letter case; any other text, such as "1" or "yes", gives
                                        // false.
                                        rstBean.setEnable(Boolean.parseBoolean(objFieldValue.toString()));
                                    }
                                    break;
                                case "labelinfos":
                                    if (objFieldValue != null) {
                                        String labelInfosJsonStr = CommonUtil.replaceBlank(objFieldValue.toString());
                                        // The cleaned JSON text is turned by JsonUtils.json2list
                                        // into PedingResponseBean.LabelInfoBean objects; any
                                        // exception it throws is handled by the outer catch.
                                        rstBean.setLabelinfos(JsonUtils.json2list(labelInfosJsonStr, PedingResponseBean.LabelInfoBean.class));
                                    }
                                    break;
                                case "custsettleid":
                                    if (objFieldValue != null) {
                                        rstBean.setCustsettleid(objFieldValue.toString());
                                    }
                                    break;
                                case "isCustomer":
                                    if (objFieldValue != null) {
                                        rstBean.setIsCustomer(objFieldValue.toString());
                                    }
                                    break;
                                case "contractnumber":// 合同号
                                    if (objFieldValue != null) {
                                        rstBean.setContractnumber(objFieldValue.toString());
                                    }
                                    break;
                                case "isnightvisit":
                                    if (objFieldValue != null) {
                                        // Stored as an int, so the value must be whole-number
                                        // text; the null guard skips absent values and leaves the
                                        // field unset.
                                        rstBean.setIsnightvisit(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "subjectcode":// 工单主题code
                                    if (objFieldValue != null) {
                                        rstBean.setSubjectcode(objFieldValue.toString());
                                    }
                                    break;
                                case "paymentenable":// 是否可回款
                                    if (objFieldValue != null) {
                                        // Parsed the same way as the other integer flags: a
                                        // non-numeric value is logged by the outer catch, and
                                        // paymentenable is left unset.
                                        rstBean.setPaymentenable(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "appcode":// APP标识
                                    if (objFieldValue != null) {
                                        rstBean.setAppcode(objFieldValue.toString());
                                    }
                                    break;
                                case "borrowername":
                                    if (objFieldValue != null) {
                                        rstBean.setBorrowername(objFieldValue.toString());
                                    }
                                    break;
                                case "customername":
                                    if (objFieldValue != null) {
                                        rstBean.setCustomername(objFieldValue.toString());
                                    }
                                    break;
                                case "servicename":
                                    if (objFieldValue != null) {
                                        rstBean.setServicename(objFieldValue.toString());
                                    }
                                    break;
                                case "servicecode":
                                    if (objFieldValue != null) {
                                        rstBean.setServicecode(objFieldValue.toString());
                                    }
                                    break;
                                case "casetime":
                                    if (objFieldValue != null) {
                                        rstBean.setCasetime(objFieldValue.toString());
                                    }
                                    break;
                                case "retreattime":
                                    if (objFieldValue != null) {
                                        rstBean.setRetreattime(objFieldValue.toString());
                                    }
                                    break;
                                case "subcompanyname":
                                    if (objFieldValue != null) {
                                        rstBean.setSubcompanyname(objFieldValue.toString());
                                    }
                                    break;
                                case "productsolutiontype":
                                    if (objFieldValue != null) {
                                        rstBean.setProductsolutiontype(objFieldValue.toString());
                                    }
                                    break;
                                case "contractstatus":
                                    if (objFieldValue != null) {
                                        rstBean.setContractstatus(objFieldValue.toString());
                                    }
                                    break;
                                case "productcategory":
                                    if (objFieldValue != null) {
                                        rstBean.setProductcategory(objFieldValue.toString());
                                    }
                                    break;
                                case "customerpaystatus":
                                    if (objFieldValue != null) {
                                        // Same integer parse as the other status fields; the null
                                        // guard leaves the field untouched when the value is
                                        // absent.
                                        rstBean.setCustomerpaystatus(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "isappoint":
                                    if (objFieldValue != null) {
                                        rstBean.setIsappoint(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;

                                case "receivestate":// 领取工单状态
                                    if (objFieldValue != null) {
                                        rstBean.setReceivestate(objFieldValue.toString());
                                    }
                                    break;
                                case "signupstatus":// 签到状态
                                    if (objFieldValue != null) {
                                        rstBean.setSignupstatus(objFieldValue.toString());
                                    }
                                    break;
                                case "returnstate":
                                    if (objFieldValue != null) {
                                        rstBean.setReturnstate(objFieldValue.toString());
                                    }
                                    break;
                                case "appraisalstatus":
                                    if (objFieldValue != null) {
                                        rstBean.setAppraisalstatus(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "suspendstatus":
                                    if (objFieldValue != null) {
                                        rstBean.setSuspendstatus(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;
                                case "collectionstatus":
                                    if (objFieldValue != null) {
                                        rstBean.setCollectionstatus(Integer.parseInt(CommonUtil.toString(objFieldValue)));
                                    }
                                    break;

                                case "returnedunrecordtag":
                                    // Unlike most cases, this one has no null guard and passes the
                                    // raw value straight to CommonUtil.toString; ordercolor and
                                    // the cases from specialwatermark on do the same.
                                    rstBean.setReturnedUnrecordTag(CommonUtil.toString(objFieldValue));
                                    break;
                                case "overtimetag":
                                    rstBean.setOverTimeTag(CommonUtil.toString(objFieldValue));
                                    break;

                                case "followfrequency":// 跟进频率
                                    if (objFieldValue != null) {
                                        rstBean.setFollowfrequency(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "followfrequencytype":// 跟进频率类型
                                    if (objFieldValue != null) {
                                        rstBean.setFollowfrequencytype(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "returnedtypecode":
                                    if (objFieldValue != null) {
                                        rstBean.setReturnedtypecode(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "afccompletetype":// AFC完成任务类型标识
                                    if (objFieldValue != null) {
                                        rstBean.setAfcCompleteType(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "ordercolor":
                                    rstBean.setOrderColor(CommonUtil.toString(objFieldValue));
                                    break;
                                case "typestatus":
                                    if (objFieldValue != null) {
                                        rstBean.setTypestatus(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "accomfeeapplytime":// 食宿费申请时间
                                    if (objFieldValue != null) {
                                        rstBean.setAccomFeeApplyTime(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "accomfeeauditstatus":// 食宿费审核状态
                                    if (objFieldValue != null) {
                                        // The text is handed to parseInt only when Judge.hasValue
                                        // accepts it; otherwise the audit status is left unset,
                                        // and for such values no parse exception is raised.
                                        String reString = CommonUtil.toString(objFieldValue);
                                        if (Judge.hasValue(reString)) {
                                            rstBean.setAccomFeeAuditStatus(Integer.parseInt(reString));
                                        }
                                    }
                                    break;
                                case "isaccomsign":// 是否已填写食宿卡
                                    if (objFieldValue != null) {
                                        // Same guard as accomfeeauditstatus: the sign flag is
                                        // parsed and set only when Judge.hasValue accepts the
                                        // text.
                                        String reString = CommonUtil.toString(objFieldValue);
                                        if (Judge.hasValue(reString)) {
                                            rstBean.setAccomSign(Integer.parseInt(reString));
                                        }
                                    }
                                    break;
                                case "arrivalsigntime"://到达签到时间
                                    if (objFieldValue != null) {
                                        rstBean.setArrivalSignTime(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "mortgagee":
                                    if (objFieldValue != null) {
                                        rstBean.setMortgagee(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "vhsreshelf":
                                    if (objFieldValue != null) {
                                        rstBean.setVhsreshelf(CommonUtil.toString(objFieldValue));
                                    }
                                    break;
                                case "specialwatermark":// 特殊水印标签
                                    rstBean.setSpecialWaterMark(CommonUtil.toString(objFieldValue));
                                    break;
                                case "addresstypename"://地址
                                    rstBean.setAddressTypeName(CommonUtil.toString(objFieldValue));
                                    break;
                                case "serviceaddress"://服务地址
                                    rstBean.setServiceAddress(CommonUtil.toString(objFieldValue));
                                    break;
                                case "intervieweename":
                                    rstBean.setIntervieweeName(CommonUtil.toString(objFieldValue));
                                    break;
                                case "currentnodecode"://当前节点code
                                    rstBean.setCurrentnodecode(CommonUtil.toString(objFieldValue));
                                    break;
                                case "subjectnamesummary"://主题简述
                                    rstBean.setSubjectNameSummary(CommonUtil.toString(objFieldValue));
                                    break;
                                case "subjectname":
                                    rstBean.setSubjectName(CommonUtil.toString(objFieldValue));
                                    break;
                                case "carmortloanflag"://车贷标签
                                    rstBean.setCarMortLoanFlag(CommonUtil.toString(objFieldValue));
                                    break;

                                case "customerbriefname":
                                    rstBean.setCustomerBriefName(CommonUtil.toString(objFieldValue));
                                    break;

                                case "receiveinfo":
                                    rstBean.setReceiveInfo(CommonUtil.toString(objFieldValue));
                                    break;

                                case "isbatchorder":
                                    rstBean.setIsBatchOrder(CommonUtil.toString(objFieldValue));
                                    break;

                                case "secondvisitstatus":
                                    rstBean.setSecondVisitStatus(CommonUtil.toString(objFieldValue));
                                    break;
                            }
                        } catch (Exception ex) {
                            // The exception is printed and also logged with its text; parsing then
                            // goes on with the next head entry.
                            ex.printStackTrace();
                            LogUtil.i("接口返回数据解析出现错误了：" + ex.toString());
                        }
                    }// for循环结束
                }

                // Body grouping and the operations filter both run only inside this block, so for
                // an item with an empty body neither setBody nor setOperations is called, and the
                // bean keeps CommonDataRegroupBean's own values for both.
                if (!BodyData.isEmpty()) {// body数据转换处理

                    // 只保留ifShow不为0的属性
                    List<ResultBean> onlyShowList = new ArrayList<>();
                    // Entries whose ifShow is 0 are dropped, while any other value, negative ones
                    // included, keeps the entry; for example, ifShow values [1, 0, 2] keep the
                    // first and third. A null entry in the body list would throw here, and no
                    // catch covers this block.
                    for (ResultBean resultBean : BodyData) {
                        if (resultBean.getIfShow() != 0) {
                            onlyShowList.add(resultBean);
                        }
                    }

                    // item数据重新加载分组处理
                    List<List<ResultBean>> lstDetailData = new ArrayList<>();
                    // The group being built; it is added to lstDetailData when the group code
                    // changes and again after the last entry.
                    List<ResultBean> lstItem = new ArrayList<>();

                    // Groups are runs of adjacent entries with the same groupCode, and the order
                    // of entries is kept. Example: codes [1,1,2,3,3] give [[a,b],[c],[d,e]].
                    // Entries are not sorted first, so codes [1,2,1] give three groups, not two.
                    // If no entries are shown, the loop does not run and the body is set to an
                    // empty list.
                    for (int m = 0; m < onlyShowList.size(); m++) {
                        // With one shown entry the loop runs once, so this branch adds the single
                        // group [[x]] exactly once.
                        if (onlyShowList.size() == 1) {// 只有一个属性数据时直接处理
                            lstItem.add(onlyShowList.get(m));
                            lstDetailData.add(lstItem);
                        } else {//多个属性分组处理
                            // The first entry starts the first group; there is no earlier entry to
                            // compare it with.
                            if (m == 0) {// 求第一个属性值
                                lstItem.add(onlyShowList.get(m));
                                continue;
                            }

                            // Compared with the entry just before it, not with the first entry of
                            // the group, so only neighbouring entries are joined.
                            int displayGroupCurr = onlyShowList.get(m).getGroupCode();
                            int displayGroupPrevious = onlyShowList.get(m - 1).getGroupCode();
                            if (displayGroupCurr != displayGroupPrevious) {
                                // The finished group is stored and a new list is started, so no
                                // two groups share a list.
                                lstDetailData.add(lstItem);
                                lstItem = new ArrayList<>();
                            }
                            lstItem.add(onlyShowList.get(m));
                            // 解析到最后一条数据，将解析出的lstItem数据存入lstDetailData
                            if (m == onlyShowList.size() - 1) {
                                // The last entry always closes its group here, whether it joined
                                // the previous group or started a new one; without this step the
                                // final group would be lost.
                                lstDetailData.add(lstItem);
                            }
                        }// 多个属性分组处理结束
                    }

                    // 设置工单item数据
                    rstBean.setBody(lstDetailData);

                    // 按APP标识筛选操作
                    List<OperationsBean> operations = new ArrayList<>();

                    // getOperations can return null, unlike getHead and getBody, so it is checked
                    // here before the loop.
                    if (regroupBean.getOperations() != null) {
                        for (OperationsBean operation : regroupBean.getOperations()) {
                            // An operation with a null or empty suitServer is never kept.
                            if (TextUtils.isEmpty(operation.getSuitServer())) {
                                continue;
                            }
                            // suitServer is split on commas and each part is matched exactly with
                            // APP. For example, "1,2" splits into ["1","2"], which contains "2".
                            // "12" does not match, and neither does "1, 2", whose second part is "
                            // 2" with a leading space.
                            if (useList(operation.getSuitServer().split(","), APP)) {
                                operations.add(operation);
                            }
                        }
                    }
                    // Always a new list, possibly empty; the matching operations keep their order
                    // from the response.
                    rstBean.setOperations(operations);
                }

            }
            // Added in every case, filled or not, which keeps result size equal to data size.
            lstRegChildData.add(rstBean);

        }
        // Never null: an empty list for null or empty data, otherwise one bean per item.
        return lstRegChildData;
    }

    // 匹配finds列表中是否存在find_s
    public static boolean useList(String[] finds, String find_s) {
        // Uses String.equals on each element, so the match is exact and case-sensitive; an empty
        // array gives false. A null find_s is matched only against a null element.
        return Arrays.asList(finds).contains(find_s);
    }

    // head、body节点中的工单属性数据格式bean定义类
    public static class ResultBean {
        /**
         * Key that getRegroupData's switch matches on; a null or empty key in the head stops
         * reading of the remaining head entries.
         */
        private String field;
        private String fieldName;
        /**
         * Kept as a plain Object because the JSON value may be text, a number or a boolean;
         * readers turn it into what they need through toString.
         */
        private Object fieldValue;
        private String showDetailJson;//操作栏描述
        /**
         * In body lists, 0 hides the entry from the grouped body, and any other value keeps it.
         */
        private int ifShow;
        private int ifPropertyShow;
        /**
         * Adjacent shown body entries with equal values here are placed in the same group.
         */
        private int groupCode;
        /**
         * Not used by getRegroupData; the body keeps the order of the response list.
         */
        private int sortOrder;//排序
        private int showType;//信息属性类型
        //金融样式实体参数
        private boolean isJrTextBold;
        //金融样式实体参数
        private String jrTitleTextColor;
        //金融样式实体参数
        private String jrValueTextColor;
        //金融样式实体参数
        private String jrCustomInfo;
        //金融自定义参数-是否显示值
        private int isJrCustomShowType = 0;

        /**
         * Style flags for this entry; getRegroupData copies none of them, so they reach readers
         * only through the ResultBean objects in the grouped body.
         */
        public boolean isJrTextBold() {
            return isJrTextBold;
        }

        public void setJrTextBold(boolean jrTextBold) {
            isJrTextBold = jrTextBold;
        }

        public String getJrTitleTextColor() {
            return jrTitleTextColor;
        }

        public void setJrTitleTextColor(String jrTitleTextColor) {
            this.jrTitleTextColor = jrTitleTextColor;
        }

        public String getJrValueTextColor() {
            return jrValueTextColor;
        }

        public void setJrValueTextColor(String jrValueTextColor) {
            this.jrValueTextColor = jrValueTextColor;
        }

        public String getJrCustomInfo() {
            return jrCustomInfo;
        }

        public void setJrCustomInfo(String jrCustomInfo) {
            this.jrCustomInfo = jrCustomInfo;
        }

        public int getIsJrCustomShowType() {
            return isJrCustomShowType;
        }

        public void setIsJrCustomShowType(int isJrCustomShowType) {
            this.isJrCustomShowType = isJrCustomShowType;
        }

        /**
         * Not read by getRegroupData; it is kept with the entry for readers of the grouped body.
         */
        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        /**
         * getRegroupData reads this only for body entries; head entries are copied whether or not
         * it is 0.
         */
        public int getIfShow() {
            return ifShow;
        }

        public void setIfShow(int ifShow) {
            this.ifShow = ifShow;
        }

        public int getIfPropertyShow() {
            return ifPropertyShow;
        }

        public void setIfPropertyShow(int ifPropertyShow) {
            this.ifPropertyShow = ifPropertyShow;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public Object getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(Object fieldValue) {
            this.fieldValue = fieldValue;
        }

        public String getShowDetailJson() {
            return showDetailJson;
        }

        public void setShowDetailJson(String showDetailJson) {
            this.showDetailJson = showDetailJson;
        }

        /**
         * Only equality with the neighbouring entry matters for grouping; the size and order of
         * the numbers have no effect.
         */
        public int getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(int groupCode) {
            this.groupCode = groupCode;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Plain holder for the fields read from a showDetailJson text; none of the code here parses or
     * fills it.
     */
    public static class DetailJsonBean {

        private String type;
        private String icon;
        private String iconColor;
        private String color;
        private String iconPosition;

        private String separator;
        private String format;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getSeparator() {
            // Gives an empty string in place of null, so callers can join text with it without a
            // null check.
            if (separator == null) return "";
            return separator;
        }

        public void setSeparator(String separator) {
            this.separator = separator;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public String getIconPosition() {
            return iconPosition;
        }

        public void setIconPosition(String iconPosition) {
            this.iconPosition = iconPosition;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    // 单条工单数据：head、body、operations
    public static class DataBean {

        /**
         * May be null after deserialization; getHead covers that case for callers.
         */
        private List<ResultBean> head;
        private List<ResultBean> body;
        private List<OperationsBean> operations;

        // 头部属性值，为空时返回空列表
        public List<ResultBean> getHead() {
            // The empty list is created new on each call and not stored, so items added to it are
            // lost; call setHead to attach a list.
            if (head == null) {
                return new ArrayList<>();
            }
            return head;
        }

        public void setHead(List<ResultBean> head) {
            this.head = head;
        }

        // detail数据项，为空时返回空列表
        public List<ResultBean> getBody() {
            // Same rule as getHead: a null body gives a new empty list that is not stored in the
            // bean.
            if (body == null) {
                return new ArrayList<>();
            }
            return body;
        }

        public void setBody(List<ResultBean> body) {
            this.body = body;
        }


        /**
         * Unlike head and body, this gives null when no list was set, which getRegroupData checks
         * before looping.
         */
        public List<OperationsBean> getOperations() {
            return operations;
        }

        public void setOperations(List<OperationsBean> operations) {
            this.operations = operations;
        }
    }

    // 操作按钮信息
    public static class OperationsBean {
        /**
         * Only suitServer takes part in filtering; the other fields pass through unchanged to the
         * result bean.
         */
        private String operationId;
        private String operationCode;
        private String operationName;
        /**
         * Comma-separated list of app identifiers; getRegroupData keeps the operation only if one
         * part equals its APP value exactly.
         */
        private String suitServer;
        // 默认不显示
        private boolean visibility = false;

        public String getOperationId() {
            return operationId;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public String getOperationCode() {
            return operationCode;
        }

        public void setOperationCode(String operationCode) {
            this.operationCode = operationCode;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getSuitServer() {
            return suitServer;
        }

        public void setSuitServer(String suitServer) {
            this.suitServer = suitServer;
        }

        /**
         * False unless setVisibility is called, since the field starts as false; getRegroupData
         * never changes it.
         */
        public boolean isVisibility() {
            return visibility;
        }

        public void setVisibility(boolean visibility) {
            this.visibility = visibility;
        }
    }

    // 工单标签信息
    public static class WorkOrderTagInfoBean {
        /**
         * Filled from the typecode and typename keys of each element of the workordertaginfo
         * array; a missing key gives an empty string, not null.
         */
        private String typecode;
        private String typename;

        public String getTypecode() {
            return typecode;
        }

        public void setTypecode(String typecode) {
            this.typecode = typecode;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }

    // 自定义列表数据
    public static class CustColumnInfoBean {

        /**
         * Both fields are filled from the custcolumninfo JSON array through optString, so a
         * missing key gives an empty string.
         */
        private String typename;//自定义对象名字
        private String value;   //对象对应的值

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class LabelInfoBean {
        /**
         * Stored in seconds as given; the getter returns milliseconds.
         */
        private long countDown;// ：倒计时时间 单位s
        private String labelName;// ：标签name
        private int labelType;// ：标签类型

        public long getCountDown() {
            // Converts seconds to milliseconds; for example, a stored 90 comes back as 90000. The
            // setter takes seconds, so passing the getter's result back through it multiplies by
            // 1000 again.
            return countDown * 1000;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        /**
         * Returned exactly as stored; no code here reads or checks the value.
         */
        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }
    }
}
