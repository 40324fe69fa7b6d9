/*
 * A callback that carries only a success flag, with no error detail.
 */
package com.altetro.onecar.listener;

/**
 * Reports whether an operation succeeded.
 */
public interface ResultListener {
    void onResult(boolean success);
}
