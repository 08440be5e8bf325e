/*
 * Shows the recommended home feed in a swipe-to-refresh list, with a clickable header that opens
 * AnalysisActivity. Both first visibility and pull-to-refresh set firstPage and call
 * getHomeFeedList. The results come back through homeFeeds into renderList, which replaces the
 * list, adds the header once and stops the spinner. renderList appends only when a result arrives
 * that this fragment did not request as a first page. Items sent back through feedUpdate are
 * removed from the list, and like toggles in the adapter are forwarded to likeOrUnlike with
 * feedCategory 1.
 */
package com.brireno.talku.ui.main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.model.entity.RequestState
import com.brireno.talku.databinding.FragmentFeedBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.main.adapter.DiscoverAdapter
import com.brireno.talku.ui.main.callback.FeedCallback
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.profile.AnalysisActivity
import com.brireno.talku.ui.widget.emptyview.CommonEmptyView
import com.brireno.talku.ui.widget.emptyview.EmptyType
import com.brireno.talku.utils.ToastUtil

/**
 * 首页 - 推荐
 */
class FeedFragment : BaseFragment<MainViewModel>(R.layout.fragment_feed) {

    companion object {
        @JvmStatic
        fun newInstance(): FeedFragment {
            return FeedFragment()
        }
    }

    /**
     * Created with its like listener in onCreate, before initView attaches it.
     */
    private var adapter: DiscoverAdapter? = null

    private val feedBinding by viewBinding(FragmentFeedBinding::bind)

    /**
     * While true, the next homeFeeds result replaces the list rather than appending to it.
     */
    private var firstPage = true

    private fun initList() {
        // Uses the same spacing as the connection list, except that the last item gets 60dp at the
        // bottom instead of 30dp.
        feedBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val dp10 = TimeUtils.dpToPx(10)
                val dp60 = TimeUtils.dpToPx(60)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = dp10
                    outRect.bottom = dp10 / 2
                } else {
                    if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                        outRect.bottom = dp60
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
    }

    /**
     * Only failure stops the spinner here; on success, renderList stops it.
     */
    private fun handleRequestState(requestState: RequestState?) {
        if (requestState is RequestState.Fail) {
            feedBinding.swipeRefresh.isRefreshing = false
        }
    }

    private fun handleFeedList(list: List<HomeFeedBean>?) {
        if (list != null) {
            renderList(list.toMutableList())
        }
    }

    /**
     * Removes the item the view model returned, and shows the recommend empty view if nothing is
     * left. A null item or a missing adapter shows the network error toast instead.
     */
    private fun handleRecommendBean(recommendBean: HomeFeedBean?) {
        var isRefreshed = false
        if (recommendBean != null && adapter != null) {
            adapter?.remove(recommendBean)
            // A null data list falls back to an empty one, which also shows the empty view.
            val arrayList = adapter?.data ?: mutableListOf()
            if (arrayList.isEmpty()) {
                adapter?.setEmptyView(CommonEmptyView(requireContext()).apply {
                    emptyType = EmptyType.RECOMMEND
                })
            }

            isRefreshed = true
        }
        if (!isRefreshed) {
            ToastUtil.show(requireContext(), getString(R.string.network_error))
        }
    }

    private fun onRefresh() {
        firstPage = true
        viewModel.getHomeFeedList()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun renderList(arrayList: MutableList<HomeFeedBean>) {
        if (firstPage) {
            adapter?.setList(arrayList)

            // The header is inflated only when the adapter has none yet, so a refresh keeps the
            // existing header and its click subscription.
            if (adapter?.hasHeaderLayout() == false) {
                //首次加载 添加顶部view
                val headerView: View =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.view_find_header, feedBinding.recyclerView, false)
                // Each click emits Unit, and openAnalysis ignores that value.
                headerView.clicks().subscribe {
                    openAnalysis(it)
                }

                adapter?.setHeaderView(headerView, 0)
            }

            // Built on every first page but attached only when that page is empty.
            val emptyView = CommonEmptyView(requireContext()).apply {
                emptyType = EmptyType.RECOMMEND
            }
            if (arrayList.isEmpty()) {
                adapter?.setEmptyView(emptyView)
            }
            firstPage = false
        } else {
            adapter?.addData(arrayList)
        }
        // Stops the spinner whether the load came from a pull-to-refresh or from first visibility.
        if (feedBinding.swipeRefresh.isRefreshing) {
            feedBinding.swipeRefresh.isRefreshing = false
        }
    }

    private fun openAnalysis(unit: Unit) {
        startActivity(Intent(requireContext(), AnalysisActivity::class.java))
    }

    override fun initListener() {
        viewModel.requestState.observe(this) {
            handleRequestState(it)
        }
        viewModel.homeFeeds.observe(this) {
            handleFeedList(it)
        }
        // An emission here is an item to drop from this list, handled by handleRecommendBean.
        viewModel.feedUpdate.observe(this) {
            handleRecommendBean(it)
        }
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        firstPage = true
        viewModel.getHomeFeedList()
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DiscoverAdapter(requireContext(), null)
        adapter?.listener = object : FeedCallback {
            override fun onFeedUpdated(item: HomeFeedBean, isLiked: Boolean) {
                // Status 1 means like and 2 means unlike; feedCategory 1 marks this list, while
                // the connection list passes 2.
                var feedStatus = 2
                if (isLiked) {
                    feedStatus = 1
                }
                if (adapter?.data != null) {
                    viewModel.likeOrUnlike(
                        status = feedStatus,
                        bean = item,
                        feedCategory = 1
                    )
                } else {
                    ToastUtil.show(requireContext(), getString(R.string.network_error))
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        feedBinding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        initList()
    }
}
