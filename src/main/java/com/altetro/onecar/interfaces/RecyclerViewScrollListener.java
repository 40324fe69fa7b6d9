/*
 * Fires OnLoadMore when a RecyclerView stops scrolling with its last item visible, but only while
 * the hasMore flag is true. Callers clear that flag with setHasMore once no more data remains, and
 * the end check then stops running.
 */
package com.altetro.onecar.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private OnLoadMore listener;
    /**
     * Starts true, so loading stays allowed until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    public RecyclerViewScrollListener(OnLoadMore listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (hasMore) {
            int lastVisibleItem = 0;
            int totalItemCount = 0;
            // 获取 RecyclerView 的布局控制器
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                totalItemCount = layoutManager.getItemCount();
            }
            // Other layout managers leave the position at 0, so with them only a one-item list
            // passes the end check.
            if (layoutManager instanceof LinearLayoutManager) {
                // 确定最后一个可见 Item 的 position
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // 空闲状态且已滚动到最后一项时加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == --totalItemCount) {
                // For example, with 20 items the count is decremented to 19, which matches a last
                // visible position of 19. An empty list under a LinearLayoutManager also matches,
                // because both sides are -1.
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int y = Math.abs(dy);
        int x = Math.abs(dx);
    }
}
