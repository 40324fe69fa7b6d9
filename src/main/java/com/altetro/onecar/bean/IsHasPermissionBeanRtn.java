/*
 * Describes the current workflow step. It holds whether the user may audit, who the current actor
 * is, the current step's node code, and a list of handling statuses. Every member is read-only,
 * and nested objects stay null until filled.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 工作流当前节点及办理权限
 */
public class IsHasPermissionBeanRtn {

    private boolean isAllowUserAuit;
    private CurrentActorBean currentActor;
    private CurrentStepBean currentStep;
    /**
     * May be null or empty; each entry pairs a handling status type with a code, both strings.
     */
    private List<HandlingStatusesBean> handlingStatuses;

    /**
     * The getter name adds an is prefix to a field that already starts with is, so callers must
     * use isIsAllowUserAuit exactly.
     */
    public boolean isIsAllowUserAuit() {
        return isAllowUserAuit;
    }

    public CurrentActorBean getCurrentActor() {
        return currentActor;
    }

    public CurrentStepBean getCurrentStep() {
        return currentStep;
    }

    public List<HandlingStatusesBean> getHandlingStatuses() {
        return handlingStatuses;
    }

    public static class CurrentActorBean {

        private String id;
        private String originName;

        public String getId() {
            return id;
        }

        public String getOriginName() {
            return originName;
        }
    }

    public static class CurrentStepBean {

        private String workflowNodeCode;

        public String getWorkflowNodeCode() {
            return workflowNodeCode;
        }
    }

    /**
     * 可办理状态
     */
    public static class HandlingStatusesBean {

        private String handlingStatusType;
        private String code;

        public String getHandlingStatusType() {
            return handlingStatusType;
        }

        public String getCode() {
            return code;
        }
    }
}
