/*
 * Request body for the travel-mode query, assembled only through setters. It carries an
 * application id, a user id, a validity flag, and two code lists for teams and rule groups.
 * Nothing in this class reads the values back.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 出行方式查询请求
 */
public class TravelModeBean {

    private String applicationId;
    private List<String> teamCodes;
    private boolean valid;
    private List<String> ruleGroupCodes;
    private String userId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setTeamCodes(List<String> teamCodes) {
        this.teamCodes = teamCodes;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setRuleGroupCodes(List<String> ruleGroupCodes) {
        this.ruleGroupCodes = ruleGroupCodes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
