/*
 * Caches a row's layout and text view, found once by id, so an adapter can fill each recycled row
 * without searching again.
 */
package com.brireno.talku.ui.setting.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brireno.talku.R

class GoalQuestionOptionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * The inflated row must contain both ids; a missing one throws here, since these fields are
     * declared non-null.
     */
    val container: LinearLayout = itemView.findViewById(R.id.container)
    val questionOption: TextView = itemView.findViewById(R.id.question_option)
}
