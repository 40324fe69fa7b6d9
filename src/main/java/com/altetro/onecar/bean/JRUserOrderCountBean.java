/*
 * Wraps a list of count entries, each a count type and a number.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 金融用户工单数量
 */
public class JRUserOrderCountBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * countType：0本月完成，1本月回款
     */
    public static class DataDTO {

        /**
         * A primitive int, so an entry that was never filled reads 0, the value the comment above
         * gives to one of the two types.
         */
        private int countType;
        private int num;

        public int getCountType() {
            return countType;
        }

        public int getNum() {
            return num;
        }
    }
}
