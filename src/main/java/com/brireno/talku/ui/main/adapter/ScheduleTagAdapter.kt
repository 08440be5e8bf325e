/*
 * Shows one day's time slots as selectable tags and keeps two selection records in step:
 * selectedItems, a local list of beans, and selectedIds, a list of scheduleTime values handed in
 * by the caller and changed in place. setData replaces the slots and then marks those whose
 * scheduleTime appears in selectedIds. Assigning selectedIds triggers the same sync, but it does
 * nothing while no slots are loaded. Toggling a tag needs the "profile_complete" preference to be
 * true; otherwise the tap routes to the completion page. Every selection change tells the listener
 * whether any local item is selected.
 */
package com.brireno.talku.ui.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.MeetingScheduleBean
import com.brireno.talku.ui.main.callback.ToggleCallback
import com.brireno.talku.ui.main.viewholder.ScheduleTagViewHolder
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ToastUtil

class ScheduleTagAdapter(val listener: ToggleCallback?) :
    RecyclerView.Adapter<ScheduleTagViewHolder>() {

    // the selected ids.
    var selectedIds: MutableList<Long>? = null
        set(selectedIds) {
            // The list is stored first, because syncSelection reads periods and reports through
            // the listener, which may read the new list.
            field = selectedIds
            this.syncSelection(selectedIds)
        }

    // data set
    private val periods = ArrayList<MeetingScheduleBean>()

    // users can choose at most this many schedules at the same time
    var maxSelectable: Int = 3

    // Currently selected periods (local copy)
    private val selectedItems = ArrayList<MeetingScheduleBean>()

    /**
     * Adds every period whose scheduleTime equals any of the ids to selectedItems, then reports
     * true if anything is selected. For example, with slot times 100, 200 and 300 and ids [200],
     * only the 200 bean is added and onToggled(true) fires. When nothing matches, no callback is
     * made.
     */
    private fun syncSelection(selectedIds: List<Long>?) {
        // With no periods loaded there is nothing to match, which is why setData calls this again
        // after filling the list.
        if (periods.isEmpty()) {
            return
        }

        // fill sync selection
        for (item in periods) {
            for (id in selectedIds.orEmpty()) {
                if (id == item.scheduleTime) {
                    selectedItems.add(item)
                }
            }
        }

        if (!selectedItems.isEmpty()) {
            if (listener != null) {
                listener.onToggled(true)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ScheduleTagViewHolder {
        val context = viewGroup.context
        val view = LayoutInflater.from(context).inflate(R.layout.meeting_period_tag, viewGroup, false)
        return ScheduleTagViewHolder(view)
    }

    /**
     * The bind-time position is captured by the click handler, which uses it to look up periods
     * and to refresh this row.
     */
    override fun onBindViewHolder(viewHolder: ScheduleTagViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val mContext = viewHolder.itemView.context
        val item = periods[position]
        viewHolder.titleView.text = mContext.getString(R.string.meeting_schedule_hour_minute, item.hourOfDay, item.minuteOfHour)
        viewHolder.hotFlagView.visibility = if (item.hotFlag > 0) View.VISIBLE else View.GONE

        // reset state from local selected items (so re-bound views reflect state)
        if (selectedItems.contains(item)) {
            viewHolder.titleView.setTextColor(
                ResourcesCompat.getColor(mContext.resources, R.color.text_green, null)
            )
            viewHolder.container.isSelected = true
        } else {
            viewHolder.titleView.setTextColor(
                ResourcesCompat.getColor(mContext.resources, R.color.text_gray, null)
            )
            viewHolder.container.isSelected = false
        }

        // Replaced on every bind, so a recycled view always acts on its current item.
        viewHolder.itemView.setOnClickListener { v ->
            onTagClick(
                item,
                viewHolder,
                mContext,
                position,
                v
            )
        }
    }

    private fun onTagClick(
        item: MeetingScheduleBean,
        viewHolder: ScheduleTagViewHolder,
        mContext: Context,
        position: Int,
        v: View?
    ) {
        // A missing preference counts as false, so until the flag is written, every tap goes to
        // the completion route.
        if (SPUtil.getBoolean("profile_complete", false)) {
            // check if needs to be unchecked (use local copy)
            if (!selectedItems.isEmpty() && selectedItems.contains(item)) {
                // Deselecting removes the slot from both the local beans and the shared id list,
                // so other day rows see the smaller count.
                selectedItems.remove(item)
                selectedIds?.remove(item.scheduleTime)
                viewHolder.titleView.setTextColor(
                    ResourcesCompat.getColor(mContext.resources, R.color.text_gray, null)
                )
                viewHolder.container.setSelected(false)

                // The listener hears false only when this removal emptied the local selection.
                if (!selectedItems.isEmpty()) {
                    // should update UI when there exists at least 1 selected item
                    if (listener != null) {
                        listener.onToggled(true)
                    }
                } else {
                    if (listener != null) {
                        listener.onToggled(false)
                    }
                }
                // Rebinding re-derives the colour and the selected state from selectedItems.
                notifyItemChanged(position)
            } else {
                // determine whether selected items num exceeded limit
                if (selectedIds != null && selectedIds!!.size >= maxSelectable) {
                    // The limit counts the shared id list, so it covers slots picked across all
                    // day rows. With maxSelectable 3 and three ids already chosen elsewhere, this
                    // shows the toast and returns without selecting. When selectedIds is null, no
                    // limit is checked.
                    ToastUtil.showToast(
                        mContext,
                        mContext.getString(R.string.meeting_create_max_error_tip, maxSelectable)
                    )
                    return
                }

                // add the selected item to selection set
                selectedItems.add(item)
                viewHolder.container.setSelected(true)
                // periods[position] is the bean bound at this position, so the id added matches
                // the bean added to selectedItems.
                selectedIds?.add(periods[position].scheduleTime)
                viewHolder.titleView.setTextColor(
                    ResourcesCompat.getColor(mContext.resources, R.color.text_green, null)
                )

                // An item was just added, so the listener is told true on this path.
                if (!selectedItems.isEmpty()) {
                    // should update UI when there exists at least 1 selected item
                    if (listener != null) {
                        listener.onToggled(true)
                    }
                } else {
                    if (listener != null) {
                        listener.onToggled(false)
                    }
                }
                Logger.logVerbose("talku_video_call", "mSelectedMap is $selectedItems")
            }
        } else {
            // guide to profile completion page
            DRouter.build("proclub://completion").start(mContext)
        }
    }

    override fun getItemCount(): Int {
        return if (periods.isEmpty()) 0 else periods.size
    }

    /**
     * The whole list is replaced with a full refresh, which suits the lint suppression above.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<MeetingScheduleBean>) {
        periods.clear()
        periods.addAll(data)
        // Rows bind on a later layout pass, so the selection synced on the next line is already in
        // place when they draw.
        notifyDataSetChanged()

        // sync selection status
        this.syncSelection(selectedIds)
    }

    fun bindRecyclerView(recyclerView: RecyclerView?) {
        // Intentionally empty
    }
}
