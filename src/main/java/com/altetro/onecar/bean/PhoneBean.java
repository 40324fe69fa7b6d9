/*
 * Builds a request holding an application id, team codes, a rule group code and userCenterId, set
 * only through setters with no getters.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 按用户查询团队信息的请求
 */
public class PhoneBean {

    private String applicationId;
    /**
     * Null until set, and nothing here checks for an empty list.
     */
    private List<String> teamCodes;
    private String ruleGroupCode;
    private String userCenterId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setTeamCodes(List<String> teamCodes) {
        this.teamCodes = teamCodes;
    }

    public void setRuleGroupCode(String ruleGroupCode) {
        this.ruleGroupCode = ruleGroupCode;
    }

    public void setUserCenterId(String userCenterId) {
        this.userCenterId = userCenterId;
    }
}
