/*
 * Lets the user pick goals from a grid and saves them before the collect flow moves on. On view
 * setup it sets the header text, hides the back icon when the arguments forbid going back, spaces
 * the grid cells, attaches the adapter and asks the view model for the goal list and the user
 * signature. Each adapter update replaces selectedIds and relabels the confirm text. Confirming
 * sends the ids as JSON, and only a true goalSaved result posts position 2 and navigates on; going
 * back pops the nav stack and posts position 0.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.databinding.FragmentCollectTargetBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.adapter.CollectCommonAdapter
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ToastUtil
import com.brireno.talku.utils.im.TIMManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CollectTargetFragment : BaseFragment<CollectViewModel>(
    layoutId = R.layout.fragment_collect_target
) {

    private val targetBinding by viewBinding(FragmentCollectTargetBinding::bind)
    private val commonAdapter by lazy { CollectCommonAdapter(1) }
    /**
     * Latest checked ids from the adapter; it starts empty and is only ever replaced as a whole,
     * in onUpdate.
     */
    private var selectedIds: List<Int> = ArrayList()
    private var cannotPopBack = false

    override fun initData() {
        // popBackStack returns false when nothing could be popped, and position is then left
        // unchanged.
        targetBinding.actionPanel.iconImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (findNavController().popBackStack()) {
                    viewModel.position.postValue(0)
                }
            }
        targetBinding.actionPanel.titleText.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Works alongside the disabled state set by updateActionButton: an empty selection
                // only shows a toast and sends nothing to the view model.
                if (selectedIds.isEmpty()) {
                    ToastUtil.showToast(
                        requireContext(),
                        getString(R.string.toast_at_least_select_one_please)
                    )
                    return@subscribe
                }
                // Gson writes the ids as a JSON array, e.g. ids 2, 5 and 7 become [2,5,7].
                viewModel.putUserGoal(Gson().toJson(selectedIds))
            }
    }

    override fun initListener() {
        viewModel.goalListData.observe(this) {
            commonAdapter.setData(it)
        }
        viewModel.goalSaved.observe(this) {
            // Only a successful save records step 2 and moves to the interest screen. A false value
            // leaves the user here.
            if (it) {
                viewModel.position.postValue(2)
                SPUtil.putValue("register_current_step", 2)
                findNavController().navigate(R.id.action_fragment_choose_target_to_fragment_add_audio)
            }
        }
        // A new signature is handed to TIMManager only while it is not logged in; a logged-in
        // session keeps the one it has.
        viewModel.userSigData.observe(this) {
            if (!TIMManager.getOrCreate(requireContext()).isLoggedIn()) {
                TIMManager.getOrCreate(requireContext()).updateUserSig(it)
            }
        }
    }

    override fun initView(view: View) {
        initImmersionBar(false)
        // Called with the still-empty list, so the confirm text starts disabled and shows the
        // at-least prompt until the adapter reports a check.
        updateActionButton(selectedIds)

        commonAdapter.listener = object : UpdateListener {
            override fun onUpdate(checkedIds: List<Int>) {
                selectedIds = checkedIds
                updateActionButton(selectedIds)
            }
        }

        // Missing arguments or a missing key both give false; when it is true, the icon is hidden,
        // so the pop-back handler in initData cannot be triggered.
        cannotPopBack = arguments?.getBoolean("collect_cannot_pop_back", false) ?: false
        if (cannotPopBack) {
            targetBinding.actionPanel.iconImage.visibility = View.GONE
        }

        targetBinding.textCount.text = getString(R.string.select_at_most, 3)

        targetBinding.categoryRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Requires categoryRecycler to use a GridLayoutManager with its layout params;
                // these casts throw otherwise.
                val gridLayoutManager = parent.layoutManager as GridLayoutManager
                val layoutParams =
                    view.layoutParams as GridLayoutManager.LayoutParams
                // Null when no adapter is attached, which skips the last-row check below.
                val itemCount = parent.adapter?.itemCount
                val itemPositionIndex = parent.getChildAdapterPosition(view)
                //网格布局的列数
                val spanCount = gridLayoutManager.spanCount
                //每个item总的间距
                val dividerWidth = TimeUtils.dpToPx(10)
                val dividerVerticalWidth = TimeUtils.dpToPx(8)
                val bottomSpace = TimeUtils.dpToPx(20)
                // 如果索引在第一行，则添加顶部间距
                if (gridLayoutManager.spanSizeLookup.getSpanGroupIndex(
                        itemPositionIndex,
                        spanCount
                    ) == 0
                ) {
                    outRect.top = dividerVerticalWidth
                }
                // Every row gets the vertical gap below it, and the last row's value is then
                // overwritten with bottomSpace.
                outRect.bottom = dividerVerticalWidth
                //判断是不是最后一行 如果是加上bottom
                val spanGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(
                    itemPositionIndex,
                    spanCount
                )
                itemCount?.let {
                    // Compared with (itemCount - 1) / spanCount, e.g. 7 items in 3 columns gives 2,
                    // which is the third row.
                    if (spanGroupIndex == (it - 1) / spanCount) {
                        // 最后一行
                        outRect.bottom = bottomSpace
                    }
                }

                if (layoutParams.spanSize == spanCount) {
                    // 如果占满
                    outRect.left = dividerWidth
                    outRect.right = dividerWidth
                } else {
                    // 左边间距
                    val start = (spanCount - layoutParams.spanIndex) / spanCount.toFloat() * dividerWidth.toFloat()
                    outRect.left = start.toInt()
                    // 右边间距
                    outRect.right = (dividerWidth.toFloat() * (spanCount + 1) / spanCount.toFloat() - start.toInt()).toInt()
                }
            }

        })

        targetBinding.categoryRecycler.adapter = commonAdapter

        // Both requests wait until the lifecycle is at least CREATED, and their results arrive
        // through the goalListData and userSigData observers.
        lifecycleScope.launchWhenCreated {
            viewModel.getGoalList()
            viewModel.getUserSig()
        }
    }

    /**
     * Sets the confirm text from the selection size: two ids enable it with the with-count string
     * formatted with 2 and the limit 3, and an empty list disables it with the at-least prompt.
     */
    private fun updateActionButton(checkedIds: List<Int>) {
        if (checkedIds.isNotEmpty()) {
            targetBinding.actionPanel.titleText.isEnabled = true
            targetBinding.actionPanel.titleText.text = getString(
                R.string.select_at_most_with_count,
                checkedIds.size,
                3
            )
        } else {
            targetBinding.actionPanel.titleText.isEnabled = false
            targetBinding.actionPanel.titleText.text = getString(
                R.string.select_at_least_please,
                3
            )
        }
    }
}
