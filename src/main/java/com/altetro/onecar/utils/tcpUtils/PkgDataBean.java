/*
 * Mutable packet holder. cmd and dataLength can only be written and data read back, and nothing
 * checks dataLength against data.
 */
package com.altetro.onecar.utils.tcpUtils;

/**
 * A command packet: command byte, payload text and payload length.
 */
public class PkgDataBean {

    private byte cmd;

    private byte dataLength;

    private String data;

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public void setDataLength(byte dataLength) {
        this.dataLength = dataLength;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
