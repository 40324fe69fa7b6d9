/*
 * Built only through setters: one PagingDTO with a page index, page size and noCount flag, and a
 * list of RulesDTO field/data pairs.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 钱包流水查询请求
 */
public class WalletDataInfoReq {

    private PagingDTO paging;
    private List<RulesDTO> rules;

    public void setPaging(PagingDTO paging) {
        this.paging = paging;
    }

    public void setRules(List<RulesDTO> rules) {
        this.rules = rules;
    }

    public static class PagingDTO {

        /**
         * Unset values keep Java defaults: noCount is false and pageIndex and pageSize are 0, so
         * callers set the page numbers explicitly.
         */
        private boolean noCount;
        private int pageIndex;
        private int pageSize;

        public void setNoCount(boolean noCount) {
            this.noCount = noCount;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class RulesDTO {

        /**
         * Each rule names a field and the value to match it against, both as strings.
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
}
