/*
 * Event carrying one boolean, isChecked, fixed in the constructor and exposed only by its getter.
 */
package com.baidu.idl.face.example.event;

public class IsIDCardAuthenticatedEvent {

    boolean isChecked;

    public IsIDCardAuthenticatedEvent(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
