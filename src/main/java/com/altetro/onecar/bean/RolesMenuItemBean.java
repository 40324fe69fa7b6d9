/*
 * Holds a role's menu tree as read-only data. Each child pairs a page route (ngUrl) with that
 * page's widgets, and each widget carries an id and an authorised flag. A caller walks children,
 * then widgets, to see which ids are authorised.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 角色菜单项
 */
public class RolesMenuItemBean {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {

        private String ngUrl;
        private List<WidgetsBean> widgets;

        public String getNgUrl() {
            return ngUrl;
        }

        public List<WidgetsBean> getWidgets() {
            return widgets;
        }

        /**
         * 按钮权限
         */
        public static class WidgetsBean {

            private String id;
            private boolean authorised;

            public String getId() {
                return id;
            }

            public boolean isAuthorised() {
                return authorised;
            }
        }
    }
}
