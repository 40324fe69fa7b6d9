/*
 * Wraps a flat list of region entries under Data. Each entry carries Id, ParentId, Name, Code and
 * SortOrder, and nothing here builds a tree from ParentId or sorts by SortOrder.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class CitysBeanRtn {


    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * The class is static nested, so entries can be created without a CitysBeanRtn instance.
     */
    public static class DataBean {

        private String Id;
        private String ParentId;
        private String Name;
        private String Code;
        /**
         * This is a primitive int, so a missing value reads as 0 and sorts ahead of positive
         * orders when a caller sorts by it.
         */
        private int SortOrder;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String parentId) {
            ParentId = parentId;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }
    }
}
