/*
 * Shows one question's options as a single-choice list. bindQuestion loads the options and any
 * preselected one, and a row tap sets, moves or clears the choice. selectedSeq holds the chosen
 * position, or -1 when nothing is chosen, and is mirrored into Option.isSelected and into the row
 * container's selected state.
 */
package com.brireno.talku.ui.setting.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.QuestionBean
import com.brireno.talku.ui.setting.viewholder.GoalQuestionOptionViewHolder

/**
 * 类描述：问题选项列表的Adapter
 */
class GoalQuestionOptionAdapter : RecyclerView.Adapter<GoalQuestionOptionViewHolder>() {
    /**
     * The caller sets this; while it is null, a tap refreshes the old row through
     * notifyItemChanged instead of clearing it in place.
     */
    var recyclerView: RecyclerView? = null
    /**
     * -1 means nothing is selected; otherwise the list position of the selected option.
     */
    private var selectedSeq: Int = -1
    private val options = mutableListOf<QuestionBean.Option>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalQuestionOptionViewHolder {
        val holder =
                LayoutInflater.from(parent.context).inflate(R.layout.goal_question_item, parent, false)
        return GoalQuestionOptionViewHolder(holder)
    }

    override fun getItemCount(): Int  = if (options.isEmpty()) 0 else options.size

    override fun onBindViewHolder(holder: GoalQuestionOptionViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.questionOption.text = options[position].text
        // The row at selectedSeq is shown as selected and its option is flagged.
        if (selectedSeq == position) {
            holder.container.isSelected = true
            options[position].isSelected = true
        } else {
            holder.container.isSelected = false
        }
        // With selectedSeq 2, tapping row 4 unhighlights row 2, clears option 2's flag and selects
        // 4. Tapping row 2 instead clears it and leaves selectedSeq at -1.
        holder.itemView.setOnClickListener { _ ->
            val viewHolder =
                    this@GoalQuestionOptionAdapter.recyclerView?.findViewHolderForLayoutPosition(selectedSeq)
            if (viewHolder is GoalQuestionOptionViewHolder) {
                viewHolder.container.isSelected = false
            } else if (selectedSeq != -1) {
                notifyItemChanged(selectedSeq)
            }
            if (selectedSeq != -1) {
                options[selectedSeq].isSelected = false
                if (selectedSeq == position) {
                    selectedSeq = -1
                    return@setOnClickListener
                }
            }
            selectedSeq = position
            options[position].isSelected = true
            holder.container.isSelected = true
        }
    }

    fun bindQuestion(option: QuestionBean?) {
        option?.let {
            // If chooseSeq matches no option, indexOfFirst yields -1, which reads as no selection.
            // The rebind from setData runs later, so rows show the selectedSeq set here.
            this@GoalQuestionOptionAdapter.setData(it.options)
            // chooseSeq names the option's seq; it is kept as that option's position. A null
            // chooseSeq keeps the current selection, and a null question changes nothing.
            this@GoalQuestionOptionAdapter.selectedSeq = it.chooseSeq?.let { seq -> it.options.indexOfFirst { o -> o.seq == seq } } ?: selectedSeq
        }
    }

    /**
     * The elements are copied into options, but the Option objects stay shared, so isSelected
     * changes made on tap show on the caller's QuestionBean.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<QuestionBean.Option>) {
        options.clear()
        options.addAll(list)
        notifyDataSetChanged()
    }

}
