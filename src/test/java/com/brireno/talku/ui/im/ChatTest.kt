/*
 * Runs one-to-one chat between two users created by matched(). Each user is signed in to the
 * server and then to IM in turn, with one IM login active at a time, so imLogout() runs after each
 * test and also mid-test when users switch. chat() opens ChatActivity for a peer and takes the
 * screen's own binding. lastCard() finds the latest message of a given type and scrolls it on
 * screen so its views exist. Cases cover sending text, the conversation list and red point,
 * notifications from IM messages, and meeting cards whose buttons call MeetingRepository, checked
 * against the server afterwards.
 */
package com.brireno.talku.ui.im

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.Session
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.bean.AvatarBean
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.base.AndroidNotify
import com.brireno.talku.databinding.FragmentMeetingScheduleBinding
import com.brireno.talku.ui.main.adapter.MeetingScheduleAdapter
import com.brireno.talku.ui.main.fragment.MeetingScheduleFragment
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ActivityChatBinding
import com.brireno.talku.databinding.ActivityMainBinding
import com.brireno.talku.databinding.FragmentMainNotificationBinding
import com.brireno.talku.databinding.ImMeetingCardBinding
import com.brireno.talku.databinding.ImMeetingTimeConfirmBinding
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.matched
import com.brireno.talku.ui.im.adapter.MessageAdapter
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.main.adapter.ConversationAdapter
import com.brireno.talku.ui.main.fragment.MainNotificationFragment
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.im.TIMManager
import com.tencent.imsdk.v2.V2TIMManager
import com.brireno.talku.common.formatDayOfMonth
import com.brireno.talku.common.formatHour
import com.brireno.talku.common.formatMinute
import com.brireno.talku.common.formatMonth
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Chat 1:1, the conversation list it feeds, meeting cards answered in chat and the
 * notification an incoming IM message gives, through the IM stand-in (one IM login per process).
 */
class ChatTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    /** Logs the user in to the backend, then to IM the way the app does: signature → TIMManager. */
    private fun imLogin(mobile: String): Session {
        val me = signIn(mobile)
        // Fetches the user signature with the current token and hands it to TIMManager, which
        // starts the IM login.
        TIMManager.getOrCreate(app).updateUserSig(runBlocking { UserRepository.instance.getUserSig().data })
        // Polls for up to five seconds, running the main looper between checks, because the login
        // completes asynchronously. The assertion after the loop fails if it never does.
        val end = System.currentTimeMillis() + 5000
        while (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED && System.currentTimeMillis() < end) idle(100)
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().loginStatus)
        return me
    }

    @After
    fun imLogout() {
        // Ends the IM session so the next login can be another user, then lets the logout settle.
        TIMManager.getOrCreate(app).logoutIM()
        idle(300)
    }

    private fun chat(uid: String): Pair<ChatActivity, ActivityChatBinding> {
        val activity = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(app, ChatActivity::class.java).putExtra("uidStr", uid)).setup().get()
        idle()
        // the screen's own binding: binding again once cards are listed would find their views of the same ids
        val binding = ChatActivity::class.java.getDeclaredMethod("getBinding").apply { isAccessible = true }.invoke(activity)
        return activity to binding as ActivityChatBinding
    }

    /** The latest meeting card of [type] in the chat, scrolled into view. */
    private fun ActivityChatBinding.lastCard(type: Int): View {
        // Matches on the message's type. The position is then scrolled to and laid out so its view
        // holder exists.
        val at = (recyclerView.adapter as MessageAdapter).data.indexOfLast { it.xmppMessage?.type == type }
        recyclerView.scrollToPosition(at)
        idle(500)
        return recyclerView.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** The chat's banner, raised by the latest invite card, reads [time]. */
    private fun ActivityChatBinding.assertBanner(time: Long) {
        lastCard(255)
        idle()
        assertEquals(View.VISIBLE, flow.visibility)
        val text = timeView.text.toString()
        // The banner must contain the month and day written with 月 and 日, and end with the hour
        // and minute, all formatted from the same time.
        assertTrue(text, text.contains("${time.formatMonth}月${time.formatDayOfMonth}日") && text.endsWith("${time.formatHour}:${time.formatMinute}"))
    }

    @Test
    fun aTextOneUserSendsReachesTheOthersConversationListAndHistory() {
        // After matched() the stored current user is the second number, which is read before
        // signing in again as the first.
        val (first, _) = matched("13700000001", "13700000002")
        val second = BasicDataManager.getCurrentUser()!!
        imLogin("13700000001")
        val (chat, b) = chat(second.uidStr)
        // The input group is visible because these two users are matched.
        assertEquals(View.VISIBLE, b.group.visibility)
        // Text made only of spaces counts as empty and must be refused with a toast.
        b.clearEditText.setText("   ")
        b.imageView.performClick()
        assertEquals(app.getString(R.string.warning_input_empty_text), lastToast())
        Thread.sleep(350) // the send button lets one tap through per 300 ms
        b.clearEditText.setText("周三下午见")
        b.imageView.performClick()
        idle()
        val sent = (b.recyclerView.adapter as MessageAdapter).data.single { it.content == "周三下午见" }
        // Once sent, the message must carry an id other than the pending marker.
        assertTrue(sent.mid != "msg_status_pending")
        chat.finish()

        imLogout()
        imLogin("13700000002")
        // Without invite_status 1 this user would not reach MainActivity.
        SPUtil.putInt("invite_status", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        ActivityMainBinding.bind(main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).bottomNavigationView
            .let { it.selectedItemId = it.menu.getItem(3).itemId }
        idle()
        val list = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MainNotificationFragment>().single()
        val rows = (FragmentMainNotificationBinding.bind(list.requireView()).recyclerView.adapter as ConversationAdapter).data
        // The conversation row's key is the second user's uid followed by the first user's uid.
        val row = rows.single { it.fidStr == second.uidStr + first.user.uidStr }
        assertEquals("周三下午见", row.content)
        // The unread count and the chat red point both show a message not yet read.
        assertTrue(row.unreadCount > 0)
        assertEquals(true, RedPointManager.getInstance().chatRedPoint.value)

        val (_, mine) = chat(first.user.uidStr)
        val history = (mine.recyclerView.adapter as MessageAdapter).data
        // The received message must appear in the history with view type 12.
        assertTrue(history.any { it.content == "周三下午见" && it.viewType == 12 })
    }

    @Test
    fun aTimeChangeFromTheOtherSideIsNotifiedAndAgreedInChat() {
        // confirmed = true starts from a meeting both sides already accepted.
        val (first, bean) = matched("13700000003", "13700000004", confirmed = true)
        app.requestAppEnvAndTool(app) // as the start screen does: the resource base among the app's settings
        idle()
        // the other side names itself and takes a photo, which the app hands IM at its IM login
        signIn("13700000003", "老周")
        // Uploads the default avatar drawable as the first user's photo.
        runBlocking { UserRepository.instance.updateUser(MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("avatar", "me.png", File("src/main/res/drawable/avatar_default.png").asRequestBody()).build()) }
        // Logs in to IM as the first user only so IM gets the new name and photo, then leaves.
        val other = imLogin("13700000003")
        imLogout()
        val me = imLogin("13700000004")
        other.use() // it asks for another time, through the backend only
        val meetings = MeetingRepository.instance
        // Chooses the first offered slot that differs from the current meeting time, so the
        // request is a real change.
        val slot = runBlocking { meetings.getScheduleList2().data }.first { it.scheduleTime != bean.meetingTime }.scheduleTime
        assertEquals(0, runBlocking { meetings.applyUpdateTime(bean.midStr, slot) }.result)
        me.use()
        // Gives the IM message about the change time to arrive.
        idle(3000)

        // not in a chat: the IM message listener posts a chat notification, with the sender's photo, that opens the chat
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("老周发来新消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("申请修改约见时间"))
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, open.component?.className)
        // The notification's intent opens ChatActivity with the sender as a serialized UserBean.
        assertEquals(first.user.uidStr, (open.getSerializableExtra("im_chat_user") as UserBean).uidStr)
        assertEquals(true, RedPointManager.getInstance().chatRedPoint.value)

        // in the chat the time-change card is open; agreeing moves the meeting to the new time and the card says so
        val (_, b) = chat(first.user.uidStr)
        // Type 15 is the latest time-change card. Its agree controls stay visible until it is
        // answered.
        val card = ImMeetingTimeConfirmBinding.bind(b.lastCard(15))
        assertEquals(View.VISIBLE, card.agreeTipGroup.visibility)
        card.agreeText.performClick()
        idle()
        // Agreeing is checked on the server: the meeting must now carry the requested slot.
        assertEquals(slot, runBlocking { meetings.getMeetingDetail2(bean.midStr).data.meetingTime })
        assertEquals("已同意", card.tipText.text.toString())
        // Waits before reading the banner, which assertBanner takes from the latest type 255 card.
        idle(1000)
        b.assertBanner(slot)
    }

    @Test
    fun theBannerOnAnInviteCardReschedulesTheMeetingToThePickedTime() {
        val (_, bean) = matched("13700000009", "13700000010")
        val second = BasicDataManager.getCurrentUser()!!
        // Keeps the second user's token so the test can act as that user again after signing in as
        // the first.
        val secondToken = SPUtil.getString("key_access_token", "")
        val meetings = MeetingRepository.instance
        runBlocking { meetings.confirmMeeting(bean.midStr) } // the second user's confirmation invites the first
        imLogin("13700000009")
        SPUtil.putBoolean("profile_complete", true)
        val (chat, b) = chat(second.uidStr)
        // Bringing the latest type 255 card into view is what the banner check relies on.
        b.lastCard(255)
        idle()
        assertEquals(View.VISIBLE, b.flow.visibility)
        // Tapping the banner's name opens the time sheet tagged meeting_time_dialog.
        b.nameView.performClick()
        idle()

        // the sheet offers the meeting's own time, ticked, to swap for another
        val sheet = chat.supportFragmentManager.findFragmentByTag("meeting_time_dialog") as MeetingScheduleFragment
        val sheetView = FragmentMeetingScheduleBinding.bind(sheet.requireView())
        val days = (sheetView.recyclerView.adapter as MeetingScheduleAdapter).data
        val row = days.indexOfFirst { d -> d.periods.any { it.scheduleTime == bean.meetingTime } }
        // First taps the meeting's current slot, then the last slot of the last day, which becomes
        // the requested time.
        pickSlot(sheetView.recyclerView, row, days[row].periods.indexOfFirst { it.scheduleTime == bean.meetingTime })
        val picked = days.last().periods.last().scheduleTime
        pickSlot(sheetView.recyclerView, days.size - 1, days.last().periods.size - 1)
        sheetView.meetingAction.performClick()
        idle()
        // Sending the request hides the banner until the other side answers.
        assertEquals(View.GONE, b.flow.visibility)

        // the other side agrees: the meeting moves to the picked time
        SPUtil.putString("key_access_token", secondToken)
        // Acts as the second user, where updateTimeConfirm with 1 accepts the change.
        assertEquals(0, runBlocking { meetings.updateTimeConfirm(bean.midStr, 1) }.result)
        assertEquals(picked, runBlocking { meetings.getMeetingDetail2(bean.midStr) }.data.meetingTime)
        idle(1000)
        b.assertBanner(picked)
    }

    @Test
    fun aStrangerGetsTheReasonInsteadOfTheInput() {
        val stranger = signIn("13700000007")
        imLogin("13700000008")
        val (_, b) = chat(stranger.user.uidStr)
        // With no match between them, the input is hidden and the label giving the reason is shown
        // instead.
        assertEquals(View.GONE, b.group.visibility)
        assertEquals(View.VISIBLE, b.labelView.visibility)
    }

    @Test
    fun eachChatNotificationOpensItsOwnConversation() {
        // Builds notifications directly, without IM, for two different senders on the chat
        // channel.
        val notify = AndroidNotify.getOrCreate(app)
        val chat = app.getString(R.string.push_channel_id_chat)
        for (uid in listOf("20001", "20002"))
            notify.buildNotification(app, chat, chat, PushMessageEntity().apply {
                type = 3; content = "你好"; user = UserBean(uid, "用户$uid", AvatarBean(0, "", 0)) })
        val opened = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { (shadowOf(it.contentIntent).savedIntent.getSerializableExtra("im_chat_user") as UserBean).uidStr }
        // Each notification must open its own sender's chat, in the order posted, not the same
        // chat for both.
        assertEquals(listOf("20001", "20002"), opened)
    }

    @Test
    fun acceptingTheMatchCardInChatConfirmsTheMeeting() {
        val (_, bean) = matched("13700000005", "13700000006") // the second user's booking sends the card
        val second = BasicDataManager.getCurrentUser()!!
        imLogin("13700000005")
        val (_, b) = chat(second.uidStr)
        // Type 3 is the match card, shown expanded while unanswered.
        val card = ImMeetingCardBinding.bind(b.lastCard(3))
        assertEquals(View.VISIBLE, card.expandedContentGroup.visibility)
        // Tapping the time accepts the meeting. The server then reports confirmFlag 1 and the card
        // collapses.
        card.meetingTime.performClick()
        idle()
        assertEquals(1, runBlocking { MeetingRepository.instance.getMeetingDetail2(bean.midStr).data.confirmFlag })
        assertEquals(View.GONE, card.expandedContentGroup.visibility)
        assertEquals("已确认", card.primaryButton.text.toString())
    }
}
