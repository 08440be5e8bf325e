/*
 * Caches a row's title TextView and nested RecyclerView, found once by id when the holder is
 * built, so binding skips repeated lookups.
 */
package com.brireno.talku.ui.profile.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brireno.talku.R

class ProfileInterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView = itemView.findViewById<TextView>(R.id.tv_item_profile_interest)

    val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_item_profile_interest)
}
