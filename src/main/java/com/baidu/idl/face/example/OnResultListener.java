/*
 * Generic callback pair: T is the parsed result of a request, and failures arrive as FaceException
 * with its code.
 */
package com.baidu.idl.face.example;

import com.baidu.idl.face.example.exception.FaceException;

/**
 * Result callback of the APIService requests. Exactly one of the two methods is called, on the
 * main thread.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(FaceException error);
}
