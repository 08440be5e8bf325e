/*
 * Turns one category's topics into TextView tags for a FlowLayout and writes each selection change
 * back to the owning CollectInterestAdapter. onSelected and unSelected first let the TagAdapter
 * base class run, then add or remove the topic's id in the adapter's shared selectedIds and pass
 * the whole list to its listener.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.TopicArrayBean
import com.brireno.talku.data.model.bean.TopicCategoryBean
import com.brireno.talku.ui.collectinfo.viewholder.CollectInterestViewHolder
import com.brireno.talku.utils.Logger
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class CollectInterestTagAdapter(
    private val context: Context,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: CollectInterestAdapter,
    private val bean: TopicCategoryBean,
    datas: List<TopicArrayBean>
) : TagAdapter<TopicArrayBean>(datas) {
    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        // Indexes bean.topicArray, which CollectInterestAdapter also passes in as datas, so
        // position maps to the same topic the tag shows.
        adapter.selectedIds.add(bean.topicArray[position].id)
        adapter.listener?.onUpdate(adapter.selectedIds)
        Logger.logVerbose("talku_collect_info", "onSelected is ${adapter.selectedIds}")
    }

    override fun unSelected(position: Int, view: View?) {
        super.unSelected(position, view)
        adapter.selectedIds.remove(bean.topicArray[position].id)
        adapter.listener?.onUpdate(adapter.selectedIds)
        Logger.logVerbose("talku_collect_info", "unSelected is ${adapter.selectedIds}")
    }

    override fun getView(layout: FlowLayout?, position: Int, topic: TopicArrayBean): View {
        // Tags are inflated against the holder's tagFlowLayout without attaching, so holder must
        // be a CollectInterestViewHolder or the cast throws.
        val tv: TextView = LayoutInflater.from(context).inflate(
            R.layout.tk_text_collect_interest, (holder as CollectInterestViewHolder).tagFlowLayout, false
        ) as TextView
        tv.text = topic.name
        return tv
    }
}
