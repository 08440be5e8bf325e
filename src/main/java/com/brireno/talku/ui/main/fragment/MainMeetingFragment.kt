/*
 * Runs the user's meeting screen, which shows matched meetings, scheduled meetings and a grid of
 * schedule periods the user can pick to request a new meeting. Data comes in through MainViewModel
 * LiveData observed in initListener. meetingPage fills both lists, stores the check bean as JSON
 * in preferences and picks the guide view. schedulePeriods either fills the grid or opens
 * MeetingScheduleFragment, depending on selectionMode. The picks live in selectedScheduleIds,
 * which is shared with MeetingScheduleAdapter, and submitSelection sends them to meetingCreate as
 * JSON; each result flag shows a toast and usually reloads through getMeetingData.
 */
package com.brireno.talku.ui.main.fragment

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.MeetingCheckBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.SchedulePeriodEntity
import com.brireno.talku.databinding.FragmentMainMeetingBinding
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.navigation.SearchLauncher
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.main.adapter.MeetingAdapter
import com.brireno.talku.ui.main.adapter.MeetingScheduleAdapter
import com.brireno.talku.ui.main.callback.EmptySheetCallback
import com.brireno.talku.ui.main.callback.UserActionListener
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.meeting.GuideBackground
import com.brireno.talku.ui.widget.meeting.MeetingConfirmDialog
import com.brireno.talku.ui.widget.meeting.MeetingQuitDialog
import com.brireno.talku.ui.widget.meeting.listener.ActionListener
import com.brireno.talku.ui.widget.meeting.listener.InputListener
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MainMeetingFragment : BaseFragment<MainViewModel>(R.layout.fragment_main_meeting),
    View.OnClickListener {
    /**
     * Bound lazily to the fragment's view by the delegate, so it is only usable while that view
     * exists.
     */
    private val meetingBinding by viewBinding(FragmentMainMeetingBinding::bind)

    /**
     * Both list adapters are created in initView, so nothing may touch them before initView has
     * run.
     */
    private lateinit var matchAdapter: MeetingAdapter
    private lateinit var scheduleAdapter: MeetingAdapter
    /**
     * Grid of selectable periods; it writes the user's picks into selectedScheduleIds.
     */
    private lateinit var meetingScheduleAdapter: MeetingScheduleAdapter
    /**
     * Copied from checkBean.nextWeekFlag on every meetingPage result, defaulting to 0.
     */
    private var nextWeekFlag = 0
    /**
     * Values 1 to 5 pick a guide image; any other value, including 0, shows the sticky guide
     * instead.
     */
    private var guideStep = 0
    /**
     * Created when createSuccess is true and dismissed when confirmSuccess is true.
     */
    private var pendingDialog: MeetingConfirmDialog? = null
    private var quitDialog: MeetingQuitDialog? = null
    private var scheduleEntities: List<SchedulePeriodEntity>? = null
    /**
     * Set by onBlockUser and read with !! by the confirm dialog's onInput, so that callback throws
     * NullPointerException if no mid was set first.
     */
    private var currentMid: String? = null
    /**
     * Shared with the grid adapter. Its observer sorts the list in place, and submitSelection
     * sends it as it stands.
     */
    private val selectedScheduleIds = MutableLiveData<MutableList<Long>>()
    /**
     * Defaults to 3 and is replaced by checkBean.meetingLimitCount. A value of 0 or less hides
     * both the footer grid and the more action; the value also becomes the grid's maxSelectable
     * and the schedule sheet's limit.
     */
    private var meetingLimit = 3
    /**
     * Both lists start empty and are replaced, possibly with null, by every meetingPage result.
     */
    private var scheduleList: List<MeetingBean>? = ArrayList()
    private var matchList: List<MeetingBean>? = ArrayList()
    /**
     * Set to REQUEST_SCHEDULE just before getScheduleList(0), so that the next schedulePeriods
     * result opens the schedule sheet; confirming or dismissing the sheet sets it back to
     * REQUEST_NONE.
     */
    private var selectionMode = REQUEST_NONE

    /**
     * Reloads the meetings every time the fragment becomes visible again after its first showing.
     */
    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
        viewModel.getMeetingData()
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(true)
    }

    override fun onInvisible() {
        super.onInvisible()
        // Resets meetingFlag to null, which its observer ignores, so the last request result does
        // not show its toast again.
        viewModel.meetingFlag.postValue(null)
    }

    override fun initData() {
        // debounce waits for 300 ms with no further clicks before closing the guide on the main
        // thread.
        meetingBinding.guideClose.clicks()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.meetingGuideClose()
            }
        // Tapping the title submits the current selection and then logs it.
        meetingBinding.titleText.setOnClickListener { view: View? ->
            submitSelection()
            Logger.logVerbose(
                TAG_VIDEO_CALL,
                "this is fragment selected schedule ${selectedScheduleIds.value}"
            )
        }
    }

    override fun initView(view: View) {
        val binding = meetingBinding

        // Opens search with a shared-element transition on the toolbar, matched by the transition
        // name string.
        binding.toolbar.imageView4.setOnClickListener { view: View? ->
            SearchLauncher(requireContext()).apply {
                setOptions(
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(), Pair.create<View, String>(
                            binding.toolbar.toolbar,
                            requireContext().getString(R.string.common_tool_bar_transition_name)
                        )
                    ))
            }.launch()
        }
        matchAdapter = MeetingAdapter(
            requireContext(),
            null,
            requireActivity().activityResultRegistry
        )
        scheduleAdapter = MeetingAdapter(
            requireContext(),
            null,
            requireActivity().activityResultRegistry
        )
        // A delete in the scheduled list calls meetingDel; the result comes back through
        // deleteSuccess.
        scheduleAdapter.deleteListener = object : InputListener {
            override fun onInput(midStr: String) {
                viewModel.meetingDel(midStr)
            }
        }
        matchAdapter.actionListener = object : UserActionListener {
            override fun onUserClick(midStr: String) {
                // Depends on the JSON stored by the meetingPage observer. If it is missing or
                // empty, or parses to null, a system error toast is shown and no dialog opens.
                val checkData =
                    BasicDataManager.getPreferenceString(requireContext(), "meeting_check_data")
                if (checkData.isNullOrEmpty()) {
                    ToastUtil.showResId(requireContext(), R.string.system_error)
                    return
                }
                val meetingCheckBean =
                    Gson().fromJson(checkData, MeetingCheckBean::class.java) ?: run {
                        ToastUtil.showResId(requireContext(), R.string.system_error)
                        return
                    }
                // The dialog shows the stored absentReason, and createQuitListener routes the
                // entered reason to meetingCancel for this mid.
                quitDialog = MeetingQuitDialog(requireContext()).apply {
                    setReason(meetingCheckBean.absentReason)
                    listener = createQuitListener(midStr, this)
                }
                quitDialog?.show()
            }

            override fun onFollowUser(midStr: String, matchUser: UserBean) {
                // The access token defaults to an empty string and goes into the comment URL with
                // type "1", which opens with the toolbar hidden.
                val token = SPUtil.getString("key_access_token", "")
                WebLauncher(requireContext()).apply {
                    setUrl(AppConfig.getCommentUrl(midStr, token, type = "1"))
                    setHideToolbar(true)
                    setDisappearFromBottom(true)
                }.launch()
            }

            override fun onMessageUser(midStr: String) {
                // Uses meetingCancel's default for the reason, because only midStr is passed.
                viewModel.meetingCancel(midStr = midStr)
            }

            override fun onReportUser(consult: String, midStr: String) {
                viewModel.meetingConsultSave(consult, midStr)
            }

            override fun onBlockUser(midStr: String) {
                // Stored before confirming because the MeetingConfirmDialog opened on
                // createSuccess saves its question against currentMid.
                currentMid = midStr
                viewModel.meetingConfirm(midStr)
            }
        }
        // Registers the match adapter as an observer of this fragment's lifecycle.
        lifecycle.addObserver(matchAdapter)
        meetingScheduleAdapter = MeetingScheduleAdapter(requireContext(), null)
        // Giving the adapter this same LiveData lets its picks reach the observer in initListener
        // and submitSelection.
        meetingScheduleAdapter.selectedScheduleLiveData = selectedScheduleIds
        // Without lazy loading, the first load starts once the lifecycle is at least STARTED.
        if (!lazyLoading) {
            lifecycleScope.launchWhenStarted {
                viewModel.getMeetingData()
            }
        }
        initRecyclerViews()
    }

    override fun initListener() {
        viewModel.schedulePeriods.observe(this) { entities ->
            meetingBinding.titleText.text = getString(R.string.no_date)
            // Collects the meeting times of scheduled meetings still in the future; these become
            // the sheet's preselected times.
            val activeMatches = scheduleList
                ?.asSequence()
                ?.filter(::isActiveMeeting)
                ?.map(::toMeetingTimeValue)
                ?.toMutableList()
                ?: mutableListOf()
            // selectionMode decides what this period result is used for; with REQUEST_NONE the
            // periods just fill the grid.
            when (selectionMode) {
                // This branch only logs the editable count and the match count.
                REQUEST_FINISH -> {
                    val editableMeetings =
                        scheduleList?.asSequence()?.filter(::isEditableMeeting)?.toMutableList()
                    Logger.logVerbose(
                        TAG_VIDEO_CALL,
                        "this is editableSize ${editableMeetings?.size ?: 0}"
                    )
                    Logger.logVerbose(
                        TAG_VIDEO_CALL,
                        "this is meeting non editable count ${matchList?.size}"
                    )
                }

                // Merges matches and scheduled meetings so that the sheet offers only periods
                // neither of them already uses.
                REQUEST_SCHEDULE -> {
                    val allMeetings = ArrayList<MeetingBean>()
                    matchList?.let { allMeetings.addAll(it) }
                    scheduleList?.let { allMeetings.addAll(it) }

                    val scheduleFragment = MeetingScheduleFragment.newInstance(
                        filterSchedulePeriods(entities, allMeetings), ArrayList(), meetingLimit
                    ).apply {
                        setSelectedTimes(activeMatches)
                        setDismissListener(object : EmptySheetCallback() {
                            override fun onConfirm() {
                                super.onConfirm()
                                viewModel.getMeetingData()
                                selectionMode = REQUEST_NONE
                            }

                            override fun onDismiss() {
                                super.onDismiss()
                                selectionMode = REQUEST_NONE
                            }
                        })
                    }
                    // Added to childFragmentManager under a tag and with no container view.
                    childFragmentManager.beginTransaction()
                        .add(scheduleFragment, "meeting_schedule_more").commit()
                }

                else -> meetingScheduleAdapter.setList(entities)
            }

        }
        viewModel.meetingPage.observe(this) {
            // Stores true only when profileFlag is below 1; a missing bean defaults to 1 and
            // stores false. For example, profileFlag 0 stores true.
            SPUtil.putBoolean(
                "profile_complete",
                (it.checkBean?.profileFlag ?: 1) < 1
            )
            // When perfectFlag is above 0, a tip is shown with its confirm button hidden; its
            // cancel button opens the current user's profile and then closes the tip.
            if ((it.checkBean?.perfectFlag ?: 0) > 0) {
                val tipDialog = TipDialog(requireContext()).apply {
                    setButtonText(requireContext().getString(R.string.action_completed))
                    setTitle(requireContext().getString(R.string.meeting_not_perfect))
                    setSubtitle(requireContext().getString(R.string.meeting_huge_boost))
                    setConfirmVisible(false)
                    setCancelText(requireContext().getString(R.string.action_later))
                    setActionListener(object : TipDialog.ActionListener {
                        override fun onConfirm() {
                        }

                        override fun onCancel() {
                            val user = BasicDataManager.getCurrentUser()
                            user?.let {
                                ProfileLauncher(requireContext(), it.uidStr).launch()
                            }
                            dismiss()
                        }
                    })
                }
                tipDialog.show()
            }
            // This JSON is read back by onUserClick. Gson writes a null checkBean as "null", which
            // parses back to null and leads to the system error toast there.
            BasicDataManager.putPreferenceString(
                requireContext(),
                "meeting_check_data",
                Gson().toJson(it.checkBean)
            )
            nextWeekFlag = it.checkBean?.nextWeekFlag ?: 0
            guideStep = it.checkBean?.guideStep ?: 0
            // A nonzero step shows the guide group and hides the sticky guide; the when below then
            // sets the image or falls back to the sticky guide.
            if (guideStep != 0) {
                meetingBinding.group.isVisible = true
                meetingBinding.guideSticky.isVisible = false
            }
            when (guideStep) {
                1 -> meetingBinding.avatarFilter.setImageResource(R.mipmap.tala)
                2 -> meetingBinding.avatarFilter.setImageResource(R.mipmap.guide_start)
                3 -> meetingBinding.avatarFilter.setImageResource(R.mipmap.expiry)
                4 -> meetingBinding.avatarFilter.setImageResource(R.mipmap.question)
                5 -> meetingBinding.avatarFilter.setImageResource(R.mipmap.cancel)
                else -> showStickyGuide()
            }
            meetingBinding.triangle.background = GuideBackground()
            meetingBinding.countText.text = it.checkBean?.guideTips2
            // Fills left_time with the number of scheduled meetings, or 0 when the list is
            // missing.
            meetingBinding.timeText.text = requireContext().getString(
                R.string.left_time,
                it.meetingListBean?.scheduleList?.size ?: 0
            )
            meetingBinding.nameText.text = it.checkBean?.guideTips1
            meetingBinding.titleText.text = getString(R.string.no_date)
            meetingLimit = it.checkBean?.meetingLimitCount ?: 3
            scheduleList = it.meetingListBean?.scheduleList
            matchList = it.meetingListBean?.matchList
            meetingBinding.secondaryGroup.isVisible = !it.meetingListBean?.matchList.isNullOrEmpty()
            meetingBinding.tertiaryGroup.isVisible = !it.meetingListBean?.scheduleList.isNullOrEmpty()
            matchAdapter.setList(it.meetingListBean?.matchList)
            scheduleAdapter.setList(it.meetingListBean?.scheduleList)
            // The footer grid appears only when both lists are present and empty. If matchList is
            // null and scheduleList is empty, isEmpty()==true fails, so the more action shows
            // instead.
            if (meetingLimit > 0) {
                if (it.meetingListBean?.matchList?.isEmpty() == true && it.meetingListBean?.scheduleList?.isEmpty() == true) {
                    meetingBinding.footer.isVisible = true
                    meetingBinding.scheduleMoreAction.isVisible = false
                    scheduleEntities = it.scheduleEntities
                    Logger.logVerbose(
                        TAG_VIDEO_CALL,
                        "this is candidateSchedules ${scheduleList?.map { it.meetingTime }}"
                    )
                    // scheduleList is empty here, so no period is removed, but entities with no
                    // periods are still dropped.
                    meetingScheduleAdapter.setList(filterSchedulePeriods(scheduleEntities, scheduleList))
                } else {
                    meetingBinding.footer.isVisible = false
                    meetingBinding.scheduleMoreAction.isVisible = true
                    // throttleFirst lets the first click in each 500 ms window through; that click
                    // switches the mode and then asks for periods with argument 0.
                    meetingBinding.scheduleMoreAction.clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            selectionMode = REQUEST_SCHEDULE
                            viewModel.getScheduleList(0)
                        }
                }
            } else {
                meetingBinding.footer.isVisible = false
                meetingBinding.scheduleMoreAction.isVisible = false
            }
            // Caps how many grid periods can be selected, using the same limit as the meeting
            // count.
            meetingScheduleAdapter.maxSelectable = meetingLimit
        }
        // An empty list clears the subtitle. Otherwise the list is sorted in place, each value is
        // turned into a weekday name, and repeats are dropped, so two values on the same weekday
        // give one name in the comma-joined text.
        selectedScheduleIds.observe(this) {
            if (it.isEmpty()) {
                meetingBinding.subtitleText.isSelected = false
                meetingBinding.subtitleText.text = ""
            } else {
                Logger.logInfo(
                    TAG_VIDEO_CALL,
                    "this is selection ${selectedScheduleIds.value}"
                )
                meetingBinding.titleText.text = getString(R.string.no_date)
                meetingBinding.subtitleText.isSelected = true
                it.sort()
                val selectedDisplay = it.map {
                    TimeUtils.getWeekdayName(it)
                }.distinct().joinToString(",") { it }
                meetingBinding.subtitleText.text =
                    requireContext().getString(
                        R.string.meeting_next_week,
                        selectedDisplay
                    )
            }
        }
        // null means no result yet and is ignored. On success the adapter's selected set is
        // cleared and an empty list is posted so the subtitle resets, then the data reloads.
        viewModel.meetingFlag.observe(this) {
            if (it != null) {
                if (it) {
                    ToastUtil.show3(requireContext(), getString(R.string.request_sent))
                    meetingScheduleAdapter.selectedSchedules.clear()
                    selectedScheduleIds.postValue(ArrayList())
                    viewModel.getMeetingData()
                } else {
                    ToastUtil.show3(requireContext(), getString(R.string.request_failed))
                }
            }
        }
        // On success the dialog's typed question is saved for currentMid, and its action button
        // reloads the data and closes the dialog.
        viewModel.createSuccess.observe(this) {
            if (it != null) {
                if (it) {
                    pendingDialog = MeetingConfirmDialog(requireContext()).apply {
                        setListener(object : ActionListener {
                            override fun onInput(question: String) {
                                viewModel.meetingConsultSave(question, currentMid!!)
                            }

                            override fun onAction() {
                                viewModel.getMeetingData()
                                dismiss()
                            }
                        })
                    }
                    pendingDialog?.show()
                } else {
                    ToastUtil.show3(requireContext(), getString(R.string.create_failed))
                }
            }
        }
        // On success the quit dialog opened from onUserClick closes and the lists reload.
        viewModel.deleteSuccess.observe(this) {
            if (it != null) {
                if (it) {
                    quitDialog?.dismiss()
                    viewModel.getMeetingData()
                } else {
                    ToastUtil.show3(requireContext(), getString(R.string.delete_failed))
                }
            }
        }
        // On success the pending confirm dialog closes, a cancel-success toast is shown and the
        // data reloads.
        viewModel.confirmSuccess.observe(this) {
            if (it != null) {
                if (it) {
                    pendingDialog?.dismiss()
                    ToastUtil.show3(requireContext(), requireContext().getString(R.string.cancel_success))
                    viewModel.getMeetingData()
                } else {
                    ToastUtil.show3(requireContext(), requireContext().getString(R.string.cancel_failed))
                }
            }
        }
        // Only true reacts here, by switching to the sticky guide; false and null are ignored.
        viewModel.inviteSuccess.observe(this) {
            if (it == true) {
                showStickyGuide()
            }
        }
        // On success the data reloads; on failure the request-failed toast is shown.
        viewModel.updateSuccess.observe(this) {
            if (it != null) {
                if (it) {
                    viewModel.getMeetingData()
                } else {
                    ToastUtil.show3(requireContext(), getString(R.string.request_failed))
                }
            }
        }
    }

    /**
     * Opens the meeting help page in a web view with the toolbar hidden; the clicked value is not
     * used.
     */
    private fun showGuideDialog(it: Unit) {
        WebLauncher(requireContext()).apply {
            setUrl(AppConfig.meetingHelpUrl)
            setHideToolbar(true)
        }.launch()
    }

    /**
     * Swaps the guide group for the sticky guide. Clicks on the sticky guide, throttled to one per
     * 300 ms, open the help page.
     */
    private fun showStickyGuide() {
        meetingBinding.group.isVisible = false
        meetingBinding.guideSticky.isVisible = true
        meetingBinding.guideSticky.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                showGuideDialog(it)
            }
    }

    /**
     * Attaches the match decoration to recyclerView and the schedule decoration to memberList,
     * then sets the three adapters.
     */
    private fun initRecyclerViews() {
        meetingBinding.run {
            matchItemDecoration().let(recyclerView::addItemDecoration)
            scheduleItemDecoration().let(memberList::addItemDecoration)
            recyclerView.adapter = matchAdapter
            gridView.adapter = meetingScheduleAdapter
            memberList.adapter = scheduleAdapter
        }
    }

    private fun matchItemDecoration() = object : RecyclerView.ItemDecoration() {}

    private fun scheduleItemDecoration() = object : RecyclerView.ItemDecoration() {}

    // Callback of the quit dialog for the meeting with the given id.
    private fun createQuitListener(midStr: String, dialog: MeetingQuitDialog) =
        object : MeetingQuitDialog.QuitListener {
            override fun onQuit(reason: String) {
                viewModel.meetingCancel(reason, midStr)
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        }

    /**
     * Both a null selection and an empty one show the select-time toast. Otherwise the values are
     * sent as a JSON array, so for example [3, 7] becomes "[3,7]".
     */
    private fun submitSelection() {
        val selection = selectedScheduleIds.value
        if (selection != null) {
            if (selection.isEmpty()) {
                ToastUtil.show3(requireContext(), getString(R.string.select_time_first))
            } else {
                viewModel.meetingCreate(Gson().toJson(selection))
            }
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.select_time_first))
        }
    }

    /**
     * A null meetingTime counts as 0, so such a meeting is never active.
     */
    private fun isActiveMeeting(meeting: MeetingBean) =
        (meeting.meetingTime ?: 0L) > System.currentTimeMillis()

    private fun toMeetingTimeValue(meeting: MeetingBean) = meeting.meetingTime

    /**
     * Only editFlag 1 counts as editable.
     */
    private fun isEditableMeeting(meeting: MeetingBean) = meeting.editFlag == 1

    private fun candidateScheduleTime(meeting: MeetingBean) = meeting.meetingTime

    // Periods already taken by one of the given meetings are left out.
    private fun isCandidatePeriod(period: Any?, candidateTimes: Sequence<Any?>?) =
        candidateTimes?.contains(period) != true

    /**
     * Returns new entities that keep only the periods whose scheduleTime matches no meetingTime of
     * the given meetings. For example, periods A, B, C with a meeting at B give an entity with A
     * and C, and an entity whose periods are all taken is left out.
     */
    private fun filterSchedulePeriods(
        periodEntities: List<SchedulePeriodEntity>?,
        matchesMeeting: List<MeetingBean>?
    ): List<SchedulePeriodEntity> {
        // A null meeting list gives a null sequence, so every period is kept. The sequence is lazy
        // and is re-run for each contains check.
        val candidateTimes = matchesMeeting?.asSequence()?.map(::candidateScheduleTime)
        Logger.logInfo(TAG_VIDEO_CALL, "this is candidateSchedules $candidateTimes")
        val filtered = ArrayList<SchedulePeriodEntity>()
        periodEntities?.forEach { entity ->
            val availablePeriods = entity.periods.asSequence()
                .filter { period -> isCandidatePeriod(period.scheduleTime, candidateTimes) }
                .toMutableList()
            if (availablePeriods.isNotEmpty()) {
                // The new entity copies only hasHotFlag and the remaining periods; the input
                // entity is not changed here.
                val availableEntity = SchedulePeriodEntity().apply {
                    hasHotFlag = entity.hasHotFlag
                    periods = availablePeriods
                }
                filtered.add(availableEntity)
            }
        }
        return filtered
    }

    companion object {
        /**
         * Tag used for every log call in this fragment.
         */
        private const val TAG_VIDEO_CALL = "talku_video_call"

        // Values of selectionMode: what the next schedule period result is used for.
        private const val REQUEST_NONE = -1
        private const val REQUEST_SCHEDULE = 1
        private const val REQUEST_FINISH = 2

        @JvmStatic
        fun newInstance() =
            MainMeetingFragment()
    }

    override fun onClick(v: View) {
    }
}
