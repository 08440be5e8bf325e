/*
 * Shows a bottom drawer in which the user picks meeting time slots and submits them. newInstance
 * puts the period list, the preselected times and the maximum count into the arguments, onCreate
 * reads them, and bindViews hands them to the adapter. The adapter and this fragment share
 * selectedScheduleLiveData, which the confirm button reads. When selectedDate is set, confirm
 * updates a single time with meetingUpdateTimeApply; otherwise it sends every selected time plus
 * tempEntities as JSON to meetingAdd. A successful result sets confirmed and dismisses the drawer,
 * and onDismiss then tells the callback which way it closed. The text setters only take effect if
 * they are called before the view is created, because bindViews reads them just once.
 */
package com.brireno.talku.ui.main.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PlainHandleView
import com.github.heyalex.utils.BottomDrawerDelegate
import com.google.gson.Gson
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.SchedulePeriodEntity
import com.brireno.talku.databinding.FragmentMeetingScheduleBinding
import com.brireno.talku.ui.main.adapter.MeetingScheduleAdapter
import com.brireno.talku.ui.main.callback.SheetCallback
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.utils.ToastUtil
import java.io.Serializable
import java.util.concurrent.TimeUnit
import android.content.DialogInterface
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class MeetingScheduleFragment : BottomDrawerFragment() {
    private lateinit var scheduleBinding: FragmentMeetingScheduleBinding
    private var adapter: MeetingScheduleAdapter? = null
    private var entities: MutableList<SchedulePeriodEntity>? = null
    /**
     * These ids are appended after the selected times in the meetingAdd payload.
     */
    private var tempEntities: List<Long>? = null
    /**
     * Used as the adapter's maxSelectable and to choose the title text; 0 selects the text without
     * a count.
     */
    private var maxLimit = 0
    private lateinit var mViewModel: MainViewModel
    private var callback: SheetCallback? = null
    /**
     * The same instance is given to the adapter, so the adapter's selections are what
     * onConfirmClicked and submitSelection read.
     */
    private var selectedScheduleLiveData: MutableLiveData<MutableList<Long>> = MutableLiveData()
    private var selectedSchedules: MutableList<Long>? = null
    /**
     * Set only by a successful submit or update result, and it decides which callback method
     * onDismiss calls.
     */
    private var confirmed = false
    private var clickDisposable: Disposable? = null
    /**
     * Non-null switches confirm from adding every selection to updating one time for this date.
     */
    private var selectedDate: String? = null
    private var actionText: String? = null
    private var title: String? = null
    private var subtitleString: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the observed results come only from requests made by this
        // fragment.
        mViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        adapter = MeetingScheduleAdapter(requireContext(), null)
        // This must happen before bindViews, which posts the preselected times through this
        // LiveData.
        adapter!!.selectedScheduleLiveData = selectedScheduleLiveData
        if (arguments != null) {
            // The keys match those written by newInstance. Without arguments, the fields stay null
            // and maxLimit stays 0.
            this.entities = arguments!!.getSerializable("meeting_schedule_entity_list") as MutableList<SchedulePeriodEntity>
            this.selectedSchedules = arguments!!.getSerializable("selected_meeting_schedule") as MutableList<Long>
            this.maxLimit = arguments!!.getInt("meeting_limit_count")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val drawerDialog: BottomDrawerDialog? = bottomDrawerDialog
        if (drawerDialog != null) {
            setBottomDrawerDelegate(BottomDrawerDelegate(requireContext(), drawerDialog))
        }
        scheduleBinding = FragmentMeetingScheduleBinding.inflate(inflater, container, false)
        return scheduleBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        bindEvents()
    }

    private fun bindViews() {
        if (maxLimit > 0) {
            // A maxLimit of 3 gives the group-limit text formatted with 3; 0 or less gives the
            // email-limit text.
            scheduleBinding.titleText.text = requireContext().getString(R.string.meeting_group_limits_max, maxLimit)
        } else {
            scheduleBinding.titleText.text = requireContext().getString(R.string.meeting_email_limits_max)
        }

        if (title != null) {
            scheduleBinding.subtitleText.text = title
        }

        // A subtitle set through setSubtitleText replaces the limit text in titleText, while
        // setTitleText's value goes to subtitleText.
        if (subtitleString != null) {
            scheduleBinding.titleText.text = subtitleString
        }

        if (actionText != null) {
            scheduleBinding.meetingAction.text = actionText
        }

        scheduleBinding.recyclerView.adapter = adapter
        adapter?.maxSelectable = maxLimit
        val schedules = selectedSchedules
        if (schedules != null) {
            // postValue delivers the list later on the main thread, and the adapter also receives
            // the same list object directly.
            adapter?.selectedScheduleLiveData?.postValue(schedules)
            adapter?.selectedSchedules = schedules
        }
        val periodEntities = entities
        if (periodEntities != null) {
            adapter?.setList(periodEntities)
        }
    }

    private fun bindEvents() {
        // debounce emits only after 300 ms without a click: taps at 0 and 200 ms give a single
        // confirm at about 500 ms. The timer runs off the main thread, so observeOn is needed
        // before toasts and view-model calls.
        clickDisposable = scheduleBinding.meetingAction.clicks().debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onConfirmClicked()
            }
        mViewModel.meetingFlag.observe(this) { onSubmitResult(it) }
        mViewModel.profileLoaded.observe(this) { onUpdateResult(it) }
    }

    override fun onDestroyView() {
        // Stops clicks from reaching a destroyed view; the next onViewCreated subscribes again.
        clickDisposable?.dispose()
        clickDisposable = null
        super.onDestroyView()
    }

    private fun onConfirmClicked() {
        if (selectedDate != null) {
            val selectedMeetingTime = selectedScheduleLiveData.value
            // Only the first selected time is sent: a selection of [5, 9] updates with 5. An empty
            // or missing selection shows a toast instead.
            if (selectedMeetingTime != null && selectedMeetingTime.isNotEmpty()) {
                mViewModel.meetingUpdateTimeApply(selectedDate!!,selectedMeetingTime[0])
            } else {
                ToastUtil.show3(requireContext(), getString(R.string.meeting_schedule_limit_2))
            }
        } else {
            submitSelection()
        }
    }

    private fun submitSelection() {
        val selectedMeetingTime = selectedScheduleLiveData.value
        // Null only when nothing was ever posted; an empty selection is still submitted.
        if (selectedMeetingTime != null) {
            // The list is copied so that appending tempEntities does not change the adapter's
            // list: selected [5, 9] with temp [2] sends [5,9,2].
            val payload = selectedMeetingTime.toMutableList()
            if (tempEntities != null) payload.addAll(tempEntities!!)
            val s=Gson().toJson(payload)
            mViewModel.meetingAdd(s)
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.meeting_schedule_limit))
        }
    }

    /**
     * A null value is ignored. Success marks the drawer as confirmed before dismissing, so
     * onDismiss reports a confirm.
     */
    private fun onSubmitResult(ok: Boolean?) {
        if (ok != null) {
            if (ok) {
                ToastUtil.show3(requireContext(), requireContext().getString(R.string.meeting_state_selected))
                confirmed = true
                dismissWithBehavior()
            } else {
                ToastUtil.show3(requireContext(), getString(R.string.meeting_submit_failed))
            }
        }
    }

    /**
     * Handles the update result the same way as onSubmitResult handles the add result.
     */
    private fun onUpdateResult(ok: Boolean?) {
        if (ok != null) {
            if (ok) {
                ToastUtil.show3(requireContext(), requireContext().getString(R.string.meeting_state_selected))
                confirmed = true
                dismissWithBehavior()
            } else {
                ToastUtil.show3(requireContext(), getString(R.string.meeting_submit_failed))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A set callback gets exactly one of onConfirm or onDismiss; without a callback nothing is
        // notified.
        if (confirmed && callback != null) {
            callback!!.onConfirm()
        } else if (callback != null) {
            callback!!.onDismiss()
        }
        super.onDismiss(dialog)
    }

    override fun configureBottomDrawer(): BottomDrawerDialog {
        val builder: BottomDrawerDialog.Builder = BottomDrawerDialog.Builder(requireContext())
        builder.theme(R.style.Widget_AppCompat_ActionButton_Overflow)
        val handleView = PlainHandleView(builder.context)
        val handleWidth = handleView.resources.getDimensionPixelSize(R.dimen.handle_width)
        val handleHeight = handleView.resources.getDimensionPixelSize(R.dimen.handle_height)
        // The handle is sized from dimension resources and centred horizontally, with its top
        // margin also taken from resources.
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(handleWidth, handleHeight, Gravity.CENTER_HORIZONTAL)
        params.topMargin = handleView.resources.getDimensionPixelSize(R.dimen.handle_margin_top)
        handleView.setLayoutParams(params)
        builder.handleView(handleView)
        return builder.build()
    }

    fun setSelectedDate(date: String?) {
        selectedDate = date
    }

    fun getSelectedDate(): String? = selectedDate

    fun setActionText(actionText: String?) {
        this.actionText = actionText
    }

    fun getActionText(): String? = actionText

    fun setTitleText(title: String?) {
        this.title = title
    }

    fun getTitleText(): String? = title

    fun setSubtitleText(subtitleString: String?) {
        this.subtitleString = subtitleString
    }

    fun getSubtitleText(): String? = subtitleString

    fun setTempEntities(tempEntities: List<Long>?) {
        this.tempEntities = tempEntities
    }

    fun getTempEntities(): List<Long>? = tempEntities

    // The preselected times, read from the arguments in onCreate.
    fun setSelectedTimes(times: List<Long>) {
        // This has effect only while arguments exist and before onCreate reads them; with no
        // arguments it does nothing.
        arguments?.putSerializable("selected_meeting_schedule", ArrayList(times))
    }

    fun setDismissListener(callback: SheetCallback?) {
        this.callback = callback
    }

    companion object {
        /**
         * The casts need the given lists to be Serializable at runtime, and an ArrayList is.
         */
        fun newInstance(entities: List<SchedulePeriodEntity>, selectedSchedules: MutableList<Long>, maxLimit: Int): MeetingScheduleFragment {
            val fragment = MeetingScheduleFragment()
            val args = Bundle()
            args.putSerializable("meeting_schedule_entity_list", entities as Serializable)
            args.putSerializable("selected_meeting_schedule", selectedSchedules as Serializable)
            args.putInt("meeting_limit_count", maxLimit)
            fragment.arguments = args
            return fragment
        }
    }
}
