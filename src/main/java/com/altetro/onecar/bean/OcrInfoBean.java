/*
 * Holds an outer status and a data object with its own status and a card number.
 */
package com.altetro.onecar.bean;

/**
 * 身份证识别结果
 */
public class OcrInfoBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This status is separate from the outer one; both are ints that read 0 until filled.
         */
        private int status;
        private String card_no;

        public int getStatus() {
            return status;
        }

        public String getCard_no() {
            return card_no;
        }
    }
}
