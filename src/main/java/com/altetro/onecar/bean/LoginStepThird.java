/*
 * Models a response envelope whose Data is a list of entries. Each entry has identifying codes, a
 * parent reference, display fields, a visibility flag, a sort order, a list of children and a list
 * of WidgetsBean items. Entries name a parent by both ParentCode and ParentId, but nothing here
 * builds or checks the tree. The fields keep capitalized names behind conventional accessors.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class LoginStepThird {

    private boolean HasErrors;
    private boolean Success;
    private String AllMessages;
    /**
     * Null until set; the setter stores the caller's list itself rather than a copy.
     */
    private List<DataBean> Data;
    private List<?> Messages;

    public boolean isHasErrors() {
        return HasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        this.HasErrors = hasErrors;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        this.Success = success;
    }

    public String getAllMessages() {
        return AllMessages;
    }

    public void setAllMessages(String allMessages) {
        this.AllMessages = allMessages;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        this.Data = data;
    }

    public List<?> getMessages() {
        return Messages;
    }

    public void setMessages(List<?> messages) {
        this.Messages = messages;
    }

    public static class DataBean {

        private String Id;
        private String Code;
        /**
         * ParentCode is a String while ParentId is an Object, so the two parent references can
         * differ in type, and nothing here keeps them in step.
         */
        private String ParentCode;
        private Object ParentId;
        private String Name;
        private String NgUrl;
        private Object TargetUrl;
        private String Icon;
        /**
         * Defaults to false, so an entry whose visibility was never set reads as not visible.
         */
        private boolean Visible;
        /**
         * Stored only; nothing in this class sorts by this value.
         */
        private int SortOrder;
        /**
         * A wildcard list, so its elements come back only as Object, and callers cannot add
         * anything but null.
         */
        private List<?> Children;
        private List<WidgetsBean> Widgets;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public String getParentCode() {
            return ParentCode;
        }

        public void setParentCode(String parentCode) {
            this.ParentCode = parentCode;
        }

        public Object getParentId() {
            return ParentId;
        }

        public void setParentId(Object parentId) {
            this.ParentId = parentId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getNgUrl() {
            return NgUrl;
        }

        public void setNgUrl(String ngUrl) {
            this.NgUrl = ngUrl;
        }

        public Object getTargetUrl() {
            return TargetUrl;
        }

        public void setTargetUrl(Object targetUrl) {
            this.TargetUrl = targetUrl;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            this.Icon = icon;
        }

        public boolean isVisible() {
            return Visible;
        }

        public void setVisible(boolean visible) {
            this.Visible = visible;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.SortOrder = sortOrder;
        }

        public List<?> getChildren() {
            return Children;
        }

        public void setChildren(List<?> children) {
            this.Children = children;
        }

        public List<WidgetsBean> getWidgets() {
            return Widgets;
        }

        public void setWidgets(List<WidgetsBean> widgets) {
            this.Widgets = widgets;
        }

        /**
         * Each widget has its own id, name, CId, an authorization flag, a children flag and a
         * parent id.
         */
        public static class WidgetsBean {

            private String Id;
            private String Name;
            private String CId;
            /**
             * Defaults to false, so a widget whose flag was never set reads as not authorised.
             */
            private boolean Authorised;
            /**
             * Here Children is a boolean flag, unlike the list of the same name in DataBean, and
             * its accessor is isChildren rather than getChildren.
             */
            private boolean Children;
            /**
             * Typed Object, like DataBean's ParentId, so its runtime type depends on what was
             * stored.
             */
            private Object ParentId;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                this.Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getCId() {
                return CId;
            }

            public void setCId(String CId) {
                this.CId = CId;
            }

            public boolean isAuthorised() {
                return Authorised;
            }

            public void setAuthorised(boolean authorised) {
                this.Authorised = authorised;
            }

            public Object getParentId() {
                return ParentId;
            }

            public void setParentId(Object parentId) {
                this.ParentId = parentId;
            }

            public boolean isChildren() {
                return Children;
            }

            public void setChildren(boolean children) {
                this.Children = children;
            }
        }
    }
}
