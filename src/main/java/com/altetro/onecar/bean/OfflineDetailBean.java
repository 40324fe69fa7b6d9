package com.altetro.onecar.bean;

import java.util.List;

/**
 * 金融离线工单详情
 */
public class OfflineDetailBean {

    private String workOrderId;
    private List<ResourceModuleBean> resourceModule;

    public String getWorkOrderId() {
        return workOrderId;
    }

    public List<ResourceModuleBean> getResourceModule() {
        return resourceModule;
    }

    /**
     * 资源文件，sourceType为2的需下载到本地
     */
    public static class ResourceModuleBean {

        private String url;
        private String fileName;
        private String fileType;
        private int sourceType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public int getSourceType() {
            return sourceType;
        }
    }
}
