package com.brireno.talku.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.SchedulePeriodEntity
import com.brireno.talku.databinding.MeetingPeriodItemBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.main.callback.ToggleCallback
import com.brireno.talku.ui.widget.expandablelayout.ExpandableLayout
import com.brireno.talku.utils.Logger

/**
 * Each row is one day's periods with its own inner ScheduleTagAdapter. Every inner adapter shares
 * the same selectedSchedules list, so selections are counted across all days.
 */
class MeetingScheduleAdapter(
    context: Context, data: MutableList<SchedulePeriodEntity>?
) : BaseViewBindingQuickAdapter<SchedulePeriodEntity, MeetingPeriodItemBinding>(context, data) {

    // LiveData so UI can observe changes from adapter
    var selectedScheduleLiveData: MutableLiveData<MutableList<Long>> = MutableLiveData()

    // Max selectable calls present on the client side
    var maxSelectable: Int = 3

    // Selected schedule times shared with the inner tag adapters
    var selectedSchedules: MutableList<Long> = ArrayList()

    private fun toggleExpansion(binding: MeetingPeriodItemBinding, v: View?) {
        binding.expandableLayout.toggle(true)
    }

    override fun bindItem(
        binding: MeetingPeriodItemBinding,
        position: Int,
        item: SchedulePeriodEntity
    ) {
        // Each bind resets the row to collapsed with the label hidden. If the row already has
        // selections, the inner adapter's sync calls onToggled(true) and shows the label again.
        binding.expandableLayout.setExpanded(false)
        binding.selectedLabel.visibility = View.GONE
        // Reads periods[0], so each entry needs at least one period or this throws
        // IndexOutOfBoundsException.
        binding.dateText.text = mContext!!.getString(
            R.string.meeting_schedule_time,
            item.periods[0].dayOfWeek,
            item.periods[0].monthOfYear,
            item.periods[0].dayOfMonth
        )

        binding.headerLayout.setOnClickListener { v: View -> toggleExpansion(binding, v) }

        binding.expandableLayout.setOnExpansionUpdateListener(object : ExpandableLayout.ExpansionCallback {
            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                // Rotate the arrow along with the expansion
                binding.arrowIcon.setRotation(90 * expansionFraction)
            }
        })

        // Create a ScheduleTagAdapter for inner recyclerview
        val tagAdapter =
            ScheduleTagAdapter(object : ToggleCallback {
                override fun onToggled(selected: Boolean) {
                    // show the label only while something is selected
                    binding.selectedLabel.visibility = if (selected) View.VISIBLE else View.GONE

                    Logger.logInfo("talku_video_call", "mSelectedSchedule is $selectedSchedules")
                    // Publish the selected list to observers
                    selectedScheduleLiveData.postValue(selectedSchedules)
                }
            })


        // Set 'hot' label visibility
        binding.hotLabel.visibility = if (item.hasHotFlag) View.VISIBLE else View.GONE

        with(binding.tagRecyclerView) {
            adapter = tagAdapter
            tagAdapter.bindRecyclerView(this)
        }
        // Pass shared selected list so inner adapter can display/update selection
        tagAdapter.selectedIds = selectedSchedules
        tagAdapter.maxSelectable = maxSelectable

        // set data into inner adapter
        tagAdapter.setData(item.periods)

        // The last row has no divider below it.
        if (position == data.size - 1) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MeetingPeriodItemBinding {
        return MeetingPeriodItemBinding.inflate(inflater, parent, false)
    }
}
