/*
 * Holds a schedule tag item's container, title text and hot flag image, each looked up once from
 * the item view. Callers can read them but cannot reassign them.
 */
package com.brireno.talku.ui.main.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R

// Schedule
class ScheduleTagViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    var container: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.container)
        private set
    var titleView: TextView = itemView.findViewById<TextView>(R.id.tv)
        private set
    var hotFlagView: ImageView = itemView.findViewById<ImageView>(R.id.hot_flag)
        private set
}
