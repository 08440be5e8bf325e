/*
 * Shows one meeting's detail page. The MeetingBean comes from the launching intent, the view model
 * is asked for fresh detail once the page starts, and bindMeeting redraws the page from each
 * meetingDetail emission. The bean's status and its two confirm flags decide which action buttons
 * appear and what they trigger. Taps either call the view model (confirm, cancel, save question)
 * or open dialogs, and the view model's result LiveData then drive toasts, a reload or finish(). A
 * calendar button requests calendar permissions through a launcher registered in onCreate, and on
 * full grant adds an event for the intent's meeting.
 */
package com.brireno.talku.ui.meeting

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.formatDayOfMonth
import com.brireno.talku.common.formatHour
import com.brireno.talku.common.formatMinute
import com.brireno.talku.common.formatMonth
import com.brireno.talku.common.getWeekdayName
import com.brireno.talku.common.isSameWeek
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.MeetingCheckBean
import com.brireno.talku.data.model.bean.TopicArrayBean
import com.brireno.talku.databinding.ActivityMeetingConfirmBinding
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.meeting.viewmodel.MeetingConfirmViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.meeting.MeetingConfirmDialog
import com.brireno.talku.ui.widget.meeting.MeetingQuestionDialog
import com.brireno.talku.ui.widget.meeting.MeetingQuitDialog
import com.brireno.talku.ui.widget.meeting.listener.ActionListener
import com.brireno.talku.ui.widget.meeting.listener.ResultListener
import com.brireno.talku.utils.CalendarHelper
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.LogUtil
import com.brireno.talku.utils.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 待确认 Activity 页面
 */
class MeetingConfirmActivity : BaseActivity<MeetingConfirmViewModel>() {
    
    /**
     * Bound lazily by the view-binding delegate from the activity's content view, so it can only
     * be used after the layout from getLayoutId is in place.
     */
    private val confirmBinding: ActivityMeetingConfirmBinding by viewBinding(ActivityMeetingConfirmBinding::bind)
    /**
     * Set once from the intent and never replaced by the reloaded detail. Every midStr passed from
     * the dialogs and the calendar event uses these intent values.
     */
    private lateinit var meetingItem: MeetingBean
    /**
     * Holds the dialog shown after a successful confirm, so that a successful cancel can dismiss
     * it in handleCancelResult.
     */
    private var questionDialog: MeetingConfirmDialog? = null
    /**
     * Holds the current question dialog. showQuestionDialog dismisses the old one before storing a
     * new one, so at most one tracked dialog is open.
     */
    private var replyDialog: MeetingQuestionDialog? = null
    private var quitDialog: MeetingQuitDialog? = null
    /**
     * Requests WRITE_CALENDAR and READ_CALENDAR together. The per-permission result map goes to
     * handlePermissionResult.
     */
    private lateinit var operateCalendar: ActivityResultLauncher<Array<String>>
    
    override fun getLayoutId(): Int = R.layout.activity_meeting_confirm
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate because initView touches meetingItem, and a lateinit read
        // before assignment throws. A missing or wrong extra makes this cast throw and the page
        // fails to open.
        meetingItem = intent.getSerializableExtra("confirm_meeting_bean") as MeetingBean
        super.onCreate(savedInstanceState)
        // The detail request waits until the lifecycle reaches STARTED. Its answer arrives through
        // the meetingDetail observer set up in initParams.
        lifecycleScope.launchWhenStarted {
            viewModel.loadMeetingDetail(meetingItem.midStr)
        }
        // Registered during onCreate, which the Activity Result API requires to happen before the
        // activity is started.
        operateCalendar = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handlePermissionResult(permissions)
        }
    }
    
    override fun initView() {
        confirmBinding.toolbar.relativeLayout1.visibility = View.VISIBLE
        confirmBinding.toolbar.relativeLayout2.visibility = View.GONE
        confirmBinding.toolbar.textView3.text = getString(R.string.meeting_detail)
        // throttleFirst passes the first tap and drops further taps for 300 ms, so a double tap
        // cannot run finish() twice.
        confirmBinding.toolbar.imageView2.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                onBackClick()
            }
        // 访问 meetingItem，未初始化时抛出异常
        meetingItem
        // The bar colour follows the action container's visibility as it stands when initView
        // runs, before any meeting detail has been bound.
        if (confirmBinding.actionContainer.visibility == View.VISIBLE){
            initBars(true, false, R.color.color_background_card_light, false)
        } else {
            initBars(true, false, R.color.color_background, false)
        }
    }
    
    override fun initData() {
        // RxBinding's clicks() installs its own OnClickListener, so once bindMeeting subscribes on
        // the confirm button (addressView), this listener is replaced.
        confirmBinding.addressView.setOnClickListener {
            viewModel.confirmMeeting(meetingItem.midStr)
        }
        // bindMeeting replaces this listener with clicks() on the calendar button (titleView), which asks the same permissions.
        confirmBinding.titleView.setOnClickListener {
            operateCalendar.launch(
                arrayOf(
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
                )
            )
        }
    }
    
    override fun initParams() {
        // All four observers are tied to this activity's lifecycle. A successful confirm
        // (confirmResult) opens the question dialog, and a saved question (consultSaved) finishes
        // the page.
        viewModel.meetingDetail.observe(this) { bindMeeting(it) }
        viewModel.confirmResult.observe(this) { handleQuestionResult(it) }
        viewModel.cancelResult.observe(this) { handleCancelResult(it) }
        viewModel.consultSaved.observe(this) { handleConfirmResult(it) }
    }

    private fun bindMeeting(bean: MeetingBean) {
        val binding = confirmBinding
        val item = binding.matchItem

        // Month and day both come from the same meetingTime value, which is also compared with
        // Date().time in milliseconds further down.
        item.dateText.text = context.getString(
            R.string.meeting_time_date,
            formatMonth(bean.meetingTime),
            formatDayOfMonth(bean.meetingTime)
        )
        // Picks a different format string when the meeting falls in the current week. Weekday,
        // hour and minute are always passed as arguments either way.
        item.timeText.text = context.getString(
            if (isSameWeek(bean.meetingTime)) R.string.meeting_time_week_same else R.string.meeting_time_week,
            getWeekdayName(bean.meetingTime),
            formatHour(bean.meetingTime),
            formatMinute(bean.meetingTime)
        )
        // A null user, avatar or pickey passes null as the URL to the loader.
        GlideImageLoader.loadCircleImage(context, bean.matchUser?.avatar?.pickey?.let { toAbsoluteUrl(it) }, item.matchAvatar)
        // debounce fires only after 200 ms without a further tap and emits off the main thread, so
        // observeOn moves the profile launch back to the main thread.
        item.matchAvatar.clicks().debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onMatchAvatarClick(bean)
        }
        item.nameText.text = bean.matchUser?.nickName
        // Falls back to a fixed string when the match user or their industry is null.
        if (bean.matchUser?.industry != null) {
            binding.noteView.text = bean.matchUser?.industry?.name
        } else {
            binding.noteView.text = context.getString(R.string.user_nfcp)
        }
        // Same fallback pattern as the industry line: a null user or null workingYears shows the
        // "working null" text.
        if (bean.matchUser?.workingYears != null) {
            binding.statusView.text = context.getString(R.string.user_working_fmt, bean.matchUser?.workingYears?.name)
        } else {
            binding.statusView.text = context.getString(R.string.user_working_null)
        }
        binding.countView.text = bean.matchUser?.introduce
        item.tagText.text = bean.talk
        
        item.chat.visibility = View.GONE
        // These subscriptions are made on every bindMeeting call, including the reload after a
        // cancel. Each new clicks() takes over the view's listener from the previous one.
        binding.titleView.clicks().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { onCalendarButtonClick(bean) }
        binding.personView.clicks().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { onEnterButtonClick(bean) }
        // Status 2 is the confirmed layout, 3 the ended layout, and every other value is handled
        // as not yet confirmed.
        when (bean.status) {
            // Confirmed: the confirm button is hidden and the cancel button becomes a quit button
            // that opens the quit dialog, which asks for a reason.
            2 -> {
                item.statusText.text = context.getString(R.string.text_meeting_confirm)
                binding.addressView.visibility = View.GONE
                binding.timeView.text = context.getString(R.string.quit_meeting)
                binding.titleView.visibility = View.VISIBLE
                binding.personView.visibility = View.VISIBLE
                binding.timeView.clicks().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { onCancelMeetingClick(bean) }
                bindConsult(confirmBinding, bean)
            }
            // Ended: only the status text changes and the whole action bar is hidden.
            3 -> {
                item.statusText.text = context.getString(R.string.had_end)
                binding.actionContainer.visibility = View.GONE
            }
            else -> {
                // When neither side has confirmed, only the status text is set, but the
                // cancel-button listener below is still bound.
                if (bean.confirmFlag == 0 && bean.matchConfirmFlag == 0) {
                    item.statusText.text = context.getString(R.string.to_be_confirm)
                } else {
                    bindConsult(confirmBinding, bean)
                    // Both checks can pass. With confirmFlag = 1 and matchConfirmFlag = 1, the
                    // second block runs last, so its status text wins and the confirm button ends up
                    // VISIBLE.
                    if (bean.confirmFlag > 0) {
                        item.statusText.text = context.getString(R.string.waiting_for_match)
                        binding.addressView.visibility = View.GONE
                        binding.timeView.text = context.getString(R.string.cancel_meeting)
                    }
                    if (bean.matchConfirmFlag > 0) {
                        item.statusText.text = context.getString(R.string.had_been_reserved)
                        binding.addressView.visibility = View.VISIBLE
                        binding.addressView.clicks().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { onConfirmButtonClick(bean) }
                    }
                    // Shown in every branch where at least one side has confirmed.
                    binding.timeView.visibility = View.VISIBLE
                }
                // In all non-2, non-3 states the cancel button opens the plain cancel
                // confirmation, not the quit dialog.
                binding.timeView.clicks().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    onCancelButtonClick(bean)
                }
            }
        }
        // Time overrides status. For example, with meetingTime 1000 ms in the past, even a
        // status-2 meeting loses its action bar.
        if (Date().time >= bean.meetingTime) {
            binding.actionContainer.visibility = View.GONE
        }

        // The lower card reuses the same match user avatar and nickname that are shown in the top
        // item.
        GlideImageLoader.loadCircleImage(context, bean.matchUser?.avatar?.pickey?.let { toAbsoluteUrl(it) }, binding.avatarView)
        binding.priceView.text = bean.matchUser?.nickName
        // Rebuilt from matchUserTopicArray on every bind; each topic becomes its own inflated
        // TextView.
        binding.tagLayout.adapter = object : TagAdapter<TopicArrayBean>(bean.matchUserTopicArray) {
            override fun getView(parent: FlowLayout?, position: Int, t: TopicArrayBean?): View {
                // The !! throws if the flow layout passes a null parent; a null topic or name
                // shows an empty label.
                val tv = LayoutInflater.from(parent!!.context).inflate(R.layout.meeting_item_topic, parent, false) as TextView
                tv.text = t?.name ?: ""
                return tv
            }
        }
        // Only positions 0, 1, 2 and 3 have a view. Other entries are ignored, and views for
        // absent positions keep their layout visibility.
        bean.matchUserTalkArray?.forEachIndexed { index, talkArrayBean ->
            if (index == 0) {
                binding.infoView.visibility = View.VISIBLE
                binding.infoView.talkArrayBean = talkArrayBean
            } else if (index == 1) {
                binding.contactView.visibility = View.VISIBLE
                binding.contactView.talkArrayBean = talkArrayBean
            } else if (index == 2) {
                binding.locationView.visibility = View.VISIBLE
                binding.locationView.talkArrayBean = talkArrayBean
            } else if (index == 3) {
                binding.durationView.visibility = View.VISIBLE
                binding.durationView.talkArrayBean = talkArrayBean
            }
        }
    }
    
    /**
     * The bean is ignored here. After permission is granted, the event is built from meetingItem
     * instead.
     */
    private fun onCalendarButtonClick(bean: MeetingBean) {
        operateCalendar.launch(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR))
    }
    
    private fun onEnterButtonClick(bean: MeetingBean) {
        openOneToOneMeeting(bean)
    }
    
    private fun onCancelMeetingClick(bean: MeetingBean) {
        showQuitDialog(bean)
    }
    
    private fun onConfirmButtonClick(bean: MeetingBean) {
        viewModel.confirmMeeting(bean.midStr)
    }
    
    private fun onCancelButtonClick(bean: MeetingBean) {
        showCancelMeetingDialog(bean)
    }

    private fun onMatchAvatarClick(bean: MeetingBean) {
        // Does nothing when the meeting has no match user; otherwise opens that user's profile by
        // uidStr.
        bean.matchUser?.let {
            ProfileLauncher(context, it.uidStr)
                .launch()
        }
    }
    
    /**
     * Fed by confirmResult. On success, a confirm dialog offers to add a question: its action
     * closes the page, and its input is saved against the intent's midStr.
     */
    private fun handleQuestionResult(result: Boolean) {
        if (result) {
            val questionDialog = MeetingConfirmDialog(context)
            questionDialog.setListener(object : ActionListener {
                override fun onAction() {
                    finish()
                }
                
                override fun onInput(question: String) {
                    // The save result returns through consultSaved to handleConfirmResult, which
                    // finishes the page on success.
                    viewModel.saveMeetingConsult(question, meetingItem.midStr)
                }
            })
            this.questionDialog = questionDialog
            questionDialog.show()
        } else {
            ToastUtil.showToast(context, context.getString(R.string.toast_error_retry))
        }
    }
    
    /**
     * Fed by consultSaved. Both the confirm dialog and the question dialog route here, so any
     * successful save closes the page.
     */
    private fun handleConfirmResult(result: Boolean) {
        if (result) {
            ToastUtil.showToast(context, context.getString(R.string.toast_do_success))
            finish()
        } else {
            ToastUtil.showToast(context, context.getString(R.string.toast_error_retry))
        }
    }

    private fun addToCalendar(bean: MeetingBean) {
        // Below API 24 (N) nothing happens at all, not even a toast, even though permission was
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For Android 7.0+, use CalendarHelper
            val matchUserName = bean.matchUser?.nickName
            
            // The same 30 is passed here and used as the format argument of the reminder toast.
            CalendarHelper.addEvent(
                context,
                context.getString(com.brireno.talku.R.string.meeting_event_title),
                context.getString(com.brireno.talku.R.string.meeting_event_description, matchUserName),
                bean.meetingTime,
                30
            )
            
            // Show reminder toast
            lifecycleScope.launch(Dispatchers.Main) {
                // Runs on the main dispatcher inside the activity's lifecycle scope and is
                // cancelled if the scope ends first.
                ToastUtil.showToast(context, context.getString(com.brireno.talku.R.string.calendar_reminder_message, 30))
            }
        }
    }
    
    /**
     * A null value is ignored. On success the detail is reloaded, so bindMeeting redraws the page
     * with the new status.
     */
    private fun handleCancelResult(result: Boolean?) {
        if (result != null) {
            if (result) {
                ToastUtil.showToast(context, context.getString(R.string.meeting_cancel_success))
                // Reloads using meetingItem's midStr, which is the same id the page was opened
                // with.
                viewModel.loadMeetingDetail(meetingItem.midStr)
                questionDialog?.dismiss()
                replyDialog?.dismiss()
            } else {
                ToastUtil.showToast(context, context.getString(R.string.meeting_cancel_failed))
            }
        }
    }
    
    private fun onBackClick() {
        finish()
    }
    
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // 检查所有日历权限是否都被授予
        val allPermissionsGranted = permissions.values.all { it }
        
        // Every returned entry must be true; a single denied permission shows the hint instead of
        // adding the event.
        if (allPermissionsGranted) {
            LogUtil.d("talku_permission", "All permissions granted")
            // 权限获取成功，可以添加到日历
            addToCalendar(meetingItem)
        } else {
            ToastUtil.showToast(context, context.getString(R.string.calendar_permission_required_hint))
        }
    }
    
    private fun onAddQuestionClick(item: MeetingBean) {
        showQuestionDialog(item.midStr)
    }
    
    private fun onEditQuestionClick(item: MeetingBean, consult: String) {
        showQuestionDialog(item.midStr, consult)
    }
    
    private fun onAddQuestionFallbackClick(item: MeetingBean) {
        showQuestionDialog(item.midStr)
    }
    
    /**
     * The labels and callbacks are crossed. The button labelled "cancel" runs onConfirm and only
     * closes the dialog, while the one labelled "sure" runs onCancel, which cancels the meeting.
     */
    private fun showCancelMeetingDialog(bean: MeetingBean) {
        val tipDialog = TipDialog(context)
        tipDialog.setButtonText(context.getString(R.string.cancel_meeting))
        tipDialog.setTitle(context.getString(R.string.sure_cancel_meeting))
        tipDialog.setSubtitle(context.getString(R.string.meeting_cancel_content))
        tipDialog.setConfirmText(context.getString(R.string.cancel))
        tipDialog.setCancelText(context.getString(R.string.sure))
        tipDialog.setActionListener(object : TipDialog.ActionListener {
            override fun onConfirm() {
                tipDialog.dismiss()
            }
            
            override fun onCancel() {
                viewModel.cancelMeeting(midStr = bean.midStr)
                tipDialog.dismiss()
            }
        })
        tipDialog.show()
    }
    
    private fun showQuitDialog(meeting: MeetingBean) {
        // The quit reasons come from JSON cached in preferences under "meeting_check_data". If it
        // is null or empty, an error toast is shown and no dialog opens.
        val data = BasicDataManager.getPreferenceString(context, "meeting_check_data")
        if (data.isNullOrEmpty()) {
            ToastUtil.showResId(context, R.string.meeting_error_data)
            return
        }
        // Gson throws if the cached text is not valid JSON for MeetingCheckBean.
        val bean = Gson().fromJson(data, MeetingCheckBean::class.java)
        val quitDialog = MeetingQuitDialog(context)
        quitDialog.setReason(bean.absentReason)
        quitDialog.setResultListener(object : ResultListener {
            override fun onResult(result: String) {
                // The chosen reason string is sent along with the meeting id. Its outcome arrives
                // through cancelResult.
                viewModel.cancelMeeting(result, meeting.midStr)
            }
        })
        this.quitDialog = quitDialog
        quitDialog.show()
    }
    
    /**
     * 显示填写会面问题的对话框
     */
    fun showQuestionDialog(midStr: String, bean: String? = null) {
        // Dismisses any earlier question dialog before creating a new one.
        replyDialog?.dismiss()
        val replyDialog = MeetingQuestionDialog(context)
        // A non-null text prefills the dialog for editing; null opens it empty for a new question.
        if (bean != null){
            replyDialog.setQuestion(bean)
        }
        replyDialog.setListener(object : ActionListener {
            override fun onAction() {
                replyDialog.dismiss()
            }
            
            override fun onInput(question: String) {
                // Uses the midStr passed in, not meetingItem. The save outcome is handled in
                // handleConfirmResult.
                viewModel.saveMeetingConsult(question, midStr)
            }
        })
        this.replyDialog = replyDialog
        replyDialog.show()
    }
    
    /**
     * Shows the partner's and the user's follow-up questions in the top item. It is called for
     * confirmed meetings and for pending ones where at least one side has confirmed.
     */
    fun bindConsult(binding: ActivityMeetingConfirmBinding, item: MeetingBean) {
        // 会面后续问题处理
        item.matchConsult?.let {
            // A null matchConsult leaves the partner row's visibility as it was. Empty hides the
            // row; non-empty shows it with the partner's avatar.
            if (it.isEmpty()) {
                binding.matchItem.selfQuestion.root.visibility = View.GONE
            } else {
                binding.matchItem.selfQuestion.root.visibility = View.VISIBLE
                binding.matchItem.selfQuestion.questionText.text = context.getString(R.string.later_follow, it)
                GlideImageLoader.loadImage(
                    context,
                    item.matchUser?.avatar?.pickey?.let { pickey -> toAbsoluteUrl(pickey) },
                    binding.matchItem.selfQuestion.avatarImage,
                )
            }
        }
        // An empty or null consult hides the user's row and shows the add button. Non-empty text
        // shows it with an edit button and the current user's avatar.
        item.consult?.let { consult ->
            if (consult.isEmpty()) {
                binding.matchItem.firstQuestion.root.visibility = View.GONE
                binding.matchItem.addSelfQuestion.visibility = View.VISIBLE
                binding.matchItem.addSelfQuestion.clicks()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onAddQuestionClick(item)
                    }
            } else {
                binding.matchItem.firstQuestion.root.visibility = View.VISIBLE
                binding.matchItem.firstQuestion.edit.visibility = View.VISIBLE
                binding.matchItem.addSelfQuestion.visibility = View.GONE
                binding.matchItem.firstQuestion.questionText.text = context.getString(R.string.later_me, consult)
                binding.matchItem.firstQuestion.edit.clicks()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onEditQuestionClick(item, consult)
                    }
                val user = BasicDataManager.getCurrentUser()
                GlideImageLoader.loadImage(
                    context,
                    user?.avatar?.pickey?.let { toAbsoluteUrl(it) },
                    binding.matchItem.firstQuestion.avatarImage,
                )
            }
        } ?: run {
            binding.matchItem.firstQuestion.root.visibility = View.GONE
            binding.matchItem.addSelfQuestion.visibility = View.VISIBLE
            binding.matchItem.addSelfQuestion.clicks()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onAddQuestionFallbackClick(item)
                }
        }
        // Applied last, so once the meeting time has passed the add and edit buttons stay hidden
        // whatever the consult state.
        if (Date().time >= item.meetingTime) {
            binding.matchItem.addSelfQuestion.visibility = View.GONE
            binding.matchItem.firstQuestion.edit.visibility = View.GONE
        }
    }
    
    /**
     * 待确认 页面跳转
     * 
     * @param item 当前会面数据
     */
    fun openOneToOneMeeting(item: MeetingBean) {
        // Uses the same extra key this page reads, so the next activity receives the MeetingBean
        // under "confirm_meeting_bean".
        val intent = Intent(context, OneToOneMeetingActivity::class.java).apply {
            putExtra("confirm_meeting_bean", item)
        }
        context.startActivity(intent)
    }
}
