/*
 * Gives each constant a fixed code string and a page path, with every constant overriding both
 * abstract methods. Because the enum declares them abstract, a new constant must supply both
 * overrides or it will not compile.
 */
package com.altetro.onecar.bean;

public enum WebPopPathEnum {
    //查看场站情况
    SITE_SITUATION {
        @Override
        public String getCode() {
            return "1067_0002";
        }

        @Override
        public String getPath() {
            return "http://serviceplatform.example/#/chargingPile/siteSituation";
        }
    },
    //无法完成取消工单
    CANCEL_ORDER {
        @Override
        public String getCode() {
            return "1000_0003";
        }

        @Override
        public String getPath() {
            return "http://serviceplatform.example/#/generalBusiness/cancelOrder";
        }
    },
    //申请撤销操作
    WITHDRAW_OPERATION {
        @Override
        public String getCode() {
            return "1000_0004";
        }

        @Override
        public String getPath() {
            return "http://serviceplatform.example/#/generalBusiness/withdrawOperation";
        }
    },
    //无法完成调度取消工单
    TRIP_CANCEL {
        @Override
        public String getCode() {
            return "1000_0009";
        }

        @Override
        public String getPath() {
            return "http://serviceplatform.example/#/generalBusiness/travelCancel";
        }
    },
    //同步工单状态
    SYNC_ORDER_STATUS {
        @Override
        public String getCode() {
            return "1000_0024";
        }

        @Override
        public String getPath() {
            return "http://serviceplatform.example/#/generalBusiness/syncOrderStatus";

        }
    };

    /**
     * The code strings differ across all five constants, so a code can be matched back to exactly
     * one constant by comparing it against each.
     */
    public abstract String getCode();

    /**
     * All paths share one host and differ only in the route after it.
     */
    public abstract String getPath();

}
