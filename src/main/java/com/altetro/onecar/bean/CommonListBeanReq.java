/*
 * Builds the body of a dynamic list query. Top-level rules, rule groups, sort entries and paging
 * are each set on their own, and each stays null until set. Rule lists are typed as Object, so
 * RulesBean and SuitFunctionBean entries can be mixed in one list. The outer class has setters but
 * no getters.
 */
package com.altetro.onecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表查询请求，rules中可放RulesBean、SuitFunctionBean等规则
 */
public class CommonListBeanReq {

    /**
     * List<Object> accepts any element type, and nothing in this class checks what the elements
     * are.
     */
    private List<Object> rules;
    private List<QueryGroupsBean> queryGroups;
    private List<SortBean> sort;
    private PagingBean paging;

    public void setRules(List<Object> rules) {
        this.rules = rules;
    }

    public void setQueryGroups(List<QueryGroupsBean> queryGroups) {
        this.queryGroups = queryGroups;
    }

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    /**
     * 查询规则，datas为区间等多值条件
     */
    public static class RulesBean implements Serializable {

        private String field;
        private String data;
        /**
         * data and datas are separate fields; setting one does not clear the other.
         */
        private String[] datas;
        private String op;
        private String searchtype;
        private String filetype;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String[] getDatas() {
            return datas;
        }

        /**
         * The array is stored as given, so later changes the caller makes to it show up in this
         * rule.
         */
        public void setDatas(String[] datas) {
            this.datas = datas;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getSearchtype() {
            return searchtype;
        }

        public void setSearchtype(String searchtype) {
            this.searchtype = searchtype;
        }

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }
    }

    /**
     * 适用功能规则
     */
    public static class SuitFunctionBean {

        /**
         * SuitFunctionBean holds only a field and data pair, with no op. It has only setters, so
         * its values cannot be read back through Java calls.
         */
        private String field;
        private String data;

        public void setField(String field) {
            this.field = field;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * 排序
     */
    public static class SortBean implements Serializable {

        private String field;
        private String sort;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 规则组，op为组内规则的关系（and/or）
     */
    public static class QueryGroupsBean {

        private String op;
        /**
         * Groups reuse List<Object>, so a group can hold the same rule types as the top-level
         * rules list.
         */
        private List<Object> rules;

        public void setOp(String op) {
            this.op = op;
        }

        public void setRules(List<Object> rules) {
            this.rules = rules;
        }
    }

    /**
     * 分页
     */
    public static class PagingBean {

        /**
         * If never set, pageIndex and pageSize are 0 and noCount is false. No range is checked
         * here.
         */
        private int pageIndex;
        private int pageSize;
        private boolean noCount;

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setNoCount(boolean noCount) {
            this.noCount = noCount;
        }
    }
}
