/*
 * Lists questions with one QuestionListItemBinding row per QuestionBean. Each whole item goes to
 * the row's questionView for display, and the initial list may be null.
 */
package com.brireno.talku.ui.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.data.model.bean.QuestionBean
import com.brireno.talku.databinding.QuestionListItemBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter

/**
 * 类描述：问题适配器
 */
class GoalQuestionAdapter(context: Context, data: MutableList<QuestionBean>?) :
        BaseViewBindingQuickAdapter<QuestionBean, QuestionListItemBinding>(context, data) {

    /**
     * attachToParent is false because the RecyclerView adds the row view itself.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): QuestionListItemBinding =
            QuestionListItemBinding.inflate(layoutInflater, parent, false)

    override fun bindItem(binding: QuestionListItemBinding, position: Int, item: QuestionBean) {
        binding.questionView.question = item
    }
}
