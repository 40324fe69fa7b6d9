/*
 * Exposes a user's phone number, plus a nested read-only type that pairs an affiliated institution
 * code with its name.
 */
package com.altetro.onecar.bean;

/**
 * 用户基础信息
 */
public class GetUserBaseInfoBeanRtn {

    private String userTel;

    public String getUserTel() {
        return userTel;
    }

    /**
     * 所属服务团队
     */
    public static class ServiceTeamList {

        /**
         * The code and the name are separate strings, and nothing here checks that they belong
         * together.
         */
        private String affiliatedInstitutionCode;
        private String affiliatedInstitutionName;

        public String getAffiliatedInstitutionCode() {
            return affiliatedInstitutionCode;
        }

        public String getAffiliatedInstitutionName() {
            return affiliatedInstitutionName;
        }
    }
}
