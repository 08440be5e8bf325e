/*
 * Shows topic categories, each as a title over a FlowLayout of its topics, and tracks the chosen
 * topic ids across all categories in selectedIds. Every bind builds a CollectInterestTagAdapter
 * for that category, which adds or removes ids in selectedIds and notifies listener as tags are
 * selected or unselected. Because selection lives in selectedIds rather than in the views, a
 * recycled row redraws its selected tags from that list.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.TopicCategoryBean
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.collectinfo.viewholder.CollectInterestViewHolder
import com.brireno.talku.utils.Logger
import com.zhy.view.flowlayout.FlowLayout

class CollectInterestAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categories = mutableListOf<TopicCategoryBean>()
    /**
     * Shared by every category's tag adapter; setData does not clear it, so picks outlive a data
     * reload.
     */
    val selectedIds = mutableListOf<Int>()
    var listener: UpdateListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<TopicCategoryBean>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (categories.isEmpty()) 0 else categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is CollectInterestViewHolder) {
            val bean = categories[position]
            holder.titleView.text = bean.name

                // A new tag adapter is built on every bind, fed this category's topicArray, with the tags
                // whose ids selectedIds holds shown selected.
                val tagAdapter = CollectInterestTagAdapter(context,holder,this,bean,bean.topicArray)
                // E.g. topicArray ids [7, 9, 12] with selectedIds holding 9 gives the index set
                // {1}, so only the second tag starts selected.
                tagAdapter.setSelectedList(bean.topicArray.indices.filter { selectedIds.contains(bean.topicArray[it].id) }.toSet())
                holder.tagFlowLayout.adapter = tagAdapter

            holder.tagFlowLayout.setOnTagClickListener { view, position, parent ->
                onTagClicked(bean, view, position, parent)
            }

        }
    }

    /**
     * Only logs the tapped topic; it does not touch selectedIds, which the tag adapter's selection
     * hooks maintain.
     */
    private fun onTagClicked(
        bean: TopicCategoryBean,
        view: View,
        position: Int,
        parent: FlowLayout
    ): Boolean {
        Logger.logInfo("talku_collect_info", "id ${bean.topicArray[position].id} & name ${bean.topicArray[position].name}")
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_collect_interest, parent, false)
        return CollectInterestViewHolder(view)
    }

}
