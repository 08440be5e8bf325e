/*
 * Backs a multi-select list of CollectCommonBean rows, capped at maxSelectCount picks. Each bind
 * hands CollectTargetViewHolder the items plus selectedPositions to draw the checked state, and
 * attaches a click handler for that position. A click toggles the row, keeping selectedPositions
 * (by position) and selectedIds (by bean id) in step, and reports selectedIds to listener. setData
 * replaces the rows but leaves both selection collections unchanged.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.core.util.remove
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.collectinfo.viewholder.CollectTargetViewHolder
import com.brireno.talku.utils.ToastUtil

class CollectCommonAdapter(val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<CollectCommonBean>()
    val selectedPositions = SparseBooleanArray()
    val selectedIds = mutableListOf<Int>()
    var listener: UpdateListener? = null
    /**
     * Compared with selectedPositions.size() before adding; with the default of 3, a fourth pick
     * enters the limit branch.
     */
    var maxSelectCount = 3

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CollectCommonBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is CollectTargetViewHolder) {
            holder.bind(items, position, selectedPositions)
            holder.itemView.setOnClickListener {
                onItemClicked(position, context, it)
            }
        }
    }

    private fun onItemClicked(position: Int, context: Context, it: View) {
        if (selectedPositions.get(position)) { // 当前view已经被勾选了
            selectedPositions.remove(position, true)
            selectedIds.remove(items[position].id)
            listener?.onUpdate(selectedIds)
        } else if (selectedPositions.size() >= maxSelectCount) { // 不能大于最大勾选数量
            if (type == 1) {
                ToastUtil.show(context, context.getString(R.string.count_limit_toast, maxSelectCount))
            } else {
                // Iterating a clone lets entries be removed from selectedPositions during the
                // loop.
                selectedPositions.clone().forEach { key, value ->
                    selectedPositions.remove(key, value)
                    selectedIds.remove(items[key].id)
                    notifyItemChanged(key)
                }
                selectedPositions.put(position, true)
                selectedIds.add(items[position].id)
            }
        } else {
            selectedPositions.put(position, true)
            selectedIds.add(items[position].id)
        }
        // Runs after every branch, so the tapped row redraws and listener receives the current ids
        // even when the toast refused the pick.
        notifyItemChanged(position)
        listener?.onUpdate(selectedIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_collect_target, parent, false)
        return CollectTargetViewHolder(view)
    }
}
