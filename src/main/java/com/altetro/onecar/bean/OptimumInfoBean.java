/*
 * Describes phone optimization help as a mobile name, a step string and a list of entries. Each
 * entry has an int behaviour type, a title, text and a list of image strings.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 手机优化使用说明
 */
public class OptimumInfoBean {

    private String mobileName;
    private String step;
    private List<OptimumInfoDTO> optimumInfo;

    public String getMobileName() {
        return mobileName;
    }

    public String getStep() {
        return step;
    }

    public List<OptimumInfoDTO> getOptimumInfo() {
        return optimumInfo;
    }

    public static class OptimumInfoDTO {

        /**
         * No constants are defined for it here, and it reads 0 until filled.
         */
        private int behaviourType;
        private String title;
        private String info;
        private List<String> imgList;

        public int getBehaviourType() {
            return behaviourType;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public List<String> getImgList() {
            return imgList;
        }
    }
}
