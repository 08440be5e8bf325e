/*
 * Shows a grid of goals loaded by GoalOperateViewModel, hides goals the caller already passed in
 * as "user_goal_list", and lets the user pick a capped number of them. The adapter's listener
 * keeps selectedIds current, and submitSelection forwards the chosen goals, along with all
 * incoming arguments, to the specialty selection page. goal_from_page decides the mode: when it is
 * 0, up to 3 goals may be picked and the textCount button is the submit action; otherwise only 1
 * may be picked and the title-bar "next" action submits. The icon in the title bar finishes the
 * host activity.
 */
package com.brireno.talku.ui.setting.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.databinding.FragmentCollectTargetBinding
import com.brireno.talku.common.dpToPx
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.adapter.CollectCommonAdapter
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.setting.viewmodel.GoalOperateViewModel
import com.brireno.talku.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * 选择目标页面
 */
class SelectGoalFragment : BaseFragment<GoalOperateViewModel>(R.layout.fragment_collect_target) {

    private val selectBinding by viewBinding(FragmentCollectTargetBinding::bind)

    private val commonAdapter by lazy {
        CollectCommonAdapter(1)
    }

    /**
     * Replaced wholesale by the adapter's UpdateListener on every check change; it starts empty,
     * so "next" is blocked until something is checked.
     */
    private var selectedIds: List<Int> = arrayListOf()
    /**
     * Goals already held by the user; their ids are removed from the displayed list in
     * onGoalListChanged.
     */
    private var userGoalList = mutableListOf<CollectCommonBean>()
    /**
     * Defaults to 0 when the argument is absent, which selects the three-goal mode.
     */
    private var goalFromPage = 0

    private fun onConfirmClick(ignored: View) {
        submitSelection()
    }

    private fun onBackEvent(ignored: Unit) {
        requireActivity().finish()
    }

    private fun onNextEvent(ignored: Unit) {
        if (selectedIds.isEmpty()) {
            ToastUtil.show3(
                requireContext(),
                getString(R.string.collect_check_target)
            )
            return
        }
        // In mode 0 the "next" action only validates the selection, and submitting is left to the
        // textCount click.
        if (goalFromPage != 0) {
            submitSelection()
        }
    }

    /**
     * 目标列表变化事件
     */
    private fun onGoalListChanged(items: MutableList<CollectCommonBean>) {
        // 去重处理
        for (i in items.size - 1 downTo 0) {
            // The loop walks backwards so that removeAt does not shift indices that are still to
            // be visited. For example, ids [1,2,3] with a user list holding id 2 become [1,3].
            if (userGoalList.map { it.id }.contains(items[i].id)) {
                items.removeAt(i)
            }
        }
        commonAdapter.setData(items)
    }

    /**
     * 更新结果
     */
    private fun onUpdateResult(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtil.show3(requireContext(), getString(R.string.update_success))
            requireActivity().finish()
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.update_failed))
        }
    }

    /**
     * 提交选择
     */
    fun submitSelection() {
        val args = Bundle()
        // Incoming arguments are copied first, so the next page receives them unchanged plus the
        // goal list added below.
        arguments?.let { args.putAll(it) }
        // 添加目标列表
        viewModel.goalList.value?.let { items ->
            val goalList: MutableList<CollectCommonBean> = items.filter { selectedIds.contains(it.id) } as MutableList<CollectCommonBean>
            args.putSerializable("user_goal_list", goalList as Serializable)
        }
        findNavController().navigate(R.id.action_to_select_specialty, args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent argument falls back to an empty list, so no goals are filtered out.
        userGoalList = (arguments?.getSerializable("user_goal_list") ?: arrayListOf<CollectCommonBean>()) as MutableList<CollectCommonBean>
        goalFromPage = arguments?.getInt("goal_from_page") ?: 0
    }

    override fun initData() {
        selectBinding.run {
            textCount.setOnClickListener(this@SelectGoalFragment::onConfirmClick)
            val timeout = 500L
            val unit = TimeUnit.MILLISECONDS
            // throttleFirst passes only the first click in each 500 ms window and drops the rest,
            // so repeated taps cannot finish or submit twice.
            actionPanel.iconImage.clicks().throttleFirst(timeout, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(this@SelectGoalFragment::onBackEvent)
            actionPanel.titleText.clicks().throttleFirst(timeout, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(this@SelectGoalFragment::onNextEvent)
        }
    }

    override fun initListener() {
        viewModel.run {
            // The list is copied because onGoalListChanged removes items from it, which leaves the
            // view model's own list intact.
            goalList.observe(this@SelectGoalFragment) { onGoalListChanged(it.toMutableList()) }
            operateResult.observe(this@SelectGoalFragment, this@SelectGoalFragment::onUpdateResult)
        }
    }

    override fun initView(ignored: View) {
        // 默认状态栏设置为白底
        initImmersionBar(transparentBar = false, statusBarColor = R.color.white)
        commonAdapter.listener = (object : UpdateListener {
            override fun onUpdate(checkList: List<Int>) {
                selectedIds = checkList
            }
        })
        selectBinding.run {
            // 第二个参考文案
            textCurrentCount.text = getString(R.string.collect_specific_content)
            // The same value sets both the subtitle number and the adapter's selection cap.
            val count = if (goalFromPage == 0) 3 else 1
            tvSubTitle.text = getString(R.string.collect_choose_target, count)
            textCount.visibility = View.GONE
            // 设置选中上限
            commonAdapter.maxSelectCount = count
            // 设置item间距
            categoryRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val manager = parent.layoutManager as GridLayoutManager
                    val lp = view.layoutParams as GridLayoutManager.LayoutParams
                    val count = parent.adapter?.itemCount
                    val position = parent.getChildAdapterPosition(view)
                    val spanCount = manager.spanCount
                    val horizontalOffset = dpToPx(10)
                    val verticalItemOffset = dpToPx(8)
                    val endOuterOffset = dpToPx(20)
                    // 解决decoration第一行顶部边距问题
                    val spanGroupIndex = manager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                    if (spanGroupIndex == 0) {
                        outRect.top = verticalItemOffset
                    }
                    // 都加上底部间距
                    outRect.bottom = verticalItemOffset
                    // 最后一行也加间距
                    if (manager.spanSizeLookup.getSpanGroupIndex(
                            position,
                            spanCount
                        ) == (count?.minus(1)?.div(spanCount))
                    ) {
                        // This matches when the row index equals (count - 1) / spanCount. For example, 7
                        // items in 3 columns end on row 2, and 6 / 3 = 2. With no adapter, count
                        // is null and this never matches.
                        outRect.bottom = endOuterOffset
                    }
                    // An item that spans the whole row gets the full horizontal offset h on both
                    // sides.
                    if (lp.spanSize == spanCount) {  //Span满格的，占一行的时候
                        outRect.left = horizontalOffset
                        outRect.right = horizontalOffset
                    } else {  //占不满一行的 spanIndex 计算出来。
                        // With 3 spans and offset h, columns 0, 1 and 2 get left offsets of h,
                        // 2h/3 and h/3 and right offsets of h/3, 2h/3 and h. Each gap between
                        // neighbours then adds up to h, and both outer edges get h. Results are
                        // truncated to Int.
                        outRect.left =
                            ((spanCount - lp.spanIndex).toFloat() / spanCount * horizontalOffset).toInt()
                        outRect.right =
                            ((spanCount + 1).toFloat() * horizontalOffset / spanCount - outRect.left).toInt()
                    }
                }
            })
            categoryRecycler.adapter = commonAdapter
            // This overrides the GONE set above, so textCount is shown only in mode 0.
            if (goalFromPage == 0) {
                textCount.visibility = View.VISIBLE
            } else {
                textCount.visibility = View.GONE
            }
        }
        // The load runs in lifecycleScope, so it is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launchWhenCreated {
            viewModel.loadGoalList()
        }
    }

}
