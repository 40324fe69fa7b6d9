/*
 * No-argument callback; RecyclerViewScrollListener calls it when scrolling reaches the list end.
 */
package com.altetro.onecar.interfaces;

public interface OnLoadMore {
    void onLoadMore();
}
