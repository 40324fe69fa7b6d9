/*
 * Pairs a provider string with a rolesJson string. The constructor sets both at once, and the
 * setters can replace either later. The roles stay as raw text and are not parsed here.
 */
package com.altetro.onecar.bean;

public class TyProviderAndRolesBean {

    private String provider;
    private String rolesJson;

    public TyProviderAndRolesBean(String provider, String rolesJson) {
        this.provider = provider;
        this.rolesJson = rolesJson;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getRolesJson() {
        return rolesJson;
    }

    public void setRolesJson(String rolesJson) {
        this.rolesJson = rolesJson;
    }
}
