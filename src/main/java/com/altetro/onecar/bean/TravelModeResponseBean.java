/*
 * Wraps a single userDetail whose travelMode string is the result; either level stays null when it
 * is not set.
 */
package com.altetro.onecar.bean;

/**
 * 出行方式查询结果
 */
public class TravelModeResponseBean {

    private UserDetailBean userDetail;

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    public static class UserDetailBean {

        private String travelMode;

        public String getTravelMode() {
            return travelMode;
        }
    }
}
