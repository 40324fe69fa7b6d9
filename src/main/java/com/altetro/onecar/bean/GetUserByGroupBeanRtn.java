/*
 * Groups two nested read-only objects for a user: one holds a mailing address and one holds a
 * detail record with the phone number.
 */
package com.altetro.onecar.bean;

/**
 * 按分组查询的用户信息
 */
public class GetUserByGroupBeanRtn {

    private UserExpressInfoBean userExpressInfo;
    private UserDetailBean userDetail;

    public UserExpressInfoBean getUserExpressInfo() {
        return userExpressInfo;
    }

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    /**
     * 邮寄信息
     */
    public static class UserExpressInfoBean {

        private String address;

        public String getAddress() {
            return address;
        }
    }

    /**
     * Has the same shape as PhoneResponseBean.UserDetailBean but is a distinct type, so one cannot
     * be passed where the other is expected.
     */
    public static class UserDetailBean {

        private String userTel;

        public String getUserTel() {
            return userTel;
        }
    }
}
