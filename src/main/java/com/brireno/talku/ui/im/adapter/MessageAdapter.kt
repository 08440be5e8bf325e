/*
 * Drives a chat RecyclerView: getDefItemViewType sorts each PushMessageEntity into a numeric view
 * type, createBinding inflates the matching binding, and bindItem fills it from the entity or from
 * its xmppMessage. Meeting, invite and time-confirm cards get throttled click handlers, which run
 * accept or reject coroutines on fresh MainScopes, and a status watcher launched in the adapter's
 * own scope. The mutable job field is shared state: each bind replaces it and records it in
 * cardJobs under that binding, so binding the same binding again cancels its previous watcher.
 * updatePendingMessage resolves the placeholder last message and re-sorts the list by time.
 */
package com.brireno.talku.ui.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.model.bean.MessageMeetingTimeCheckBean
import com.brireno.talku.data.repository.MessageRepository
import com.brireno.talku.databinding.ImItemOppositeBinding
import com.brireno.talku.databinding.ImItemSelfBinding
import com.brireno.talku.databinding.ImMeetingCardBinding
import com.brireno.talku.databinding.ImMeetingInviteCardBinding
import com.brireno.talku.databinding.ImMeetingTimeConfirmBinding
import com.brireno.talku.databinding.ImNewWelcomCardBinding
import com.brireno.talku.databinding.ImSystemTipBinding
import com.brireno.talku.databinding.ImTimeTipBinding
import com.brireno.talku.network.ResponseErrorCode
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingMultiTypeAdapter
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingMultiTypeViewHolder
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope, whose context is rebuilt from job on every access; datas may be
 * null and goes directly to the base adapter.
 */
class MessageAdapter(context: Context, datas: MutableList<PushMessageEntity>?) :
    BaseViewBindingMultiTypeAdapter<PushMessageEntity>(context, datas), CoroutineScope {

    /**
     * Holds the latest Job set by a bind. After a card bind it holds the watcher coroutine's Job
     * rather than the Job stored in cardJobs. Because it is lateinit, a bind must set it before
     * coroutineContext is read.
     */
    private lateinit var job: Job

    /**
     * Maps each binding to the parent Job of its current bind's watcher. An entry is replaced only
     * when the same binding is bound again, and nothing else removes it.
     */
    private val cardJobs = HashMap<ViewBinding, Job>()

    /**
     * The view type numbers must match those returned by getDefItemViewType; a number not listed
     * here stores no binding for that type.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) {
        when (viewType) {
            11 -> bindings.put(viewType, ImItemSelfBinding.inflate(inflater, parent, false))
            12 -> bindings.put(viewType, ImItemOppositeBinding.inflate(inflater, parent, false))
            13 -> bindings.put(viewType, ImTimeTipBinding.inflate(inflater, parent, false))
            10 -> bindings.put(viewType, ImSystemTipBinding.inflate(inflater, parent, false))
            9 -> bindings.put(viewType, ImMeetingCardBinding.inflate(inflater, parent, false))
            14 -> bindings.put(viewType, ImMeetingInviteCardBinding.inflate(inflater, parent, false))
            15 -> bindings.put(
                viewType,
                ImMeetingTimeConfirmBinding.inflate(inflater, parent, false)
            )
            16 -> bindings.put(
                viewType,
                ImNewWelcomCardBinding.inflate(inflater, parent, false)
            )
        }
    }

    /**
     * Picks the row layout: 1000 is a time tip, a plain message is a bubble on the sender's side,
     * and a card message is placed by its xmpp type (3 meeting, 255 invite, 15 time confirm, a
     * card with a url the welcome card, anything else a system tip).
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = getItem(position)
        val xmppMessage = item.xmppMessage
        // The chosen type is also written back onto the entity. Example: an item of type 1000 gets
        // 13 even if it carries an xmppMessage, because that test runs first.
        item.viewType = when {
            item.type == 1000 -> 13
            xmppMessage == null ->
                if (item.user?.uidStr == BasicDataManager.getCurrentUser()?.uidStr) 11 else 12
            xmppMessage.type == 3 -> 9
            xmppMessage.type == 255 -> 14
            xmppMessage.type == 15 -> 15
            !xmppMessage.url.isNullOrEmpty() -> 16
            else -> 10
        }
        return item.viewType
    }

    override fun bindItem(binder: ViewBinding, position: Int, item: PushMessageEntity) {
        // Each bind replaces job, so the watcher launched later in this same bind runs under this
        // fresh Job. The Job of this binding's previous bind is cancelled first.
        cardJobs.remove(binder)?.cancel()
        job = Job()
        cardJobs[binder] = job
        // Within a bind, only these three card bindings start a watcher; for any other binding the
        // fresh Job stays idle in cardJobs.
        if (binder is ImMeetingCardBinding || binder is ImMeetingInviteCardBinding || binder is ImMeetingTimeConfirmBinding) {
            setUpCard(binder, position, item.xmppMessage)
        } else if (binder is ImSystemTipBinding) {
            // A system tip shows the title, not the content; with no xmppMessage the text is left
            // untouched.
            item.xmppMessage?.let { binder.content.setText(it.title) }
        } else if (binder is ImNewWelcomCardBinding) {
            item.xmppMessage?.let { xmppMessage ->
                binder.title.setText(xmppMessage.title)
                binder.content.setText(xmppMessage.content)
                // A new throttled click subscription is attached on every bind; within any 300 ms
                // window only the first click opens the page.
                binder.root
                    .clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        xmppMessage.url?.let { url ->
                            val launcher = WebLauncher(context!!)
                            // Absolute http or https urls open as they are. Anything else counts
                            // as relative, so a url of a/b opens AppConfig.webBaseUrl + "a/b",
                            // with no separator added.
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                launcher.setUrl(url)
                            } else {
                                launcher.setUrl(AppConfig.webBaseUrl + url)
                            }
                            launcher.setHideToolbar(true)
                            launcher.launch()
                        }
                    }
            }
        } else if (binder is ImTimeTipBinding) {
            // Time tip rows require a non-null item.time; a null time throws here.
            binder.content.setText(TimeUtils.formatMessageTime(item.time!!))
        } else if (binder is ImItemSelfBinding) {
            // Own messages take the avatar from localUser, while opposite messages use user. A
            // missing pickey passes null to the loader.
            GlideImageLoader.loadCircleImage(
                context!!,
                item.localUser?.avatar?.pickey?.let { TimeUtils.toAbsoluteUrl(it) },
                binder.avatar
            )
            // Rows of this type normally carry no xmppMessage. If one is present, a generic
            // unsupported-message string replaces content.
            if (item.xmppMessage == null) {
                binder.text.setText(item.content)
            } else {
                binder.text.setText(context!!.getString(R.string.notice_unsupported_msg))
            }
            // Both visibility states are set explicitly, so a recycled row never keeps the spinner
            // of an earlier pending message; only the placeholder mid shows it.
            if (item.mid != "msg_status_pending"){
                binder.loading.visibility = View.GONE
            }
            if (item.mid == "msg_status_pending") {
                binder.loading.visibility = View.VISIBLE
            }
        } else if (binder is ImItemOppositeBinding) {
            GlideImageLoader.loadCircleImage(
                context!!,
                item.user?.avatar?.pickey?.let { TimeUtils.toAbsoluteUrl(it) },
                binder.avatar
            )
            if (item.xmppMessage == null) {
                binder.text.setText(item.content)
            } else {
                binder.text.setText(context!!.getString(R.string.notice_unsupported_msg))
            }
        }
    }

    /**
     * Fills one of the three card bindings. When status is 0, it wires the card's two actions and
     * starts a watcher; any nonzero status only goes to switchCardStatus. A null xmppMessage
     * leaves the card unfilled.
     */
    private fun <T : ViewBinding> setUpCard(binder: T, position: Int, xmppMessage: XmppMessage?) {
        if (binder is ImMeetingCardBinding) {
            xmppMessage?.let {
                binder.title.setText(it.title)
                binder.moneyInfo.setText(it.content)
                if (it.status == 0) {
                    // 可操作的会议卡片
                    switchCardStatus(binder, 0)
                    // meetingTime accepts and meetingVenue rejects; both go through
                    // meetingCardAction.
                    binder.meetingTime.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe { _ ->
                            meetingCardAction(binder, it, position, true)
                        }
                    binder.meetingVenue.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe { _ ->
                            meetingCardAction(binder, it, position)
                        }
                    // The watcher is launched through this adapter's scope, so it runs on
                    // Dispatchers.IO as a child of the Job made in bindItem and is cancelled when
                    // this binding is bound again. After this line, job points to the coroutine
                    // itself.
                    job = launch {
                        setUpCardMeetingStatus(it, this@MessageAdapter, binder)
                    }
                } else {
                    // 已结束的会议卡片
                    switchCardStatus(binder, it.status)
                }

            }
        } else if (binder is ImMeetingInviteCardBinding) {
            xmppMessage?.let {
                binder.title.setText(it.title)
                val timestamp = it.meetingTime
                // Both format strings receive the same five values: month, day of month, weekday
                // name, hour and minute. Only the chosen resource differs for dates in the current
                // week.
                if (TimeUtils.isSameWeek(timestamp)) {
                    binder.time.setText(
                        context!!.getString(
                            R.string.hour_and_minute_start_no_year,
                            TimeUtils.formatMonth(timestamp),
                            TimeUtils.formatDayOfMonth(timestamp),
                            TimeUtils.getWeekdayName(timestamp),
                            TimeUtils.formatHour(timestamp),
                            TimeUtils.formatMinute(timestamp)
                        )
                    )
                } else {
                    binder.time.setText(
                        context!!.getString(
                            R.string.hour_and_minute_start,
                            TimeUtils.formatMonth(timestamp),
                            TimeUtils.formatDayOfMonth(timestamp),
                            TimeUtils.getWeekdayName(timestamp),
                            TimeUtils.formatHour(timestamp),
                            TimeUtils.formatMinute(timestamp)
                        )
                    )
                }
                // it.user and its avatar are dereferenced without null checks, so invite messages
                // must carry a user with an avatar.
                binder.replyText.setText("${it.user.nickName}")
                GlideImageLoader
                    .loadCircleImage(context!!, TimeUtils.toAbsoluteUrl(it.user.avatar.pickey), binder.avatar)
                binder.tipText.setText(it.user.introduce)

                Logger.logVerbose("talku_im_chat", "this is invite status ${it.status}")
                if (it.status == 0) {
                    switchCardStatus(binder, it.status)
                    binder.agreeText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe { _ ->
                            meetingCardAction(binder, it, position, true)
                        }
                    binder.confirmedText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe { _ ->
                            meetingCardAction(binder, it, position)
                        }
                    job = launch {
                        setUpCardMeetingStatusDefault(it, this@MessageAdapter, binder)
                    }
                } else {
                    switchCardStatus(binder, it.status)
                }

                // Runs for every invite card, whatever its status; checkMeetingTimeStatus itself
                // limits the network check to the newest invite.
                checkMeetingTimeStatus(position, it)
            }
        } else if (binder is ImMeetingTimeConfirmBinding) {
            xmppMessage?.let {
                binder.title.setText(it.title)
                val timestamp = it.meetingTime
                if (TimeUtils.isSameWeek(timestamp)) {
                    binder.timeText.setText(
                        context!!.getString(
                            R.string.hour_and_minute_start_no_year,
                            TimeUtils.formatMonth(timestamp),
                            TimeUtils.formatDayOfMonth(timestamp),
                            TimeUtils.getWeekdayName(timestamp),
                            TimeUtils.formatHour(timestamp),
                            TimeUtils.formatMinute(timestamp)
                        )
                    )
                } else {
                    binder.timeText.setText(
                        context!!.getString(
                            R.string.hour_and_minute_start,
                            TimeUtils.formatMonth(timestamp),
                            TimeUtils.formatDayOfMonth(timestamp),
                            TimeUtils.getWeekdayName(timestamp),
                            TimeUtils.formatHour(timestamp),
                            TimeUtils.formatMinute(timestamp)
                        )
                    )
                }

                // Same flow as the invite card: agreeText accepts, confirmedText rejects, and the
                // checkMeetingTimeCard watcher runs under the bind's Job.
                if (it.status == 0) {
                    switchCardStatus(binder, 0)
                    binder.agreeText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe { _ ->
                            meetingCardAction(binder, it, position, true)
                        }
                    binder.confirmedText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe { _ ->
                            meetingCardAction(binder, it, position)
                        }
                    job = launch {
                        checkMeetingTimeCard(it, this@MessageAdapter, binder)
                    }
                } else {
                    switchCardStatus(binder, it.status)
                }

            }
        }
    }

    /**
     * Public, and also reached through invokeSwitchCardStatus. Only statuses 1, 2 and 3 (just 1
     * and 2 for the meeting card) switch to the single status view; 0 and any other value restore
     * the actionable layout. Any other binding type, including null, is ignored.
     */
    fun <T : ViewBinding?> switchCardStatus(binder: T, status: Int) {
        Logger.logVerbose("talku_video_call", "this is switch card status")
        if (binder is ImMeetingCardBinding) {
            when (status) {
                1 -> {
                    binder.expandedContentGroup.visibility = View.GONE
                    binder.primaryButton.visibility = View.VISIBLE
                    binder.primaryButton.setText(context!!.getString(R.string.im_meeting_card_status_cancel))
                }
                2 -> {
                    binder.expandedContentGroup.visibility = View.GONE
                    binder.primaryButton.visibility = View.VISIBLE
                    binder.primaryButton.setText(context!!.getString(R.string.im_item_card_status_finished))
                }
                else -> {
                    binder.expandedContentGroup.visibility = View.VISIBLE
                    binder.primaryButton.visibility = View.GONE
                }
            }
        } else if (binder is ImMeetingInviteCardBinding) {
            when (status) {
                1 -> {
                    binder.agreeTipGroup.visibility = View.GONE
                    binder.statusText.visibility = View.VISIBLE
                    binder.statusText.setText(context!!.getString(R.string.im_meeting_card_status_cancel))
                }
                2 -> {
                    binder.agreeTipGroup.visibility = View.GONE
                    binder.statusText.visibility = View.VISIBLE
                    binder.statusText.setText(context!!.getString(R.string.im_item_card_status_finished))
                }
                3 -> {
                    binder.agreeTipGroup.visibility = View.GONE
                    binder.statusText.visibility = View.VISIBLE
                    binder.statusText.setText(context!!.getString(R.string.im_meeting_status_invite_accepted))
                }
                else -> {
                    binder.agreeTipGroup.visibility = View.VISIBLE
                    binder.statusText.visibility = View.GONE
                }
            }
        } else if (binder is ImMeetingTimeConfirmBinding) {
            when (status) {
                1 -> {
                    binder.agreeTipGroup.visibility = View.GONE
                    binder.tipText.visibility = View.VISIBLE
                    binder.tipText.setText(context!!.getString(R.string.im_meeting_time_has_agreed))
                }
                2 -> {
                    binder.agreeTipGroup.visibility = View.GONE
                    binder.tipText.visibility = View.VISIBLE
                    binder.tipText.setText(context!!.getString(R.string.im_meeting_time_has_canceled))
                }
                3 -> {
                    binder.agreeTipGroup.visibility = View.GONE
                    binder.tipText.visibility = View.VISIBLE
                    binder.tipText.setText(context!!.getString(R.string.im_meeting_time_over_no_action))
                }
                else -> {
                    binder.agreeTipGroup.visibility = View.VISIBLE
                    binder.tipText.visibility = View.GONE
                    // Only the time-confirm card rewrites its action labels when it returns to the
                    // actionable layout.
                    binder.confirmedText.setText(context!!.getString(R.string.im_meeting_time_confirm_cancel))
                    binder.agreeText.setText(context!!.getString(R.string.im_meeting_time_confirm_agree))
                }
            }
        }
    }

    /**
     * Because this is a getter, each launch reads job at that instant; a launch made after
     * bindItem sets job becomes that Job's child and runs on the IO pool.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * The meeting and invite cards share one accept/reject pair, and the time-confirm card uses
     * another. Each click creates a new MainScope unrelated to job, so rebinding does not cancel
     * these calls. MainScope already dispatches on the main thread, so the explicit
     * Dispatchers.Main changes nothing.
     */
    private fun <T : ViewBinding> meetingCardAction(binder: T, message: XmppMessage, position: Int, confirm: Boolean = false) {
        if (binder is ImMeetingCardBinding || binder is ImMeetingInviteCardBinding) {
            if (confirm) {
                Logger.logVerbose("talku_video_call", "this is confirm meeting")
                MainScope().launch(Dispatchers.Main) { meetingCardAccept(message, binder, this@MessageAdapter, position) }
            } else {
                MainScope().launch { meetingCardReject(message, binder, this@MessageAdapter) }
            }
        } else if (binder is ImMeetingTimeConfirmBinding) {
            if (confirm) {
                MainScope().launch(Dispatchers.Main) { confirmMeetingCard(message, this@MessageAdapter, binder) }
            } else {
                MainScope().launch { confirmMeetingCardAlt(message, this@MessageAdapter, binder) }
            }
        }
    }

    /**
     * job here is whatever Job the most recent bind of any row left, not one tied to this holder.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewBindingMultiTypeViewHolder) {
        super.onViewDetachedFromWindow(holder)
        launch{
            job.join()
        }
    }

    fun invokeSwitchCardStatus(binding: ViewBinding, status: Int) = switchCardStatus(binding, status)

    fun invokeCheckMeetingTimeStatus(position: Int, message: XmppMessage) = checkMeetingTimeStatus(position, message)

    /**
     * Skipped entirely when the key_meeting_time_check preference is false; the preference
     * defaults to true.
     */
    private fun checkMeetingTimeStatus(position: Int, xmppMessage: XmppMessage) {
        if (BasicDataManager
                .getPreferenceBoolean(context!!, "key_meeting_time_check", true)
        ) {
            // last() throws when no item has an xmppMessage of type 255; the bind path passes an
            // invite row, which itself matches.
            MainScope().launch {
                // only the latest meeting message in the list is checked
                if (getItem(position) == data.asSequence()
                        .filter { it.xmppMessage != null && it.xmppMessage?.type == 255 }
                        .last()
                ) {
                    MessageRepository.getInstanceLazy().checkMeetingTimeStatus(xmppMessage.midStr)
                        .run {
                            if (result == ResponseErrorCode.SUCCESS.code) {
                                // A missing body or checkFlag counts as 0, so only a positive flag
                                // posts the message to the im_meeting_time_enabled bus channel.
                                val flag: Int = (data as MessageMeetingTimeCheckBean?)?.checkFlag ?: 0
                                if (flag > 0) {
                                    BusManager.getInstance()
                                        .with("im_meeting_time_enabled", XmppMessage::class.java)
                                        .postValue(xmppMessage)
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Only the last item is examined. If its mid is the placeholder, it takes msg's mid and no
     * other field of msg. Example: times [5, 9, 7] with the pending item last become [5, 7, 9]
     * after the sort, and a null time sorts first. The list is redrawn even when nothing changed.
     */
    fun updatePendingMessage(msg: PushMessageEntity){
        if (data.isNotEmpty()) {
            val last = data.last()
            if (last.mid == "msg_status_pending"){
                last.mid = msg.mid
                if (data.size > 1) data.sortWith(compareBy { it.time })
            }
        }
        notifyDataSetChanged()
    }
}
