/*
 * Shows one QuestionBean: the inflated layout's title gets the question name, and
 * GoalQuestionOptionAdapter, attached to the layout's RecyclerView, gets the whole question to
 * list its options.
 */
package com.brireno.talku.ui.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.brireno.talku.data.model.bean.QuestionBean
import com.brireno.talku.databinding.GoalQuestionViewBinding
import com.brireno.talku.ui.setting.adapter.GoalQuestionOptionAdapter

/**
 * One goal question: its name as the title and its options as a single-choice list.
 */
class GoalQuestionView : FrameLayout {

    /**
     * Inflated and attached at construction, before init runs, since property initialisers run
     * first in declaration order.
     */
    private val binding = GoalQuestionViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val optionAdapter = GoalQuestionOptionAdapter()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = optionAdapter
        optionAdapter.recyclerView = binding.recyclerView
    }

    var question: QuestionBean? = null
        set(value) {
            field = value
            // A null question clears the title and is still passed to bindQuestion.
            binding.title.text = value?.questionName ?: ""
            optionAdapter.bindQuestion(value)
        }
}
