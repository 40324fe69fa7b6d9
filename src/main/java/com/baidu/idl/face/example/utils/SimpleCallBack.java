/*
 * Single-method listener that delivers one result of type T.
 */
package com.baidu.idl.face.example.utils;

/**
 * One-value callback, e.g. the card type picked in CardTypeFragmentDialog.
 */
public interface SimpleCallBack<T> {

    void onResult(T result);
}
