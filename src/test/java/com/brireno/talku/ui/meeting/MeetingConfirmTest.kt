/*
 * Drives MeetingConfirmActivity through Robolectric using meetings made by matched(), clicking its
 * views and dialogs. Each outcome is checked by reading the meeting back through
 * MeetingRepository, and for quitting, also the other user's messages through MessageRepository.
 * open() passes the bean under confirm_meeting_bean and idles before returning, so loaded data is
 * on screen before the bindings are read. Dialogs are reached through
 * ShadowDialog.getLatestDialog. findList and clickText walk a dialog's view tree to find its list,
 * or a button by its text.
 */
package com.brireno.talku.ui.meeting

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.matched
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.MessageRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ActivityMeetingConfirmBinding
import com.brireno.talku.databinding.MeetingConfirmDialogBinding
import com.brireno.talku.databinding.MeetingQuestionDialogBinding
import com.brireno.talku.ui.widget.meeting.MeetingQuestionDialog
import com.brireno.talku.ui.widget.meeting.MeetingQuitDialog
import com.brireno.talku.utils.SPUtil
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Meeting detail, confirm with a follow-up question, adding/editing the question, quitting with a reason */
class MeetingConfirmTest : AppTestBase() {
    private val meetings = MeetingRepository.instance

    /**
     * Idles after setup() and before get(), so data requested while the activity was created has
     * arrived before the test reads any views.
     */
    private fun open(bean: MeetingBean) = Robolectric.buildActivity(MeetingConfirmActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), MeetingConfirmActivity::class.java)
            .putExtra("confirm_meeting_bean", bean)).setup().also { idle() }.get()

    /**
     * Binds the first child of the content frame, which is the activity's content view.
     */
    private fun binding(a: MeetingConfirmActivity) =
        ActivityMeetingConfirmBinding.bind(a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

    @Test
    fun confirmingAMatchedMeetingSavesTheFollowUpQuestion() {
        // The talk answers are stored while signed in as the first number, and that number is then
        // passed first to matched.
        signIn("13900000001")
        runBlocking { UserRepository.instance.putUserTalk("""[{"id":1,"content":"爬山"},{"id":2,"content":"下棋"}]""") }
        val (other, bean) = matched("13900000001", "13900000002")
        val activity = open(bean)
        val b = binding(activity)
        assertEquals("下棋", b.contactView.talkArrayBean?.content) // the second talk has its own row
        assertEquals(other.user.nickName, b.matchItem.nameText.text.toString())
        // An unconfirmed match shows the to_be_confirm label.
        assertEquals(activity.getString(R.string.to_be_confirm), b.matchItem.statusText.text.toString())

        b.addressView.performClick()
        idle()
        // getLatestDialog returns the most recently shown dialog, here the one opened by the
        // address click.
        val dialog = ShadowDialog.getLatestDialog()
        val d = MeetingConfirmDialogBinding.bind(
            dialog.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        d.confirmText.performClick() // blank question: refused
        assertEquals(activity.getString(R.string.meeting_question_empty), lastToast())
        d.inputField.setText("你做产品几年了？")
        d.confirmText.performClick()
        idle()
        // A successful confirm closes the screen. The stored meeting must then have confirmFlag 1
        // and the typed question in consult.
        assertTrue(activity.isFinishing)
        val saved = runBlocking { meetings.getMeetingDetail2(bean.midStr).data }
        assertEquals(1, saved.confirmFlag)
        assertEquals("你做产品几年了？", saved.consult)
    }

    @Test
    fun quittingAConfirmedMeetingSendsTheChosenReason() {
        val (_, confirmed) = matched("13900000003", "13900000004", confirmed = true)
        val bean = confirmed
        // Passing confirmed = true gives a meeting whose status is already 2 before any action is
        // taken.
        assertEquals(2, confirmed.status)
        val activity = open(confirmed)
        val b = binding(activity)
        assertEquals(activity.getString(R.string.text_meeting_confirm), b.matchItem.statusText.text.toString())

        b.timeView.performClick() // no cached check data yet
        idle(500)
        assertEquals(activity.getString(R.string.meeting_error_data), lastToast())

        // The check data is fetched and cached as JSON under meeting_check_data, where the quit
        // flow looks for it. The second click therefore opens a MeetingQuitDialog.
        val check = runBlocking { meetings.getMeetingCheck().data }
        BasicDataManager.putPreferenceString(activity, "meeting_check_data", Gson().toJson(check))
        b.timeView.performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog() as MeetingQuitDialog
        // The dialog's list is found by walking its views, then measured and laid out so that row
        // 1 has a view holder to click.
        val list = findList(dialog.window!!.decorView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Row 1 is picked, so the reason sent should be check.absentReason[1].
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(300)
        // The sure button has no binding here, so it is found by its label text.
        clickText(dialog.window!!.decorView, activity.getString(R.string.sure))
        idle()
        assertEquals(activity.getString(R.string.meeting_cancel_success), lastToast())
        assertEquals(3, runBlocking { meetings.getMeetingDetail2(bean.midStr).data.status })
        signIn("13900000003") // the other side is told the reason
        val told = runBlocking { MessageRepository.instance.listMessages(20, 0).data }
        // One message's content must end with a full-width colon followed by the chosen reason.
        assertTrue(told.any { it.content.endsWith("：" + check.absentReason[1]) })
        // After quitting, the action container is hidden.
        assertEquals(View.GONE, b.actionContainer.visibility)
    }

    @Test
    fun aMeetingIConfirmedStaysWhenBackingOutAndIsCancelledByTheDialogsOwnButton() {
        val (_, bean) = matched("13900000007", "13900000008")
        // This user confirms before the screen opens, so the screen gets the reloaded bean rather
        // than the one returned by matched.
        runBlocking { meetings.confirmMeeting(bean.midStr) }
        val b = binding(open(runBlocking { meetings.getMeetingDetail2(bean.midStr).data }))
        b.timeView.performClick()
        idle(500)
        // Backing out with the button labelled 取消 leaves the meeting as it was.
        assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, b.root.context.getString(R.string.cancel)))
        idle()
        // The status must not be 3, the value the other tests expect once a meeting is cancelled.
        assertTrue(runBlocking { meetings.getMeetingDetail2(bean.midStr).data.status } != 3)
        b.timeView.performClick()
        idle(500)
        // This time the dialog's own cancel_meeting view, R.id.textView5, is clicked directly.
        val cancel = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView5)
        assertEquals(b.root.context.getString(R.string.cancel_meeting), cancel.text.toString())
        cancel.performClick()
        idle()
        assertEquals(b.root.context.getString(R.string.meeting_cancel_success), lastToast())
        assertEquals(3, runBlocking { meetings.getMeetingDetail2(bean.midStr).data.status })
    }

    /**
     * Searches depth-first for the first RecyclerView. A leaf that is not a ViewGroup throws on
     * the cast, and runCatching turns that into null so the search moves on. first() throws if no
     * branch holds a list.
     */
    private fun findList(v: View): RecyclerView = if (v is RecyclerView) v else
        (0 until (v as android.view.ViewGroup).childCount).asSequence().mapNotNull {
            runCatching { findList(v.getChildAt(it)) }.getOrNull() }.first()

    /**
     * Clicks the first TextView, searching depth-first, whose text equals text, and returns what
     * performClick returned. any() stops at the first subtree that reports true, and the result is
     * false when nothing matches.
     */
    private fun clickText(v: View, text: String): Boolean = if (v is TextView && v.text == text) v.performClick() else
        v is android.view.ViewGroup && (0 until v.childCount).any { clickText(v.getChildAt(it), text) }

    @Test
    fun questionAddedFromTheDetailIsShownAndOfferedForEditing() {
        val (_, bean) = matched("13900000005", "13900000006")
        runBlocking { meetings.confirmMeeting(bean.midStr) } // confirmed without a question: waiting for the other side
        val activity = open(runBlocking { meetings.getMeetingDetail2(bean.midStr).data })
        val item = binding(activity).matchItem
        // Confirmed without a question, the match item offers the add entry.
        assertEquals(View.VISIBLE, item.addSelfQuestion.visibility)
        item.addSelfQuestion.performClick()
        idle(800) // the entry answers 300 ms after the last tap
        val dialog = ShadowDialog.getLatestDialog() as MeetingQuestionDialog
        val q = MeetingQuestionDialogBinding.bind(dialog.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        q.question.setText("想聊聊转行的经历")
        // Saving the question finishes the activity, so a new one is opened on reloaded data to
        // see the question.
        q.confirm.performClick()
        idle()
        assertTrue(activity.isFinishing)

        val again = binding(open(runBlocking { meetings.getMeetingDetail2(bean.midStr).data })).matchItem
        // Once a question exists, the add entry is hidden and the question row shows it through
        // the later_me format.
        assertEquals(View.GONE, again.addSelfQuestion.visibility)
        assertEquals(activity.getString(R.string.later_me, "想聊聊转行的经历"), again.firstQuestion.questionText.text.toString())
        again.firstQuestion.edit.performClick()
        idle(800)
        // The edit dialog is expected to open prefilled with the saved question.
        val edit = ShadowDialog.getLatestDialog()
        assertEquals("想聊聊转行的经历", MeetingQuestionDialogBinding.bind(edit.window!!.decorView
            .findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)).question.text.toString())
    }
}
