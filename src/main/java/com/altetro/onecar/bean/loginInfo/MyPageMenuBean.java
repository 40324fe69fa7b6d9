/*
 * Plain mutable model of one root menu with its child menus, shaped like
 * HomePageMenuBean.ProviderMenuDTO but not Parcelable, so it cannot be put into an Intent or
 * Bundle as a Parcelable. Its ChildMenuDTO has no childMenu field, so the tree here stops at two
 * levels, and both levels keep widgets as a list of unknown element type.
 */
package com.altetro.onecar.bean.loginInfo;

import java.util.List;

public class MyPageMenuBean {

    private String rootMenuName;
    private String rootMenuNgUrl;
    /**
     * Defaults to 0 when no value has been set.
     */
    private int showType;
    private String menuName;
    private String ngUrl;
    private String icon;
    private List<ChildMenuDTO> childMenu;
    /**
     * Elements have no declared type, so callers must check or cast each one before use.
     */
    private List<?> widgets;

    public String getRootMenuName() {
        return rootMenuName;
    }

    public void setRootMenuName(String rootMenuName) {
        this.rootMenuName = rootMenuName;
    }

    public String getRootMenuNgUrl() {
        return rootMenuNgUrl;
    }

    public void setRootMenuNgUrl(String rootMenuNgUrl) {
        this.rootMenuNgUrl = rootMenuNgUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getNgUrl() {
        return ngUrl;
    }

    public void setNgUrl(String ngUrl) {
        this.ngUrl = ngUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ChildMenuDTO> getChildMenu() {
        return childMenu;
    }

    public void setChildMenu(List<ChildMenuDTO> childMenu) {
        this.childMenu = childMenu;
    }

    public List<?> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<?> widgets) {
        this.widgets = widgets;
    }

    /**
     * Leaf menu under a root; it carries no nested childMenu list, unlike HomePageMenuBean's
     * ChildMenuDTO.
     */
    public static class ChildMenuDTO {
        private String menuName;
        private String ngUrl;
        private String icon;
        private List<?> widgets;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getNgUrl() {
            return ngUrl;
        }

        public void setNgUrl(String ngUrl) {
            this.ngUrl = ngUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<?> getWidgets() {
            return widgets;
        }

        public void setWidgets(List<?> widgets) {
            this.widgets = widgets;
        }
    }
}
