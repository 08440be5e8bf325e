/*
 * Builds one completed meeting between two users through MeetingRepository, then opens
 * AnalysisActivity and checks its list and the page its card opens. The order of calls matters.
 * The host creates a meeting on a slot, the second user joins on the same slot and confirms, and
 * then the host confirms and completes it. use() on the handle that signIn returned switches back
 * to that user.
 */
package com.brireno.talku.ui.profile

import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.contentRoot
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.databinding.ActivityAnalysisBinding
import com.brireno.talku.databinding.MeetingCardBinding
import com.brireno.talku.signIn
import com.brireno.talku.ui.common.CommonWebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My meeting analysis: past meetings, each asking whether the match was good. */
class AnalysisTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    @Test
    fun finishedMeetingIsListedAndAsksForAMatchVerdict() {
        val meetings = MeetingRepository.instance
        val host = signIn("13866600001", "发起人")
        // Both users take entry 7 of the schedule list, so their requests refer to the same time.
        // This needs at least eight entries in the list.
        val slot = runBlocking { meetings.getScheduleList2() }.data[7].scheduleTime
        runBlocking { meetings.createMeeting("[$slot]", 0) }
        signIn("13866600002", "赴约人")
        val mid = runBlocking {
            meetings.addMeeting("[$slot]", 0)
            // single() requires exactly one match for the joining user, and that match's id is
            // used from here on.
            meetings.getMeetingList().data.matchList.single().midStr
        }
        runBlocking { meetings.confirmMeeting(mid) }
        // The test switches back to the host, whose confirm and complete finish the meeting.
        // completeMeeting must return result 0.
        host.use()
        runBlocking {
            meetings.confirmMeeting(mid)
            assertEquals(0, meetings.completeMeeting(mid, 30).result)
        }

        val activity = Robolectric.buildActivity(AnalysisActivity::class.java).setup().get()
        idle()
        val list = ActivityAnalysisBinding.bind(activity.contentRoot()).recyclerView
        // Exactly one card is expected. getChildAt(0) relies on that card being laid out as the
        // list's first child.
        assertEquals(1, list.adapter!!.itemCount)
        val card = MeetingCardBinding.bind(list.getChildAt(0))
        // The host's card names the other user.
        assertEquals("赴约人", card.secondText.text.toString())

        card.flowTags.performClick()
        idle(300)
        // The page may be started from either the activity or the application context, so both
        // recorders are checked.
        val page = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component?.className)
        val url = page.getStringExtra("web_url")!!
        // The URL is passed as the assertion message, so a failure shows it. It must point at this
        // meeting's comment path and carry matchFlag=1.
        assertTrue(url, url.contains("/m/app/meeting/cmt/$mid") && url.contains("matchFlag=1"))
    }
}
