/*
 * Single callback, fired with no arguments when a login succeeds.
 */
package com.altetro.onecar.interfaces;

public interface LoginSucListeneer {
    void loginSuccess();
}
