/*
 * Wraps a DataDTO payload that holds two flags stored as strings and two untyped info objects,
 * which callers must cast themselves.
 */
package com.altetro.onecar.bean;

public class IsLeaderInfoBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * Despite the is-prefixed getters, both flags are strings, so callers compare text rather
         * than test a boolean; both are null until set.
         */
        private String ifThreePartyInstitution;
        private String ifInstitutionLeader;
        /**
         * Typed as Object, so the shape of leaderInfo and userInfo depends on whatever populated
         * them.
         */
        private Object leaderInfo;
        private Object userInfo;

        public String isIfThreePartyInstitution() {
            return ifThreePartyInstitution;
        }

        public void setIfThreePartyInstitution(String ifThreePartyInstitution) {
            this.ifThreePartyInstitution = ifThreePartyInstitution;
        }

        public String isIfInstitutionLeader() {
            return ifInstitutionLeader;
        }

        public void setIfInstitutionLeader(String ifInstitutionLeader) {
            this.ifInstitutionLeader = ifInstitutionLeader;
        }

        public Object getLeaderInfo() {
            return leaderInfo;
        }

        public void setLeaderInfo(Object leaderInfo) {
            this.leaderInfo = leaderInfo;
        }

        public Object getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(Object userInfo) {
            this.userInfo = userInfo;
        }
    }
}
