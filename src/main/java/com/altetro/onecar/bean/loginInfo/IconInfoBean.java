/*
 * Mutable bean with the same fields as a HomeIconEnum entry plus a resourcePath, but every value
 * stored as a String. The icon, Activity and Bundle here are text that a caller must turn into
 * real objects itself, and no field is checked, so any may be null.
 */
package com.altetro.onecar.bean.loginInfo;

public class IconInfoBean {
    private String rootMenuNgUrl;
    private String ngUrl;
    private String name;
    private String icon;
    /**
     * Unlike HomeIconEnum, the Activity is a String here rather than a Class, and nothing checks
     * that it names an existing class.
     */
    private String startActivity;
    private String bundle;
    private String resourcePath;

    public String getRootMenuNgUrl() {
        return rootMenuNgUrl;
    }

    public void setRootMenuNgUrl(String rootMenuNgUrl) {
        this.rootMenuNgUrl = rootMenuNgUrl;
    }

    public String getNgUrl() {
        return ngUrl;
    }

    public void setNgUrl(String ngUrl) {
        this.ngUrl = ngUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStartActivity() {
        return startActivity;
    }

    public void setStartActivity(String startActivity) {
        this.startActivity = startActivity;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
