/*
 * Tracks the scroll state and, on each scroll event, asks a LinearLayoutManager for the item count
 * and the last fully visible position. The subclass's onLoadMore runs when a drag or fling reaches
 * the final item.
 */
package com.brireno.talku.ui.main.impl

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 添加滚动监听，处理加载更多
 */
abstract class OnLoadMoreListener : RecyclerView.OnScrollListener() {
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var isScrolling = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            isScrolling = true
        } else {
            isScrolling = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            layoutManager = recyclerView.layoutManager
            totalItemCount = layoutManager!!.itemCount
            lastVisibleItem = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        }

        // This fires only while dragging or settling with the last item fully shown. For 20 items
        // with position 19 visible, it calls onLoadMore(20, 19), and it can fire again on later
        // scroll events.
        if (isScrolling && totalItemCount != lastVisibleItem && lastVisibleItem == totalItemCount - 1) {
            onLoadMore(totalItemCount, lastVisibleItem)
        }
    }

    /**
     * 加载更多回调
     * @param totalCount 数据总数量
     * @param visibleItem 最后可见位置
     */
    protected abstract fun onLoadMore(totalCount: Int, visibleItem: Int)
}
