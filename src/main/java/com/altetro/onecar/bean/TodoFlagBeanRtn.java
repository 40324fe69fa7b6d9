/*
 * Holds four int counters, yjd, djd, hdz and bbh, each read and written through its own getter and
 * setter and each 0 until set.
 */
package com.altetro.onecar.bean;

public class TodoFlagBeanRtn {

    private int yjd;
    private int djd;
    private int hdz;
    private int bbh;

    public int getYjd() {
        return yjd;
    }

    public void setYjd(int yjd) {
        this.yjd = yjd;
    }

    public int getDjd() {
        return djd;
    }

    public void setDjd(int djd) {
        this.djd = djd;
    }

    public int getHdz() {
        return hdz;
    }

    public void setHdz(int hdz) {
        this.hdz = hdz;
    }

    public int getBbh() {
        return bbh;
    }

    public void setBbh(int bbh) {
        this.bbh = bbh;
    }
}
