/*
 * Shows the questions of one CollectCommonBean passed as a Serializable argument, each answered by
 * choosing one option in GoalQuestionAdapter. newInstance is the only way to supply the bean,
 * since initView reads it only from arguments.
 */
package com.brireno.talku.ui.setting.fragment

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.databinding.FragmentGoalQuesitonBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.ui.setting.adapter.GoalQuestionAdapter

/**
 * 一个目标的问题页：列出目标的问题，每个问题单选一个选项。
 */
class QuestionFragment : BaseFragment<CollectViewModel>(R.layout.fragment_goal_quesiton) {

    companion object {
        private const val KEY_GOAL = "goal_bean"

        /**
         * The bean is kept by reference, so the options chosen here are the ones
         * UploadReplyFragment reads from its own goal list.
         */
        @JvmStatic
        fun newInstance(bean: CollectCommonBean) = QuestionFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_GOAL, bean) }
        }
    }

    private val questionBinding by viewBinding(FragmentGoalQuesitonBinding::bind)

    override fun initView(view: View) {
        // Missing arguments or a bean without questions give the adapter null. toMutableList
        // copies only the list, and the question objects are the bean's own, so choices made in
        // the adapter change them.
        val bean = arguments?.getSerializable(KEY_GOAL) as CollectCommonBean?
        questionBinding.recyclerView.adapter =
            GoalQuestionAdapter(requireContext(), bean?.questions?.toMutableList())
    }
}
