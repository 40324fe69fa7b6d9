/*
 * Models a region tree for a picker. The top list holds the root nodes, and each node nests its
 * own nodes to any depth. getPickerViewText gives each node's name as the text the picker shows.
 */
package com.altetro.onecar.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * 省市区树
 */
public class CityTreeBean {

    private List<CityTreeList> data;

    public List<CityTreeList> getData() {
        return data;
    }

    /**
     * 树节点，data为本级区划，children为下级
     */
    public static class CityTreeList implements IPickerViewData {

        private DataBean data;
        private List<CityTreeList> children;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<CityTreeList> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            // A node with no data yields an empty string. A node whose data has a null name still
            // yields null.
            return data == null ? "" : data.getName();
        }
    }

    /**
     * 区划编码及名称
     */
    public static class DataBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
