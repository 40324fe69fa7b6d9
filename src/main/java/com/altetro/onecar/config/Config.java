/*
 * Compile-time switch: isCeShi always returns the constant CE_SHI, which is false, so every caller
 * gets false.
 */
package com.altetro.onecar.config;

/**
 * Build environment switch. The endpoints in api.Interface are the production (正式) ones, so the
 * test (测试) environment is off.
 */
public class Config {

    private static final boolean CE_SHI = false;

    /**
     * 是否为测试环境
     */
    public static boolean isCeShi() {
        return CE_SHI;
    }
}
