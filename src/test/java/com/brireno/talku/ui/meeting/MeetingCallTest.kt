/*
 * Drives the one-to-one call, quick call and evaluation screens through Robolectric, then reads
 * the results back through MeetingRepository to check what the screens did. Each call test gets a
 * confirmed meeting from matched() and opens the call activity with call(). Robolectric only
 * records a service start, so call() also creates the MeetingService that the activity asked for.
 * A second TRTCCloud instance, bound to phone, joins as the other participant. The @Before hook
 * gives every media file a 300 ms length so sounds can play, and @After makes both instances leave
 * their rooms.
 */
package com.brireno.talku.ui.meeting

import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.databinding.ActivityMeetingEvaluateBinding
import com.brireno.talku.databinding.ActivityOneToOneMeetingBinding
import com.brireno.talku.databinding.ActivityTwineMeetingBinding
import com.brireno.talku.databinding.FragmentMeetingReportBinding
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.matched
import com.brireno.talku.ui.meeting.service.MeetingService
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.utils.SPUtil
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowMediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The 1-on-1 call, reporting the other participant from it, evaluating a meeting. */
class MeetingCallTest : AppTestBase() {
    /**
     * Read through a getter on every use, so it returns the application context of the test now
     * running, not one captured when the class was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    /**
     * Used to read back or change meeting state outside the screens, through the repository
     * singleton.
     */
    private val meetings = MeetingRepository.instance

    /** The other participant's own phone. */
    private val phone by lazy {
        // Overriding getApplicationContext to return the wrapper itself means code that asks this
        // context for its application context gets the wrapper, not app. This keeps the phone's
        // TRTCCloud lookup apart from the app's.
        object : ContextWrapper(app) { override fun getApplicationContext() = this }
    }

    /** The device's decoder, which plays the sound of someone entering the room. */
    @Before
    fun soundsPlay() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }

    /** The room stand-in keeps its rooms for the process: the next test starts with none of this one's. */
    @After
    fun leaveRooms() {
        // Both the app's instance and the phone's instance exit. Idling afterwards gives work
        // queued by the exits a chance to run before the next test.
        TRTCCloud.sharedInstance(app).exitRoom()
        TRTCCloud.sharedInstance(phone).exitRoom()
        idle(100)
    }

    /**
     * Returns the first child of the content frame, which is the view given to setContentView and
     * the root that the generated bind() calls below expect.
     */
    private fun root(a: android.app.Activity) = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** Opens the call screen for the meeting; the room service it asks for is started as the system would. */
    private fun call(bean: MeetingBean): OneToOneMeetingActivity {
        // setup() takes the activity through create, start and resume. The bean travels under the
        // extra key confirm_meeting_bean.
        val activity = Robolectric.buildActivity(OneToOneMeetingActivity::class.java,
            Intent(app, OneToOneMeetingActivity::class.java).putExtra("confirm_meeting_bean", bean)).setup().get()
        idle()
        // nextStartedService takes the oldest recorded start request. The assertion below fails if
        // the activity asked first for a different service.
        val service = shadowOf(app).nextStartedService
        assertEquals(MeetingService::class.java.name, service.component?.className)
        // The service is built with the same intent the activity sent, so it sees the same extras
        // as it would if the system had started it.
        Robolectric.buildService(MeetingService::class.java, service).create()
        idle()
        return activity
    }

    @Test
    fun joiningAConfirmedMeetingEntersTheRoomAndHangingUpCompletesIt() {
        // Each test uses its own pair of numbers, so its users and meeting are separate from the
        // other tests'.
        val (_, bean) = matched("13900000011", "13900000012", confirmed = true)
        val activity = call(bean)
        val b = ActivityOneToOneMeetingBinding.bind(root(activity))
        // Before anyone else has joined, the timer text shows the connecting label rather than a
        // time.
        assertEquals(app.getString(R.string.label_connecting), b.callTimeTv.text.toString())
        assertEquals(View.VISIBLE, b.callInfoLayout.visibility)

        b.hangupIv.performClick()
        idle()
        assertTrue(activity.isFinishing)
        // The meeting is read back after the hang-up, and the test expects its status to be 4.
        assertEquals(4, runBlocking { meetings.getMeetingDetail2(bean.midStr).data.status })
    }

    @Test
    fun twoUsersMeetTheTimerCountsAndTheMinutesAreRecorded() {
        val (other, bean) = matched("13900000017", "13900000018", confirmed = true)
        val activity = call(bean)
        val b = ActivityOneToOneMeetingBinding.bind(root(activity))

        // the other user enters the same room from their own phone; two seconds later the call timer says so
        TRTCCloud.sharedInstance(phone).enterRoom(TRTCCloudDef.TRTCParams().apply {
            userId = other.user.uidStr; strRoomId = bean.roomId }, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        // idle(500) lets the remote join arrive before the clock moves. Each loop then advances
        // the main looper by one second and idles, so the timer ticks twice and shows 00:02.
        idle(500)
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); idle(300) }
        assertEquals("00:02", b.callTimeTv.text.toString())

        b.hangupIv.performClick()
        idle()
        // A two-second call is expected to be stored as 1 meeting minute, not 0.
        assertEquals(1, runBlocking { meetings.getMeetingDetail2(bean.midStr).data.meetingMinutes })
        // The comment page may be started from either the activity or the application context, so
        // both recorders are checked.
        val comment = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        // The expected URL is built by AppConfig from the stored access token, so this checks
        // which page is opened, not a fixed address.
        assertEquals(AppConfig.getCommentUrl(bean.midStr, SPUtil.getString("key_access_token", "")), comment.getStringExtra("web_url"))
    }

    @Test
    fun reportNeedsAReasonAndReselectingResetsTheForm() {
        val (other, bean) = matched("13900000013", "13900000014", confirmed = true)
        val activity = call(bean)
        ActivityOneToOneMeetingBinding.bind(root(activity)).report.performClick()
        idle()
        // The report fragment is found by the tag meeting_profile_match. The !! fails the test if
        // the click added no fragment under that tag.
        val fragment = activity.supportFragmentManager.findFragmentByTag("meeting_profile_match")!!
        val b = FragmentMeetingReportBinding.bind(fragment.requireView())
        // textHeader works as the submit control and stays disabled until a reason row is picked.
        assertFalse(b.textHeader.isEnabled)
        val list = b.recyclerView
        // Measuring and laying out the list at 1000 by 3000 makes it bind its rows, so
        // findViewHolderForAdapterPosition can return them.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Clicks the row at adapter position i, then idles 400 ms so the selection settles.
        fun pick(i: Int) { list.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); idle(400) }

        pick(0)
        assertTrue(b.textHeader.isEnabled)
        b.searchInput.setText("说话不礼貌")
        // Tapping textSubtitle is expected to reset the form: submit is disabled again and the
        // typed text is cleared.
        b.textSubtitle.performClick()
        idle(400)
        assertFalse(b.textHeader.isEnabled)
        assertEquals("", b.searchInput.text.toString())

        pick(1)
        // The reason is read from the screen rather than written into the test, so the log check
        // below matches whatever row 1 shows.
        val reason = b.textContent.text.toString()
        b.searchInput.setText("迟到很久")
        b.textHeader.performClick()
        idle()
        assertEquals(app.getString(R.string.report_success_desc), lastToast())
        // server.log must hold an entry that names the reported user's uid, the reason and the
        // typed detail, joined as shown.
        assertTrue(server.log.any { it.contains("on ${other.user.uidStr}: $reason / 迟到很久") })
    }

    @Test
    fun evaluatingAFinishedMeetingShowsTheResult() {
        val (_, bean) = matched("13900000015", "13900000016", confirmed = true)
        // The evaluate screen takes only the meeting id and a display name as extras, and no call
        // is made before it.
        val activity = Robolectric.buildActivity(MeetingEvaluateActivity::class.java,
            Intent(app, MeetingEvaluateActivity::class.java).putExtra("friend_meeting_id", bean.midStr)
                .putExtra("friend_meeting_user_name", "小林")).setup().get()
        val b = ActivityMeetingEvaluateBinding.bind(root(activity))
        b.ratingBar.rating = 4f // four of its five stars: sent as 4
        b.feedbackEdit.setText("聊得很好")
        b.titleText.performClick() // not finished yet: refused, form stays
        idle()
        assertEquals(app.getString(R.string.evaluate_failed), lastToast())
        // The group is still visible, so the form was kept after the refusal.
        assertEquals(View.VISIBLE, b.group.visibility)

        // The meeting is completed with 30 through the repository, so the second submit is
        // accepted.
        runBlocking { meetings.completeMeeting(bean.midStr, 30) }
        Thread.sleep(350) // the submit button lets one click through per 300 ms
        b.titleText.performClick()
        idle()
        assertEquals(app.getString(R.string.evaluate_success), lastToast())
        // relativeLayout is the result view shown once the evaluation succeeds.
        assertEquals(View.VISIBLE, b.relativeLayout.visibility)
        // single() also fails if the meeting appears twice or not at all among the completed
        // meetings.
        val done = runBlocking { meetings.listCompleted().data }.single { it.midStr == bean.midStr }
        assertEquals(1, done.evaluateFlag)
    }

    @Test
    fun quickMeetingSaysWhyTheSpeakerStaysOffWithAWiredHeadsetIn() {
        val (_, bean) = matched("13900000019", "13900000020", confirmed = true)
        val activity = Robolectric.buildActivity(TwineMeetingActivity::class.java,
            Intent(app, TwineMeetingActivity::class.java).putExtra("confirm_meeting_bean", bean)).setup().get()
        idle()
        // state 1 in an ACTION_HEADSET_PLUG broadcast reports a wired headset as plugged in. The
        // broadcast reaches any receiver the activity registered for that action.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        idle()
        // With a headset in, the speaker button is expected to refuse with a toast rather than
        // switch.
        ActivityTwineMeetingBinding.bind(root(activity)).speakerIv.performClick()
        idle()
        assertEquals(app.getString(R.string.meeting_speaker_not_available), lastToast())
    }
}
