/*
 * Shows a paged list of connection feeds in a swipe-to-refresh RecyclerView, fed by MainViewModel.
 * Pages are requested in two ways: when the fragment first becomes visible or is pulled to
 * refresh, the first page is requested, and when the user scrolls near the end, the next page is
 * requested with the last item's feedId passed as since. Results reach renderList through the
 * connectionFeeds observer. renderList replaces or appends the data, then updates hasMore,
 * lastFeedId and the end footer. The request side and renderList share the firstPage and
 * loadingMore flags, so renderList or a failed request must clear loadingMore before another page
 * can load.
 */
package com.brireno.talku.ui.main.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.model.entity.RequestState
import com.brireno.talku.databinding.FragmentFeedBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.main.adapter.ConnectionAdapter
import com.brireno.talku.ui.main.callback.FeedCallback
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.widget.emptyview.CommonEmptyView
import com.brireno.talku.ui.widget.emptyview.EmptyType
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil

class ConnectionFragment : BaseFragment<MainViewModel>(R.layout.fragment_feed) {

    companion object {
        @JvmStatic
        fun newInstance(): ConnectionFragment {
            return ConnectionFragment()
        }
    }

    /**
     * Created in onCreate, before initView attaches it to the RecyclerView; every use goes through
     * a safe call.
     */
    private var adapter: ConnectionAdapter<HomeFeedBean>? = null

    private val feedBinding by viewBinding(FragmentFeedBinding::bind)

    /**
     * Set by renderList from the size of the latest page; while false, scrolling never requests
     * another page.
     */
    private var hasMore = true
    /**
     * Blocks duplicate next-page requests while one is in flight; cleared by renderList or by a
     * failed request.
     */
    private var loadingMore = false
    /**
     * Tells renderList to replace the list instead of appending; set before each first-page
     * request and cleared once that page is rendered.
     */
    private var firstPage = true

    /**
     * Cursor sent as since for the next page: the feedId of the last item of the most recent page
     * of 10 or more.
     */
    private var lastFeedId = ""

    /**
     * True only when the latest scroll event moved the list down, so upward scrolling near the end
     * does not load.
     */
    private var scrolledDown = false

    /**
     * Removes any earlier footer first, so repeated short pages never stack footers; the footer
     * marks the end of the list.
     */
    private fun addFooterView() {
        adapter?.removeAllFooterView()
        val footerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_empty_footer, feedBinding.recyclerView, false)
        adapter?.addFooterView(footerView, 0)
    }

    private fun initList() {
        // The first item gets 10dp on top, the last item gets 30dp at the bottom, every other edge
        // between items gets 5dp, and every item gets 10dp left and right. With three items,
        // position 0 is 10/5, position 1 is 5/5 and position 2 is 5/30.
        feedBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val dp10 = TimeUtils.dpToPx(10)
                val dp30 = TimeUtils.dpToPx(30)
                if (parent.getChildAdapterPosition(view) == 0) {
                    //第一个
                    outRect.top = dp10
                    outRect.bottom = dp10 / 2
                } else {
                    // If the adapter is missing, the right side is null, so the comparison fails
                    // and the middle spacing is used.
                    if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                        outRect.bottom = dp30
                        outRect.top = dp10 / 2
                    } else {
                        outRect.top = dp10 / 2
                        outRect.bottom = dp10 / 2
                    }
                }
                outRect.left = dp10
                outRect.right = dp10
            }
        })

        feedBinding.recyclerView.adapter = adapter
        feedBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.logVerbose("talku_", "this is $dy")
                scrolledDown = dy > 0
                // This cast throws if the list is given any other kind of layout manager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount: Int = layoutManager.itemCount
                val pastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                // Loads more once the last fully visible position reaches itemCount - 4 or beyond
                // while scrolling down, e.g. position 16 of 20. A fling that jumps past that
                // position still triggers a load.
                if (pastVisibleItem >= totalItemCount - 4 && scrolledDown) {
                    if (hasMore && !loadingMore) {
                        loadingMore = true
                        viewModel.getConnectionFeedList(since = lastFeedId)
                    }
                }
            }
        })
    }

    private fun handleRequestState(requestState: RequestState?) {
        // Success stops the spinner and clears loadingMore in renderList; only failure needs them here.
        if (requestState is RequestState.Fail) {
            feedBinding.swipeRefresh.isRefreshing = false
            loadingMore = false
        }
    }

    private fun handleFeedList(list: List<HomeFeedBean>?) {
        if (list != null) {
            renderList(list.toMutableList())
        }
    }

    private fun handleRecommendBean(recommendBean: HomeFeedBean?) {
        if (recommendBean == null) {
            ToastUtil.show(requireContext(), getString(R.string.network_error))
        }
    }

    /**
     * Requests without since, so the result replaces the current list.
     */
    private fun onRefresh() {
        firstPage = true
        viewModel.getConnectionFeedList()
    }

    private fun renderList(arrayList: MutableList<HomeFeedBean>) {
        if (firstPage) {
            adapter?.setList(arrayList)
            if (arrayList.isEmpty()) {
                adapter?.setEmptyView(CommonEmptyView(requireContext()).apply {
                    emptyType = EmptyType.LIST
                })
            }
            firstPage = false

            feedBinding.swipeRefresh.isRefreshing = false
        } else {
            // Decorations are recomputed only on invalidation, so this lets the old last item drop
            // its 30dp bottom once new items follow it.
            feedBinding.recyclerView.invalidateItemDecorations()
            adapter?.addData(arrayList)
        }
        // A page of 10 or more means more may follow. For example, 10 items keep paging and store
        // the 10th item's feedId, while 7 items stop paging and show the footer.
        if (arrayList.size >= 10) {
            hasMore = true
            adapter?.removeAllFooterView()
            lastFeedId = arrayList.last().feedId
        } else {
            hasMore = false
            addFooterView()
        }
        loadingMore = false
    }

    /**
     * Each observer uses the fragment as lifecycle owner, so the handlers run only while the
     * fragment is started.
     */
    override fun initListener() {
        viewModel.requestState.observe(this) {
            handleRequestState(it)
        }
        viewModel.connectionFeeds.observe(this) {
            handleFeedList(it)
        }
        viewModel.feedItem.observe(this) {
            handleRecommendBean(it)
        }
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        firstPage = true
        // Clears the cursor so the first page is requested fresh.
        lastFeedId = ""
        viewModel.getConnectionFeedList()
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ConnectionAdapter(requireContext(), null)
    }

    override fun initData() {
        adapter?.listener = object : FeedCallback {
            override fun onFeedUpdated(item: HomeFeedBean, isLiked: Boolean) {
                // Status 1 means like and 2 means unlike; this list passes feedCategory 2, while
                // FeedFragment passes 1.
                var feedStatus = 2
                if (isLiked) {
                    feedStatus = 1
                }
                if (adapter?.data != null) {
                    viewModel.likeOrUnlike(
                        status = feedStatus,
                        bean = item,
                        feedCategory = 2
                    )
                } else {
                    ToastUtil.show(requireContext(), getString(R.string.network_error))
                }
            }
        }
    }

    override fun initView(view: View) {
        feedBinding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        initList()
    }
}
