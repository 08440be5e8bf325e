/*
 * Holds the title and tag-flow views of one interest item, looking both up once per holder.
 */
package com.brireno.talku.ui.collectinfo.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 收集信息页面-兴趣选择item的viewholder
 */
class CollectInterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * Both lookups return null if the item layout lacks these IDs.
     */
    val titleView = itemView.findViewById<TextView>(R.id.tv_item_interest_header)
    val tagFlowLayout = itemView.findViewById<TagFlowLayout>(R.id.fl_item_interest)
}
