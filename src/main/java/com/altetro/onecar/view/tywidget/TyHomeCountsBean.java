/*
 * Data for one count tile: a title, the raw count string, and the routing data used when the tile
 * is tapped (page type, rules, jump tab type and position, ngUrl and codes). The raw countNumb is
 * kept as given, and two getters derive its display form from it: getCountNumb caps the number at
 * "99", and isShowMore gives the visibility of the plus sign for counts over 99. jumpTabType is
 * compared with the two tag constants to sort tiles into old-style and new-style tabs.
 */
package com.altetro.onecar.view.tywidget;

import android.text.TextUtils;
import android.view.View;

import com.altetro.onecar.bean.CommonListBeanReq;

import java.util.ArrayList;
import java.util.List;

public class TyHomeCountsBean {
    /**
     * TyHomeCountsParentWidget compares jumpTabType with these: 1 puts a bean in the old-count tab
     * list, 2 in the new-count tab list, and any other value in neither.
     */
    public static final int NEW_COUNT_SHOW_TAG = 2;
    public static final int OLD_COUNT_SHOW_TAG = 1;
    private String suitFunctionCode;

    /**
     * 页面类型
     */
    private String pageType;
    private String parentTitle;

    /**
     * 多个传值
     */
    private List<CommonListBeanReq.RulesBean> rules;
    private List<CommonListBeanReq.RulesBean> defaultCountRules;
    /**
     * Unlike rules and defaultCountRules, which start null, this list starts empty, so its getter
     * returns a non-null list until a caller sets null.
     */
    private List<CommonListBeanReq.RulesBean> defaultSearchRules = new ArrayList<>();

    private String title;
    private boolean isShowPoint;
    private String countNumb;
    private String countTag;
    private String serviceProvideCode;

    //1 跳历在tab
    //2 啥也没有，或者直接跳走
    private int jumpTabType;
    private int jumpTabPosition;
    private String ngUrl;

    public List<CommonListBeanReq.RulesBean> getDefaultCountRules() {
        return defaultCountRules;
    }

    public void setDefaultCountRules(List<CommonListBeanReq.RulesBean> defaultCountRules) {
        this.defaultCountRules = defaultCountRules;
    }

    public List<CommonListBeanReq.RulesBean> getDefaultSearchRules() {
        return defaultSearchRules;
    }

    public void setDefaultSearchRules(List<CommonListBeanReq.RulesBean> defaultSearchRules) {
        this.defaultSearchRules = defaultSearchRules;
    }

    public String getServiceProvideCode() {
        return serviceProvideCode;
    }

    public void setServiceProvideCode(String serviceProvideCode) {
        this.serviceProvideCode = serviceProvideCode;
    }

    public String getSuitFunctionCode() {
        return suitFunctionCode;
    }

    public void setSuitFunctionCode(String suitFunctionCode) {
        this.suitFunctionCode = suitFunctionCode;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public List<CommonListBeanReq.RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<CommonListBeanReq.RulesBean> rules) {
        this.rules = rules;
    }

    public int getJumpTabType() {
        return jumpTabType;
    }

    public void setJumpTabType(int jumpTabType) {
        this.jumpTabType = jumpTabType;
    }

    public int getJumpTabPosition() {
        return jumpTabPosition;
    }

    public void setJumpTabPosition(int jumpTabPosition) {
        this.jumpTabPosition = jumpTabPosition;
    }

    /**
     * Returns a View visibility constant, not a boolean. Null or empty gives GONE; a parsable
     * number gives VISIBLE only above 99, so "100" is VISIBLE and "99" is GONE. A non-numeric
     * string such as "12a" makes parseInt throw, and the catch falls through to GONE.
     */
    public int isShowMore() {
        if (TextUtils.isEmpty(countNumb)) {
            return View.GONE;
        }
        int count = 0;
        try {
            count = Integer.parseInt(countNumb);
            if (count > 99) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        } catch (Exception e) {

        }
        return View.GONE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
    }

    /**
     * 如果是空字符串 显示0
     * 如果大于99,显示99
     * 其余情况显示正常数值
     */
    public String getCountNumb() {
        // Empty or null returns "0" before parsing is tried.
        if (TextUtils.isEmpty(countNumb)) {
            return "0";
        } else {
            int count;
            try {
                // Parsing also normalizes the text: "007" comes back as "7" and "-3" as "-3",
                // because only values above 99 are capped.
                count = Integer.parseInt(countNumb);
                if (count > 99) {
                    return "99";
                } else {
                    return count + "";
                }
            } catch (Exception e) {
                // Non-numeric or out-of-int-range text shows as "0" rather than failing the bind.
                return "0";
            }

        }

    }

    public void setCountNumb(String countNumb) {
        this.countNumb = countNumb;
    }

    public String getCountTag() {
        return countTag;
    }

    public void setCountTag(String countTag) {
        this.countTag = countTag;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getNgUrl() {
        return ngUrl;
    }

    public void setNgUrl(String ngUrl) {
        this.ngUrl = ngUrl;
    }

    @Override
    public String toString() {
        // Logs the raw countNumb field, not the capped getter value, and only four fields, under
        // the label "TabBean".
        return "TabBean{" +
                "title='" + title + '\'' +
                ", isShowPoint=" + isShowPoint +
                ", countNumb='" + countNumb + '\'' +
                ", countTag='" + countTag + '\'' +
                '}';
    }
}
