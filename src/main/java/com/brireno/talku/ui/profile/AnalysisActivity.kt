/*
 * Loads the first page through viewModel.getAnalysisBean for the signed-in user and shows its
 * historyMeetingList in AnalysisAdapter. Further pages come from historyMeetingList, keyed by the
 * last shown item's midStr. Two flags gate the scroll listener. loading blocks a second request
 * while one is in flight and is reset by a page or an error. hasMore is true only after a full
 * page.
 */
package com.brireno.talku.ui.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.MeetingCompleteBean
import com.brireno.talku.databinding.ActivityAnalysisBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.profile.adapter.AnalysisAdapter
import com.brireno.talku.ui.profile.viewmodel.AnalysisViewModel
import java.util.concurrent.TimeUnit

/**
 * 见面分析页：当前用户已完成的见面，逐条评价是否匹配。首屏由 getAnalysisBean 加载，滑到底部时从最后一条的
 * midStr 往后再取一页（每页 10 条）。
 */
class AnalysisActivity : BaseActivity<AnalysisViewModel>() {

    private val binding: ActivityAnalysisBinding by viewBinding(ActivityAnalysisBinding::bind)
    private lateinit var mAdapter: AnalysisAdapter
    /**
     * Starts false, so scrolling requests nothing before the first page arrives.
     */
    private var hasMore = false
    private var loading = false

    override fun getLayoutId(): Int = R.layout.activity_analysis

    override fun initView() {
        initBars(true)
        mAdapter = AnalysisAdapter(this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    override fun initListener() {
        binding.toolbar.imageView1.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { onBackPressed() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) false means the list is at its bottom. onScrolled can
                // fire many times there, and loading keeps it to one request. data is not empty
                // here, because hasMore is set only after a page of at least 10 items.
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    loading = true
                    viewModel.historyMeetingList(mAdapter.data.last().midStr, PAGE_SIZE)
                }
            }
        })
    }

    override fun initObserver() {
        viewModel.analysisLiveData.observe(this) {
            mAdapter.setList(it.historyMeetingList)
            onPageLoaded(it.historyMeetingList)
        }
        viewModel.historyLiveData.observe(this) {
            mAdapter.addData(it)
            onPageLoaded(it)
        }
        // Only loading is reset and hasMore is kept, so scrolling at the bottom again retries the
        // same page.
        viewModel.errorLiveData.observe(this) { loading = false }
    }

    override fun initData() {
        // No extra is passed: the analysis is always the signed-in user's own.
        BasicDataManager.getCurrentUser()?.let { viewModel.getAnalysisBean(it.uidStr) }
    }

    private fun onPageLoaded(page: List<MeetingCompleteBean>?) {
        loading = false
        // A short page ends paging: 10 items set hasMore to true, and a following page of 4 sets
        // it to false. A null page counts as 0.
        hasMore = (page?.size ?: 0) >= PAGE_SIZE
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
