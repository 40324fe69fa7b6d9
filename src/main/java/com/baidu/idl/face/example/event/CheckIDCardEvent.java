/*
 * Event carrying one ID card number, set in the constructor and read through getIdCardNumber.
 */
package com.baidu.idl.face.example.event;

public class CheckIDCardEvent {

    String idCardNumber;

    public CheckIDCardEvent(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }
}
