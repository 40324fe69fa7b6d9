/*
 * Models one region node in a tree. Each node has its own Id, ParentId, Name and Code plus a
 * childList of nodes of the same type, and it supplies its Name as the text a picker wheel shows.
 */
package com.altetro.onecar.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityMsgBean implements IPickerViewData {


    private String Id;
    private String ParentId;
    private String Name;
    private String Code;
    /**
     * The list holds nodes of this same class, so the depth of the tree is whatever the data
     * supplies, and leaves may have a null or empty list.
     */
    private List<CityMsgBean> childList;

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

    public List<CityMsgBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CityMsgBean> childList) {
        this.childList = childList;
    }

    @Override
    public String getPickerViewText() {
        // Replaces a null Name with "" in the field itself, not just in the return value, so once
        // the picker has read it, getName also returns "" instead of null.
        Name = Name == null ? "" : Name;
        return Name;
    }
}
