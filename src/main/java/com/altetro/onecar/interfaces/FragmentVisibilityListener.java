/*
 * Single callback reporting that a fragment became visible or hidden.
 */
package com.altetro.onecar.interfaces;

public interface FragmentVisibilityListener {
    void onVisibilityChanged(boolean isVisible);
}
