/*
 * Lists the user's goals in SettingGoalAdapter and reloads them through viewModel.userGoalList
 * whenever the fragment becomes visible, with getGoalList delivering the result. A footer row
 * below the list opens GoalOperateActivity to add a goal, passing a copy of the goals shown.
 */
package com.brireno.talku.ui.setting.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentSettingGoalBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.GoalOperateActivity
import com.brireno.talku.ui.setting.adapter.SettingGoalAdapter
import com.brireno.talku.ui.setting.viewmodel.SettingViewModel
import java.util.ArrayList

/**
 * 「设置」目标界面：列出用户的目标，每行可修改，底部可添加目标。
 */
class SettingGoalFragment : BaseFragment<SettingViewModel>(R.layout.fragment_setting_goal) {

    companion object {
        @JvmStatic
        fun newInstance() = SettingGoalFragment()
    }

    private val goalBinding by viewBinding(FragmentSettingGoalBinding::bind)

    private lateinit var goalAdapter: SettingGoalAdapter

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false, statusBarColor = R.color.COLOR_BG_LEVEL_1)
        // Reloads each time the tab shows, so goals added or changed in GoalOperateActivity appear.
        viewModel.userGoalList()
    }

    override fun initView(view: View) {
        goalAdapter = SettingGoalAdapter(requireContext(), mutableListOf())
        // Inflated against the RecyclerView for its layout params but not attached. addFooterView
        // then places it after the goals.
        val footer = LayoutInflater.from(requireContext())
            .inflate(R.layout.setting_goal_item_footer, goalBinding.recyclerView, false)
        footer.setOnClickListener { onAddGoalClicked() }
        goalAdapter.addFooterView(footer)
        goalBinding.recyclerView.adapter = goalAdapter
    }

    override fun initListener() {
        // viewLifecycleOwner removes this observer when the view is destroyed, so a recreated view
        // does not keep an observer from the old one.
        viewModel.getGoalList().observe(viewLifecycleOwner) { goalAdapter.setList(it) }
    }

    /**
     * Opens the add screen with the current goals, which SelectGoalFragment leaves out of its list.
     */
    private fun onAddGoalClicked() {
        val intent = Intent(requireContext(), GoalOperateActivity::class.java).apply {
            // ArrayList copies the adapter's data at tap time into a Serializable list for the
            // extra.
            putExtra("user_goal_list", ArrayList(goalAdapter.data))
            putExtra("goal_operate_type", 0)
            putExtra("goal_from_page", 1)
        }
        startActivity(intent)
    }
}
