/*
 * Models a response that nests one StsBean, read and written through plain getters and setters
 * with no validation or conversion. The outer object only carries the StsBean reference. The
 * nested class holds three endpoint strings, an access id, an access key secret and a security
 * token, plus an expiry given both as a string and as an int.
 */
package com.example.fileselector.bean;

public class OssResponseBean {


    /**
     * Null until setSts is called, so callers of getSts must handle a missing nested object.
     */
    private StsBean sts;

    public StsBean getSts() {
        return sts;
    }

    public void setSts(StsBean sts) {
        this.sts = sts;
    }

    public static class StsBean {

        private String endpoint;

        private String endpointClassic;

        private String endpointVPC;

        /**
         * Kept separately from expiredTime; nothing in this class keeps the two consistent or
         * checks either one.
         */
        private String expired;


        private int expiredTime;

        private String securityToken;

        /**
         * The underscored field names are mirrored exactly in the getter and setter names.
         */
        private String sts_AccessId;


        private String sts_AccessKeySecret;


        public String getSts_AccessId() {
            return sts_AccessId;
        }

        public void setSts_AccessId(String sts_AccessId) {
            this.sts_AccessId = sts_AccessId;
        }

        public String getSts_AccessKeySecret() {
            return sts_AccessKeySecret;
        }

        public void setSts_AccessKeySecret(String sts_AccessKeySecret) {
            this.sts_AccessKeySecret = sts_AccessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getEndpointVPC() {
            return endpointVPC;
        }

        public void setEndpointVPC(String endpointVPC) {
            this.endpointVPC = endpointVPC;
        }

        public String getEndpointClassic() {
            return endpointClassic;
        }

        public void setEndpointClassic(String endpointClassic) {
            this.endpointClassic = endpointClassic;
        }

        public int getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(int expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

    }


}
