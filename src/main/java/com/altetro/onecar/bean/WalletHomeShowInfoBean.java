/*
 * Read-only income summary: a totalFee string and a per-organisation list of short name and fee.
 * Amounts stay text, so any sums or number formatting are left to the caller.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 我的页面钱包今日收入
 */
public class WalletHomeShowInfoBean {

    private String totalFee;
    private List<FeeDetailDTO> feeDetail;

    public String getTotalFee() {
        return totalFee;
    }

    public List<FeeDetailDTO> getFeeDetail() {
        return feeDetail;
    }

    public static class FeeDetailDTO {

        private String orgShortName;
        private String fee;

        public String getOrgShortName() {
            return orgShortName;
        }

        public String getFee() {
            return fee;
        }
    }
}
