/*
 * Runs a one-to-one chat screen. It resolves the peer from intent extras, either from a passed
 * user or from a uid string that the view model looks up. It loads C2C history from the IM SDK
 * twenty messages at a time. Live incoming messages and locally sent text are appended to a
 * MessageAdapter. Older pages are requested by the scroll listener, gated by hasMore and
 * refreshing, with lastMessage as the continuation point. View-model LiveData and LiveEventBus
 * channels toggle the input area, show a meeting-time banner and open a schedule sheet, while
 * need_back_to_meeting makes finishing reopen the meeting screen and lets successful sends request
 * an SMS notification.
 */
package com.brireno.talku.ui.im

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.didi.drouter.annotation.Router
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.LiveEventBus
import com.brireno.talku.base.PushServiceManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.common.KeyboardListener
import com.brireno.talku.common.dpToPx
import com.brireno.talku.common.formatDayOfMonth
import com.brireno.talku.common.formatHour
import com.brireno.talku.common.formatMinute
import com.brireno.talku.common.formatMonth
import com.brireno.talku.common.hide
import com.brireno.talku.common.isSameWeek
import com.brireno.talku.common.setKeyboardListener
import com.brireno.talku.common.show
import com.brireno.talku.common.weekdayName
import com.brireno.talku.data.model.bean.MessageSendStatusBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.data.model.entity.SchedulePeriodEntity
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.databinding.ActivityChatBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.im.adapter.MessageAdapter
import com.brireno.talku.ui.im.viewmodel.ChatViewModel
import com.brireno.talku.ui.main.callback.EmptySheetCallback
import com.brireno.talku.ui.main.fragment.MeetingScheduleFragment
import com.brireno.talku.ui.meeting.OneToOneMeetingActivity
import com.brireno.talku.utils.im.ImMessenger
import com.brireno.talku.utils.im.MessageDataManager
import com.brireno.talku.utils.im.TIMManager
import com.brireno.talku.utils.KeyboardUtil
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Registered with the router under the chat host, so links with this scheme and host open this
 * screen.
 */
@Router(scheme = "proclub", host = "chat", path = "")
class ChatActivity : BaseActivity<ChatViewModel>() {

    /**
     * Bound lazily to the view inflated from getLayoutId.
     */
    private val binding: ActivityChatBinding by viewBinding(ActivityChatBinding::bind)
    /**
     * Created in initMessageList; appendPushMessage, mergeHistoryMessages and scrollToLastItem all
     * read it, so they must not run before that.
     */
    private lateinit var mAdapter: MessageAdapter

    /**
     * Kept so onDestroy can dismiss a sheet that is still showing.
     */
    private var meetingScheduleFragment: MeetingScheduleFragment? = null
    /**
     * Set by showMeetingTime and cleared by closeMeetingTime; while non-null, showMeetingSchedule
     * opens the sheet in reschedule mode with this meeting preselected.
     */
    private var meetingMessage: XmppMessage? = null
    /**
     * Assigned in initMessageList.
     */
    private lateinit var mLayoutManager //消息列表的布局
            : LinearLayoutManager
    /**
     * Comes from the need_back_to_meeting extra; it makes finish reopen the meeting screen and
     * lets a successful send request an SMS notification.
     */
    private var needBackToMeeting = false
    private var user: UserBean? = null
    /**
     * Passed to the SDK as the point to continue history from; null asks for the first page.
     */
    private var lastMessage: V2TIMMessage? = null
    /**
     * Holds the most recent page returned by fetchC2CHistory.
     */
    private var messageList: List<V2TIMMessage>? = null
    /**
     * Peer id; empty means no peer is known yet, which skips the history load in initData.
     */
    private var chatUid = ""
    private var keyboardShown = false
    /**
     * Cleared when a history page comes back empty, which stops further scroll-triggered loads.
     */
    private var hasMore = true
    private var scrollingUp = false
    /**
     * Set by the scroll listener before a page request so a second request cannot start; reset on
     * error or when an older page is merged.
     */
    private var refreshing = false

    override fun finish() {
        // NEW_TASK is set because the launch is made while this activity is finishing, so the user
        // returns to the meeting screen.
        if (needBackToMeeting) {
            val intent = Intent(context, OneToOneMeetingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        super.finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun onDestroy() {
        super.onDestroy()
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the activity
        // state has been saved.
        meetingScheduleFragment?.dismissAllowingStateLoss()
    }

    override fun initView() {
        // Enables the meeting-time check on each open; closeMeetingTime turns it off again.
        BasicDataManager.instance.putPreferenceBoolean(
            context,
            "key_meeting_time_check",
            true
        )
        initBars(true, false, handleKeyBoard = true)
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.getString("uidStr") != null) {
                chatUid = bundle.getString("uidStr") ?: ""
                Logger.instance.logVerbose(
                    "talku_im_chat",
                    "this is mChatUid $chatUid"
                )
            }
            // When coming from a meeting, the SMS-notify flag is armed so that the first
            // successful send calls messageSmsNotify; clearSmsNotifyFlag disarms it.
            needBackToMeeting = bundle.getBoolean("need_back_to_meeting", false)
            if (needBackToMeeting) {
                BasicDataManager.instance.putPreferenceBoolean(
                    context,
                    "key_chat_sms_notify",
                    true
                )
            }
            // Yields null when the extra is absent, which sends the flow to the uid lookup below.
            user = bundle.getSerializable("im_chat_user") as UserBean?
        }
        // keyboardShown is read by the list's touch listener; scrolling on show keeps the newest
        // message visible above the keyboard.
        setKeyboardListener(object :
            KeyboardListener {
            override fun onKeyboardShown() {
                keyboardShown = true
                scrollToBottom()
            }

            override fun onKeyboardHidden() {
                keyboardShown = false
            }
        })
        // A passed user is bound directly; with only a uid, the user arrives later through
        // onUserLoaded; with neither, the screen closes.
        when {
            user != null -> {
                bindUser(user!!)
            }
            chatUid.isNotEmpty() -> viewModel.getUserInfo(chatUid)
            else -> {
                ToastUtil.instance.showMessage(context, getString(R.string.error_parameters))
                finish()
            }
        }
        //消息列表
        initMessageList(binding.recyclerView)
        // When a user was passed, bindUser has already replaced chatUid with that user's uidStr.
        markAsRead(chatUid)

        // Deferred until the activity is started; the answer comes back through messageSendStatus
        // to updateSendStatus.
        lifecycleScope.launchWhenStarted { viewModel.messageCanSend(chatUid) }
    }

    override fun initObserver() {
        viewModel.userInfo.observe(this) { onUserLoaded(it) }
        viewModel.messageSendStatus.observe(this) { updateSendStatus(it) }
        viewModel.smsNotifyResult.observe(this) { clearSmsNotifyFlag(it) }
        viewModel.availableSchedules.observe(this, { showMeetingSchedule(it) })
        // Every incoming IM message reaches onNewMessage, which decides whether it belongs to this
        // conversation.
        LiveEventBus.get().with("new_im_message", V2TIMMessage::class.java)
            .observe(this) { newMessage: V2TIMMessage ->
                onNewMessage(
                    newMessage
                )
            }
        LiveEventBus.get().with("im_chat_enabled", Boolean::class.java)
            .observe(this) { updateChatEnabled(it) }
        LiveEventBus.get().with("im_meeting_time_enabled", XmppMessage::class.java)
            .observe(this) { showMeetingTime(it) }
    }

    override fun initData() {
        // History can only be requested for a known peer id.
        if (chatUid.isNotEmpty()) {
            loadHistory()
        }
        with(binding) {
            // throttleFirst keeps only the first tap in each 300 ms window, so quick double taps
            // do not repeat the action.
            linearLayout.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe { focusInput() }
            imageView.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe { sendTextFromInput() }
        }
    }

    /**
     * Each call requests up to 20 messages after lastMessage. On success the page is stored,
     * lastMessage moves to its last element and the page is merged; an empty page sets hasMore to
     * false. On error refreshing is reset, a new IM signature is fetched and a toast is shown.
     */
    private fun fetchC2CHistory() {
        if (lastMessage != null && !messageList.isNullOrEmpty()) {
                lastMessage = messageList!![messageList!!.size - 1]
        }
        V2TIMManager.getMessageManager()
            .getC2CHistoryMessageList(
                chatUid,  /*getMessageCount*/20,
                lastMessage,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                        messageList = v2TIMMessages
                        if (v2TIMMessages.isNotEmpty()) {
                            lastMessage = v2TIMMessages[v2TIMMessages.size - 1]
                            //将历史消息与现在消息合并
                            mergeHistoryMessages(v2TIMMessages)
                        } else {
                            hasMore = false
                        }

                    }

                    override fun onError(code: Int, desc: String) {
                        Logger.instance.logDebug("talku_im_chat", "getC2CHistoryMessageList code:$code  desc:$desc")
                        refreshing = false
                        TIMManager.getOrCreate(context).fetchImSig()
                        ToastUtil.instance.showResId(context, R.string.get_history_message_failed)
                    }
                })
    }

    //输入框选中
    private fun focusInput() {
        // Does nothing when the field already has focus.
        if (binding.clearEditText.hasFocus()) {
            return
        }
        binding.clearEditText.requestFocus()
    }

    private fun sendTextFromInput() {
        // A blank result only shows a warning; nothing is sent.
        if (binding.clearEditText.textWithoutBlanks.isNullOrEmpty()) {
            ToastUtil.instance.showMessage(
                context,
                resources.getString(R.string.warning_input_empty_text)
            )
            return
        }
        sendText(binding.clearEditText.textWithoutBlanks.toString())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initMessageList(recyclerView: RecyclerView) {
        // The list runs top to bottom without stackFromEnd, so scrollToBottom is what brings the
        // newest messages into view.
        mLayoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        recyclerView.layoutManager = mLayoutManager
            mLayoutManager.stackFromEnd = false

        //初始化消息列表
        mAdapter = MessageAdapter(context, null)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // With a 10 dp base, the first item gets 10 top and 5 bottom, the last gets 5 top
                // and 10 bottom, and the rest get 5 on each side, so every gap between neighbours
                // totals 10 dp.
                val vertical = 10.dpToPx
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = vertical
                    outRect.bottom = vertical / 2
                } else if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(
                        1
                    )) {
                    outRect.bottom = vertical
                    outRect.top = vertical / 2
                } else {
                    outRect.top = vertical / 2
                    outRect.bottom = vertical / 2
                }

            }
        })
        recyclerView.adapter = mAdapter
        // Any touch on the list hides an open keyboard; returning false lets the list still
        // scroll.
        recyclerView.setOnTouchListener { v, _ ->
            if (keyboardShown) {
                KeyboardUtil.instance.hideKeyboard(v)
            }
            false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollingUp = dy < 0
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstCompletelyVisibleItemPosition
                        = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                // An older page is loaded only when the first row is fully visible, the user is
                // scrolling up (dy below 0), more history exists and no request is in flight.
                if (firstCompletelyVisibleItemPosition == 0 && scrollingUp && hasMore && !refreshing) {
                    refreshing = true
                    Logger.instance.logVerbose("talku_im_chat", "this is up refresh")
                    loadHistory()
                }
            }
        })
    }

    /**
     * Stores the looked-up user and binds it, which also sets chatUid.
     */
    private fun onUserLoaded(user: UserBean) {
        this@ChatActivity.user = user
        bindUser(user)
    }
    private fun updateSendStatus(status: MessageSendStatusBean?) {
        // A null status is ignored. canSendFlag 1 (may send) shows the input group. Otherwise the
        // input is hidden and canSendTips is shown instead.
        if (status != null) {
            if (status.canSendFlag == 1) {
                binding.labelView.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
            } else {
                binding.labelView.visibility = View.VISIBLE
                binding.labelView.text = status.canSendTips
                binding.group.visibility = View.GONE
            }
        }
    }

    private fun clearSmsNotifyFlag(clearFlag: Boolean?) {
        // Only a true result clears the flag, so later sends stop requesting SMS notifications.
        if (clearFlag != null && clearFlag) {
            BasicDataManager.instance
                .putPreferenceBoolean(
                    context,
                    "key_chat_sms_notify",
                    false
                )
        }
    }

    /**
     * Builds the schedule sheet from the available periods returned by
     * getAvailableMeetingSchedule.
     */
    private fun showMeetingSchedule(timestamps: List<SchedulePeriodEntity>) {
        meetingScheduleFragment = MeetingScheduleFragment.newInstance(
            timestamps.toMutableList(), ArrayList(), 1
        )
        if (meetingMessage != null) {
            meetingScheduleFragment?.let {
                // Preselection only applies when newInstance has set arguments.
                it.arguments?.putSerializable("selected_meeting_schedule", arrayListOf(meetingMessage!!.meetingTime))
                it.setSelectedDate(meetingMessage!!.midStr)
                it.setTitleText(getString(R.string.meeting_change_expire_title))
                it.setSubtitleText(getString(R.string.meeting_change_reschedule))
                it.setActionText(getString(R.string.meeting_change_dialog_confirm))
            }
        }
        // Confirming in the sheet hides the meeting banner.
        meetingScheduleFragment?.setDismissListener(object : EmptySheetCallback() {
            override fun onConfirm() {
                super.onConfirm()
                binding.flow.hide()
            }
        })
        meetingScheduleFragment?.let {
            // The sheet is added by tag through a transaction rather than by calling show.
            supportFragmentManager.beginTransaction()
                .add(it, "meeting_time_dialog")
                .commit()
        }

    }

    private fun onNewMessage(msg: V2TIMMessage) {
        Logger.instance.logWarning("talku_im_chat", msg)
        // Messages from the open peer are appended and marked read after a one-second delay;
        // messages from anyone else become a chat notification.
        if (msg.userID == chatUid) {
            val converter = MessageDataManager.getInstance(TalkUApplication.getAppConfig())
            appendPushMessage(converter.toPushMessage(msg))
            lifecycleScope.launch(Dispatchers.Main) {
                delay(1000)
                markAsRead(chatUid)
            }
        } else {
            PushServiceManager
                .notifyChatMessage(context, msg)
        }
    }

    //添加新的消息，可能是对方发送的，也可能是自己发送的
    private fun appendPushMessage(message: PushMessageEntity) {
        // A time divider (type 1000) is inserted when the list is empty or when the new message is
        // at least 10 minutes (600000 ms) after the last item. For example, last item at 12:00:00
        // and new message at 12:10:00 gives an elapsed time of 600000, so a divider is added. A
        // null message time counts as 0, so no divider is added.
        var timePrompt: PushMessageEntity? = null
        if (mAdapter.data.isEmpty()) {
            timePrompt = PushMessageEntity()
            timePrompt.time = System.currentTimeMillis()
            timePrompt.type = 1000
        } else {
            val elapsed = message.time?.let { it - mAdapter.data.last().time!! } ?: 0L
            if (elapsed >= 10 * 60 * 1000L) {
                timePrompt = PushMessageEntity()
                timePrompt.time = System.currentTimeMillis()
                timePrompt.type = 1000
            }
        }
        if (timePrompt != null) {
            // Divider and message are added in one call so they land next to each other at the
            // end.
            mAdapter.addData(listOf(timePrompt, message))
        } else mAdapter.addData(listOf(message))
        scrollToBottom()
    }

    /**
     * Does the same toggle as updateSendStatus but keeps whatever text the label already shows.
     */
    private fun updateChatEnabled(enabled: Boolean) {
        if (enabled) {
            binding.labelView.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
        } else {
            binding.labelView.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
        }
    }

    /**
     * Chooses between two templates depending on whether the meeting falls in the current week;
     * both receive month, day, weekday, hour and minute.
     */
    private fun showMeetingTime(message: XmppMessage) {
        meetingMessage = message
        binding.flow.show()
        binding.timeView.text =
            if (message.meetingTime.isSameWeek) {
                getString(
                    R.string.meeting_time_msg,
                    message.meetingTime.formatMonth, message.meetingTime.formatDayOfMonth,
                    message.meetingTime.weekdayName, message.meetingTime.formatHour,
                    message.meetingTime.formatMinute
                )
            } else {
                getString(
                    R.string.meeting_time_msg_not_same_week,
                    message.meetingTime.formatMonth, message.meetingTime.formatDayOfMonth,
                    message.meetingTime.weekdayName, message.meetingTime.formatHour,
                    message.meetingTime.formatMinute
                )
            }
        scrollToBottom()
        // countView closes the banner; nameView asks the view model for schedules, and the result
        // opens showMeetingSchedule.
        binding.countView.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe { closeMeetingTime() }
        binding.nameView.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onMeetingActionClick() }
    }

    private fun closeMeetingTime() {
        binding.flow.hide()
        // Clearing meetingMessage means a later schedule sheet opens without reschedule
        // preselection.
        meetingMessage = null
        BasicDataManager.instance
            .putPreferenceBoolean(
                context,
                "key_meeting_time_check",
                false
            )
    }

    private fun onMeetingActionClick() {
        viewModel.getAvailableMeetingSchedule()
    }

    private fun markAsRead(chatUid: String) {
        // The outcome is only logged by MarkReadCallback.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatUid, MarkReadCallback())
    }

    private fun loadHistory() = fetchC2CHistory()

    private fun mergeHistoryMessages(history: List<V2TIMMessage>?) {
        // Empty input and an empty conversion both leave the list untouched.
        if (history.isNullOrEmpty()) {
            return
        }
        val converter: MessageDataManager = MessageDataManager.getInstance(context)
        val messages: List<PushMessageEntity>? = converter.toPushMessages(history)
        Logger.instance.logVerbose("talku_im_chat", "this is models: ")
        Logger.instance.logWarning("talku_im_chat", messages)
        if (messages.isNullOrEmpty()) {
            return
        }
        // The first page fills the empty list and scrolls to its end; later pages are older, so
        // they are inserted at the top and the paging lock is released.
        if (mAdapter.data.isNullOrEmpty()) {
            mAdapter.addData(messages)
            binding.recyclerView.smoothScrollToPosition(mAdapter.itemCount)
        } else {
            mAdapter.addData(0, messages)
            refreshing = false
        }
    }

    private fun scrollToBottom() {
        // Posting defers the scroll until the adapter changes have been laid out.
        binding.recyclerView.post { scrollToLastItem() }
    }

    private fun scrollToLastItem() {
        binding.recyclerView.scrollToPosition(
            mAdapter.itemCount - 1
        )
    }

    /**
     * The message is shown at once with the pending mid before the SDK send starts. On success the
     * SDK msgID replaces the pending mid through updatePendingMessage, and an SMS notify is
     * requested when coming from a meeting and the flag (default true) is still set. On error only
     * a toast is shown.
     */
    private fun sendText(text: String) {
        val message = PushMessageEntity()
        message.content = text
        Logger.instance.logVerbose("talku_", "sendMessage content:" + message.content)
        message.time = System.currentTimeMillis()
        message.mid = "msg_status_pending"
        message.user = BasicDataManager.instance.getCurrentUser()
        message.localUser = BasicDataManager.instance.getCurrentUser()
        appendPushMessage(message)
        ImMessenger.getOrCreate().sendTextMessage(message.content, chatUid, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onSuccess(t: V2TIMMessage) {
                Logger.instance.logVerbose("talku_im_chat", "sendMessageText succeed mid:" + t.msgID)
                message.mid = t.msgID
                mAdapter.updatePendingMessage(message)
                if (needBackToMeeting) {
                    if (BasicDataManager.instance.getPreferenceBoolean(
                            context,
                            "key_chat_sms_notify", true
                        )
                    ) {
                        viewModel.messageSmsNotify(chatUid)
                    }
                }
            }

            override fun onError(i: Int, s: String) {
                Logger.instance.logVerbose("talku_im_chat", "sendMessageText error i:$i  s:$s")
                ToastUtil.instance.showResId(context, R.string.send_message_failed)
            }
            override fun onProgress(i: Int) {
            }
        })
        // The input is cleared as soon as the send starts, without waiting for the result.
        binding.clearEditText.setText("")

    }

    /**
     * Overwrites chatUid with the user's uidStr, shows the title bar with the nickname and makes
     * its back icon call finish, which may reopen the meeting.
     */
    private fun bindUser(user: UserBean) {
        chatUid = user.uidStr
        with(binding) {
            toolbar.root.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources, R.color.md_white_1000, null
                )
            )
        }
        binding.toolbar.relativeLayout2.visibility = View.VISIBLE
        binding.toolbar.relativeLayout3.visibility = View.GONE
        binding.toolbar.textView3.text = user.nickName
        binding.toolbar.imageView1.clicks()
            .subscribe { finish() }
    }
}
