/*
 * Searches users by the keyword typed in the toolbar field and pages the results into
 * SearchAdapter. Text changes pass a 500 ms debounce into search, which resets paging and asks
 * userSearch for page 1. The scroll listener asks for the next page when the list reaches its
 * bottom. keyword, pageNum, hasMore and loading are shared by these paths and by the searchResults
 * and errorLiveData observers, which decide whether a page replaces or extends the list.
 */
package com.brireno.talku.ui.search

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.ActivitySearchBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.search.adapter.SearchAdapter
import com.brireno.talku.ui.search.viewmodel.SearchViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 搜索用户。工具栏的输入框就是搜索框，输入停顿后按关键字搜第一页，列表滑到底部再加载下一页。
 * 每次返回的结果只是一页，所以第一页替换列表，后面的页追加在后面。
 */
class SearchActivity : BaseActivity<SearchViewModel>() {

    private val binding: ActivitySearchBinding by viewBinding(ActivitySearchBinding::bind)
    private lateinit var mAdapter: SearchAdapter
    private var keyword = ""
    private var pageNum = 1
    private var hasMore = false
    /**
     * True from a request until its result or error arrives, which blocks a second request from
     * the scroll listener.
     */
    private var loading = false

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initView() {
        initBars(true)
        // Same transition name as the search bar that launched this screen.
        ViewCompat.setTransitionName(binding.toolbar.root, getString(R.string.common_tool_bar_transition_name))
        binding.toolbar.editText.visibility = View.VISIBLE
        binding.toolbar.editText.requestFocus()
        mAdapter = SearchAdapter(this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    override fun initListener() {
        binding.toolbar.imageView1.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { onBackPressed() }
        // debounce emits only after 500 ms without typing and does so on a computation thread,
        // hence the switch back to the main thread.
        binding.toolbar.editText.textChanges()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { search(it.toString().trim()) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    loading = true
                    // pageNum is raised before the request, so showResults sees a value other than
                    // 1 and appends. For example, after page 1 this call asks for page 2.
                    viewModel.userSearch(keyword, ++pageNum, PAGE_SIZE)
                }
            }
        })
    }

    override fun initObserver() {
        viewModel.searchResults.observe(this) { showResults(it) }
        viewModel.errorLiveData.observe(this) {
            // Rolls back the increment of a failed next-page request, so the next scroll asks for
            // the same page again. A failed first page keeps pageNum at 1.
            if (loading && pageNum > 1) pageNum--
            loading = false
        }
    }

    private fun search(text: String) {
        // Drops repeats, such as the same text arriving after the debounce. The initial empty
        // value that textChanges emits also matches the starting keyword and is ignored.
        if (text == keyword) return
        keyword = text
        pageNum = 1
        hasMore = false
        // Clears old results at once. An emptied field leaves the list empty and sends no request.
        mAdapter.setList(null)
        if (keyword.isNotEmpty()) {
            loading = true
            viewModel.userSearch(keyword, pageNum, PAGE_SIZE)
        }
    }

    private fun showResults(users: List<UserBean>) {
        loading = false
        if (pageNum == 1) mAdapter.setList(users) else mAdapter.addData(users)
        // 20 results mean more pages may follow, while 7 end paging.
        hasMore = users.size >= PAGE_SIZE
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
