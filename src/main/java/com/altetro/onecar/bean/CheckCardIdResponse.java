/*
 * Holds an identity card number and a flag for whether it is authenticated, with plain getters and
 * setters.
 */
package com.altetro.onecar.bean;

public class CheckCardIdResponse {

    private String identityCardNumber;
    private boolean isAuthenticated;

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    /**
     * The getter repeats the is prefix because the field itself is named isAuthenticated.
     */
    public boolean isIsAuthenticated() {
        return isAuthenticated;
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }
}
