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
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ActivityChatBinding
import com.brireno.talku.databinding.ActivityMainBinding
import com.brireno.talku.databinding.FragmentMainNotificationBinding
import com.brireno.talku.databinding.ImMeetingCardBinding
import com.brireno.talku.databinding.ImMeetingTimeConfirmBinding
import com.brireno.talku.latestToast
import com.brireno.talku.login
import com.brireno.talku.matched
import com.brireno.talku.ui.im.adapter.MessageAdapter
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.main.adapter.ConversationAdapter
import com.brireno.talku.ui.main.fragment.MainNotificationFragment
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.im.TIMManager
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Chat 1:1 (job 36), the conversation list it feeds (34), meeting cards answered in chat (37, 38) and the
 * notification an incoming IM message gives (39), through the IM stand-in (one IM login per process).
 */
class ChatTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    /** Logs the user in to the backend, then to IM the way the app does: signature → TIMManager. */
    private fun imLogin(mobile: String): LoginBean {
        val me = server.login(mobile)
        TIMManager.getOrCreate(app).updateUserSig(runBlocking { UserRepository.instance.getUserSig().data })
        val end = System.currentTimeMillis() + 5000
        while (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED && System.currentTimeMillis() < end) idle(100)
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().loginStatus)
        return me
    }

    @After
    fun imLogout() {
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

    @Test
    fun aTextOneUserSendsReachesTheOthersConversationListAndHistory() {
        val (first, _) = server.matched("13700000001", "13700000002")
        val second = BasicDataManager.getCurrentUser()!!
        imLogin("13700000001")
        val (chat, b) = chat(second.uidStr)
        assertEquals(View.VISIBLE, b.group.visibility)
        b.clearEditText.setText("   ")
        b.imageView.performClick()
        assertEquals(app.getString(R.string.warning_input_empty_text), latestToast())
        Thread.sleep(350) // the send button lets one tap through per 300 ms
        b.clearEditText.setText("周三下午见")
        b.imageView.performClick()
        idle()
        val sent = (b.recyclerView.adapter as MessageAdapter).data.single { it.content == "周三下午见" }
        assertTrue(sent.mid != "msg_status_pending")
        chat.finish()

        imLogout()
        imLogin("13700000002")
        SPUtil.putInt("invite_status", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        ActivityMainBinding.bind(main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).bottomNavigationView
            .let { it.selectedItemId = it.menu.getItem(3).itemId }
        idle()
        val list = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MainNotificationFragment>().single()
        val rows = (FragmentMainNotificationBinding.bind(list.requireView()).recyclerView.adapter as ConversationAdapter).data
        val row = rows.single { it.fidStr == second.uidStr + first.user.uidStr }
        assertEquals("周三下午见", row.content)
        assertTrue(row.unreadCount > 0)
        assertEquals(true, RedPointManager.getInstance().chatRedPoint.value)

        val (_, mine) = chat(first.user.uidStr)
        val history = (mine.recyclerView.adapter as MessageAdapter).data
        assertTrue(history.any { it.content == "周三下午见" && it.viewType == 12 })
    }

    @Test
    fun acceptingTheMatchCardInChatConfirmsTheMeeting() {
        val (_, bean) = server.matched("13700000005", "13700000006") // the second user's booking sends the card
        val second = BasicDataManager.getCurrentUser()!!
        imLogin("13700000005")
        val (_, b) = chat(second.uidStr)
        val at = (b.recyclerView.adapter as MessageAdapter).data.indexOfLast { it.xmppMessage?.type == 3 }
        b.recyclerView.scrollToPosition(at)
        idle(500)
        val card = ImMeetingCardBinding.bind(b.recyclerView.findViewHolderForAdapterPosition(at)!!.itemView)
        assertEquals(View.VISIBLE, card.expandedContentGroup.visibility)
        card.meetingTime.performClick()
        idle()
        assertEquals(1, runBlocking { MeetingRepository.instance.getMeetingDetail2(bean.midStr).data.confirmFlag })
        assertEquals(View.GONE, card.expandedContentGroup.visibility)
    }
}
