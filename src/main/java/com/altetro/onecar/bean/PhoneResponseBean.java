/*
 * Returns a user's phone number inside a detail object, and a team code and status inside an info
 * object. Either nested object may be null.
 */
package com.altetro.onecar.bean;

/**
 * 用户团队信息
 */
public class PhoneResponseBean {

    private UserDetailBean userDetail;
    private UserInfoBean userInfo;

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserDetailBean {

        private String userTel;

        public String getUserTel() {
            return userTel;
        }
    }

    public static class UserInfoBean {

        private String teamCode;
        /**
         * An Integer, so an unset status is null, and unboxing it into an int would throw.
         */
        private Integer userStatus;

        public String getTeamCode() {
            return teamCode;
        }

        public Integer getUserStatus() {
            return userStatus;
        }
    }
}
