/*
 * A card that shows one meeting's date, time and topic chips and lets the user ask to delete it.
 * Both constructors inflate the layout and set up the chip list first, so the RecyclerView already
 * has its layout manager when meetingBean is assigned later. Assigning meetingBean fills the text
 * fields, builds a fresh adapter for the topics and wires the delete icon to a confirmation
 * dialog. A delete chosen in that dialog is reported through onDeleteListener with the meeting's
 * midStr.
 */
package com.brireno.talku.ui.widget.meeting

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.TopicArrayBean
import com.brireno.talku.databinding.EditableMeetingCardBinding
import com.brireno.talku.databinding.ProfileInterestTagBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.meeting.listener.InputListener
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class EditableMeetingCard : RelativeLayout {

    private val binding: EditableMeetingCardBinding
    private val context: Context

    constructor(context: Context) : super(context) {
        this.context = context
        // The layout is inflated without being attached and then added by hand, so its root
        // becomes this card's child.
        binding = EditableMeetingCardBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        setupChipsLayout()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.context = context
        binding = EditableMeetingCardBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        setupChipsLayout()
    }

    /**
     * Receives the midStr of the meeting chosen for deletion in the dialog; when it is null,
     * deletions are not reported anywhere.
     */
    var onDeleteListener: InputListener? = null

    private var adapter: BaseViewBindingQuickAdapter<TopicArrayBean, ProfileInterestTagBinding>? = null

    var meetingBean: MeetingBean? = null
        set(value) {
            field = value
            // A null bean is only stored; the views keep whatever the previous bean put in them.
            value?.let { meetingBean ->
                // Clicks on the delete icon are throttled to 300 ms
                binding.avatar.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        val dialog = TipDialog(context)
                        dialog.setButtonText(dialog.context.getString(R.string.meeting_delete_button))
                        dialog.setTitle(dialog.context.getString(R.string.meeting_delete_title))
                        dialog.setConfirmText(dialog.context.getString(R.string.meeting_delete_cancel))
                        dialog.setCancelText(dialog.context.getString(R.string.dialog_confirm))
                        dialog.setActionListener(object : TipDialog.ActionListener {
                            override fun onConfirm() {
                                dialog.dismiss()
                            }

                            // The delete callback is sent only from onCancel; onConfirm just
                            // closes the dialog.
                            override fun onCancel() {
                                dialog.dismiss()
                                onDeleteListener?.onInput(meetingBean.midStr)
                            }

                        })
                        dialog.show()
                    }
                binding.name.text = context.getString(R.string.meeting_card_name)
                binding.title.text = context.getString(
                    R.string.meeting_card_date,
                    TimeUtils.formatMonth(meetingBean.meetingTime),
                    TimeUtils.formatDayOfMonth(meetingBean.meetingTime)
                )
                // The same-week format is used when TimeUtils.isSameWeek returns true for the
                // meeting time. Both formats receive the weekday name, the hour and the minute, in
                // that order.
                binding.time.text = context.getString(
                    if (TimeUtils.isSameWeek(meetingBean.meetingTime)) R.string.meeting_card_time_same_week else R.string.meeting_card_time_other_week,
                    TimeUtils.getWeekdayName(meetingBean.meetingTime),
                    TimeUtils.formatHour(meetingBean.meetingTime),
                    TimeUtils.formatMinute(meetingBean.meetingTime)
                )
                // A new adapter is built on every assignment, and each chip's text is its topic's
                // name.
                adapter = object : BaseViewBindingQuickAdapter<TopicArrayBean, ProfileInterestTagBinding>(context, null) {

                    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileInterestTagBinding {
                        return ProfileInterestTagBinding.inflate(layoutInflater, parent, false)
                    }

                    override fun bindItem(binding: ProfileInterestTagBinding, position: Int, item: TopicArrayBean) {
                        binding.root.text = item.name
                    }

                }
                binding.list.adapter = adapter
                // setList replaces the chips with this bean's topicArray.
                adapter?.setList(meetingBean.topicArray)
            }
        }

    private fun setupChipsLayout() {
        // Chips flow in rows and each is aligned to the top of its row; the gravity for each chip
        // comes from resolveChipGravity.
        val layoutManager = ChipsLayoutManager.newBuilder(context)
            .setChildGravity(Gravity.TOP)
            .setGravityResolver { index ->
                resolveChipGravity(index)
            }
            .setRowStrategy(1)
            .withLastRow(true)
            .build()
        binding.list.layoutManager = layoutManager
        // Adds 5 dp of spacing between chips in both directions, converted to pixels by
        // TimeUtils.dpToPx.
        binding.list.addItemDecoration(SpacingItemDecoration(TimeUtils.dpToPx(5), TimeUtils.dpToPx(5)))
    }

    /**
     * Ignores the index and centres every chip.
     */
    private fun resolveChipGravity(index: Int): Int {
        return Gravity.CENTER
    }
}
