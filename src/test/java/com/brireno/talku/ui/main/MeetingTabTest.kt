/*
 * Covers the meeting tab of the main activity: the weekly slot grid and its booking limit, the
 * guide, the extra-slots sheet, declining a match, deleting an unmatched offer, and adding a
 * confirmed meeting to the device calendar. Setup goes through MeetingRepository under each user's
 * token; match pairs two users on one free slot before actAs and openMain(1) show the tab as the
 * viewer. Dialog buttons are read by id from the latest dialog. Results are checked both in the
 * views and by re-reading meetings from the repository. FakeCalendar is registered as the calendar
 * provider so inserted events can be inspected.
 */
package com.brireno.talku.ui.main

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.brireno.talku.R
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.Session
import com.brireno.talku.databinding.EditableMeetingCardBinding
import com.brireno.talku.databinding.FragmentMainMeetingBinding
import com.brireno.talku.databinding.FragmentMeetingScheduleBinding
import com.brireno.talku.databinding.MeetingItemMatchBinding
import com.brireno.talku.databinding.MeetingItemNoneBinding
import com.brireno.talku.ui.collectinfo.CompletionActivity
import com.brireno.talku.ui.main.adapter.MeetingAdapter
import com.brireno.talku.ui.main.adapter.MeetingScheduleAdapter
import com.brireno.talku.ui.main.fragment.MainMeetingFragment
import com.brireno.talku.ui.main.fragment.MeetingScheduleFragment
import com.brireno.talku.ui.profile.ProfileActivity
import com.brireno.talku.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Meeting tab: overview and guide, offering slots, more slots, decline, delete, calendar. */
class MeetingTabTest : MainTestBase() {

    private fun meetingTab(main: MainActivity) = FragmentMainMeetingBinding.bind(main.tab<MainMeetingFragment>().requireView())

    /**
     * a offers the nth slot from the end of its schedule and b adds the same slot, each call
     * requiring result 0. a must then see exactly one match, and that match's id is returned.
     */
    private fun match(a: Session, b: Session, n: Int): String {
        val slot = freeSlot(a, n)
        asUser(a) { assertEquals(0, meetings.createMeeting("[$slot]", 0).result) }
        asUser(b) { assertEquals(0, meetings.addMeeting("[$slot]", 0).result) }
        return asUser(a) { meetings.getMeetingList().data.matchList.single().midStr }
    }

    /**
     * Callers must open the dialog first, since this always reads from whichever dialog was shown
     * most recently.
     */
    private fun tipButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun tabShowsTheGridLimitsAndGuideUntilTheGuideIsClosed() {
        // tags = false leaves the user without interest tags, which is expected to bring up the
        // prompt checked below.
        val me = signIn("13900002001", "小赵", onboarded = true, tags = false)
        actAs(me)
        val main = openMain(1)
        val tab = meetingTab(main)
        assertTrue(SPUtil.getBoolean("profile_complete", false))
        // Opening the tab is expected to have stored the meeting check data in preferences; only
        // the presence of an absentReason field is checked.
        assertTrue(BasicDataManager.getPreferenceString(app, "meeting_check_data")!!.contains("absentReason"))
        // The header carries the weekly remaining count, 3 for a user with no offers yet.
        assertEquals("本周还可预约 3 次", tab.nameText.text.toString())
        // With nothing offered, the grid footer shows and the schedule-more action is hidden; the
        // limit test below sees the reverse once slots are offered.
        assertTrue(tab.footer.isVisible)
        assertFalse(tab.scheduleMoreAction.isVisible)
        assertTrue((tab.gridView.adapter as MeetingScheduleAdapter).data.isNotEmpty())
        assertTrue(tab.group.isVisible)

        // no interest tags yet: the "not perfect" prompt's own button leads to my own profile
        val complete = tipButton(R.id.textView5)
        assertEquals(app.getString(R.string.action_completed), complete.text.toString())
        click(complete)
        val profile = nextStarted(main)!!
        assertEquals(ProfileActivity::class.java.name, profile.component?.className)

        // Closing the guide hides its group, shows the sticky guide and leaves guideStep at 0 on
        // the server.
        click(tab.guideClose, 1200)
        assertFalse(tab.group.isVisible)
        assertTrue(tab.guideSticky.isVisible)
        asUser(me) { assertEquals(0, meetings.getMeetingCheck().data.guideStep) }
    }

    @Test
    fun pickedSlotsAreRequestedUpToTheLimit() {
        val me = signIn("13900002101", "小钱", onboarded = true)
        actAs(me)
        val main = openMain(1)
        val tab = meetingTab(main)
        // Tapping the submit title with nothing picked only gives the select-time toast.
        click(tab.titleText)
        assertEquals(app.getString(R.string.select_time_first), lastToast())

        val grid = tab.gridView.adapter as MeetingScheduleAdapter
        // pickSlot takes a row and a column. Three slots in row 0 fill the limit, so the fourth,
        // in row 1, is refused with the limit toast carrying 3.
        for (i in 0..2) pickSlot(tab.gridView, 0, i)
        pickSlot(tab.gridView, 1, 0)
        assertEquals(app.getString(R.string.meeting_create_max_error_tip, 3), lastToast())
        // Sorted before comparing with the meeting times from getMeetingList, which the assertion
        // expects in the same ascending order.
        val picked = grid.selectedSchedules.sorted()
        assertEquals(3, picked.size)

        // The longer wait covers the request before the sent toast.
        click(tab.titleText, 2000)
        assertEquals(app.getString(R.string.request_sent), lastToast())
        asUser(me) { assertEquals(picked, meetings.getMeetingList().data.scheduleList.map { it.meetingTime }) }
        // Each offered slot becomes one card in memberList, three in all.
        assertTrue(tab.tertiaryGroup.isVisible)
        assertEquals(3, (tab.memberList.adapter as MeetingAdapter).data.size)
        // the grid gives way to "schedule more", whose sheet counts the three offered against the week's three
        assertFalse(tab.footer.isVisible)
        assertTrue(tab.scheduleMoreAction.isVisible)
    }

    @Test
    fun incompleteProfileTapOnASlotOpensCompletion() {
        val me = signIn("13900002102", "小孙", onboarded = true, complete = false)
        actAs(me)
        val main = openMain(1)
        val tab = meetingTab(main)
        assertFalse(SPUtil.getBoolean("profile_complete", true))
        // With an incomplete profile a slot tap opens completion instead, and no slot is selected.
        pickSlot(tab.gridView, 0, 0)
        assertEquals(CompletionActivity::class.java.name, nextStarted(main)?.component?.className)
        assertTrue((tab.gridView.adapter as MeetingScheduleAdapter).selectedSchedules.isEmpty())
    }

    @Test
    fun scheduleMoreOffersOnlyFreeSlotsAndAddsThePickedOne() {
        val me = signIn("13900002201", "小李", onboarded = true)
        // Slots of the current week. With fewer than three, assumeTrue skips the test rather than
        // failing it, because the checks need one booked slot plus two free ones.
        val thisWeek = asUser(me) { meetings.getScheduleList(0).data.map { it.scheduleTime } }
        assumeTrue(thisWeek.size >= 3)
        // The week's last slot is booked before the tab opens, so the tab already shows the
        // schedule-more action.
        val taken = thisWeek.last()
        asUser(me) { assertEquals(0, meetings.createMeeting("[$taken]", 0).result) }
        actAs(me)
        val main = openMain(1)
        val tab = meetingTab(main)
        assertTrue(tab.scheduleMoreAction.isVisible)

        click(tab.scheduleMoreAction, 1500)
        // The sheet is a child fragment of the meeting fragment, found by its tag.
        val sheet = main.tab<MainMeetingFragment>().childFragmentManager
            .findFragmentByTag("meeting_schedule_more") as MeetingScheduleFragment
        val sheetView = FragmentMeetingScheduleBinding.bind(sheet.requireView())
        // Offered times are flattened across days. The booked slot must be absent and the count
        // one lower: five slots this week give four offered.
        val offered = (sheetView.recyclerView.adapter as MeetingScheduleAdapter).data.flatMap { it.periods }.map { it.scheduleTime }
        assertFalse(offered.contains(taken))
        assertEquals(thisWeek.size - 1, offered.size)

        // the week allows three: the offered one, ticked, and two more
        val days = (sheetView.recyclerView.adapter as MeetingScheduleAdapter).data
        // Picks the last period of the last day and the first period of the first day, which makes
        // three together with the booked slot.
        pickSlot(sheetView.recyclerView, days.size - 1, days.last().periods.size - 1)
        pickSlot(sheetView.recyclerView, 0, 0)
        click(sheetView.meetingAction, 2000)
        assertEquals(app.getString(R.string.meeting_state_selected), lastToast())
        // Submitting removes the sheet.
        assertFalse(sheet.isAdded)
        // A set comparison ignores order: the server then holds the two picked slots plus the
        // booked one.
        asUser(me) { assertEquals(setOf(offered.first(), offered.last(), taken), meetings.getMeetingList().data.scheduleList.map { it.meetingTime }.toSet()) }
        assertEquals(3, (tab.memberList.adapter as MeetingAdapter).data.size)
    }

    @Test
    fun pendingMatchIsDeclinedOnlyThroughTheDialogsDeclineButton() {
        val me = signIn("13900002601", "小冯", onboarded = true)
        val other = signIn("13900002602", "小陈", onboarded = true)
        val mid = match(me, other, 1)
        actAs(me)
        val main = openMain(1)
        val tab = meetingTab(main)
        // The match card is the first row of recyclerView.
        val card = MeetingItemMatchBinding.bind(tab.recyclerView.holderAt(0).itemView)
        assertEquals(app.getString(R.string.text_meeting_block), card.cancel.text.toString())

        // The block button opens a dialog whose textView3_417 button only closes it, leaving the
        // status at 1.
        click(card.cancel, 1200)
        assertEquals(app.getString(R.string.text_cancel), tipButton(R.id.textView3_417).text.toString())
        click(tipButton(R.id.textView3_417)) // 取消 only closes
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        asUser(me) { assertEquals(1, meetings.getMeetingDetail(mid).data.status) }

        click(card.cancel, 1200)
        // the dialog draws its own panel over the card
        val panel = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(app.getColor(R.color.white), (panel.background as android.graphics.drawable.ColorDrawable).color)
        // textView5 declines, and status 3 must then show for both users and in the adapter row.
        click(tipButton(R.id.textView5), 1500)
        asUser(me) { assertEquals(3, meetings.getMeetingDetail(mid).data.status) }
        asUser(other) { assertEquals(3, meetings.getMeetingList().data.matchList.single().status) }
        assertEquals(3, (tab.recyclerView.adapter as MeetingAdapter).data.single().status)
    }

    @Test
    fun unmatchedCardIsDeletedAfterConfirming() {
        val me = signIn("13900002701", "小褚", onboarded = true)
        val slot = freeSlot(me, 3)
        asUser(me) { meetings.createMeeting("[$slot]", 0) }
        actAs(me)
        val main = openMain(1)
        val tab = meetingTab(main)
        // An unmatched offer is listed in memberList, inside tertiaryGroup.
        assertTrue(tab.tertiaryGroup.isVisible)
        val card = MeetingItemNoneBinding.bind(tab.memberList.holderAt(0).itemView).card
        // The delete control is the avatar view of the editable card, which is the first child of
        // the card layout.
        val delete = EditableMeetingCardBinding.bind(card.getChildAt(0)).avatar

        click(delete)
        assertEquals(app.getString(R.string.meeting_delete_cancel), tipButton(R.id.textView3_417).text.toString())
        // Cancelling keeps the single offer on the server.
        click(tipButton(R.id.textView3_417))
        asUser(me) { assertEquals(1, meetings.getMeetingList().data.scheduleList.size) }

        click(delete)
        // Confirming deletes the offer: the server list empties and tertiaryGroup is hidden.
        click(tipButton(R.id.textView5), 1500)
        asUser(me) { assertTrue(meetings.getMeetingList().data.scheduleList.isEmpty()) }
        assertFalse(tab.tertiaryGroup.isVisible)
    }

    @Test
    fun confirmedMeetingGoesIntoTheCalendarOnceAllowed() {
        // FakeCalendar is registered under the calendar authority before the activity starts, so
        // calendar resolver calls reach it.
        Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        val me = signIn("13900002801", "小卫", onboarded = true)
        val other = signIn("13900002802", "小蒋", onboarded = true)
        val mid = match(me, other, 2)
        // Both sides confirm, which is expected to make the calendar action visible on the card.
        asUser(me) { meetings.confirmMeeting(mid) }
        asUser(other) { meetings.confirmMeeting(mid) }
        actAs(me)
        val main = openMain(1)
        val card = MeetingItemMatchBinding.bind(meetingTab(main).recyclerView.holderAt(0).itemView)
        assertEquals(View.VISIBLE, card.nameText.visibility)

        // the home tab's own request is still open, so this one comes back at once with no answers
        click(card.nameText)
        assertEquals(app.getString(R.string.calendar_permission_required_hint), lastToast())
        // The recorded request is answered by hand with one denial per permission asked; the hint
        // toast repeats and nothing is inserted.
        val asked = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle(300)
        assertEquals(app.getString(R.string.calendar_permission_required_hint), lastToast())
        assertTrue(FakeCalendar.events.isEmpty())

        // Once both calendar permissions are granted, a tap inserts exactly one event.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        click(card.nameText)
        val start = asUser(me) { meetings.getMeetingDetail(mid).data.meetingTime }
        val event = FakeCalendar.events.single()
        assertEquals(start, event.getAsLong(CalendarContract.Events.DTSTART))
        // The end is 30 minutes after the start: 30 * 60000 = 1,800,000 ms, matching the 30 in the
        // toast.
        assertEquals(start + 30 * 60_000L, event.getAsLong(CalendarContract.Events.DTEND))
        assertEquals(app.getString(R.string.text_meeting_title), event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(app.getString(R.string.text_meeting_tip2, 30), lastToast())
    }

    /** The device calendar: one calendar, and the events inserted into it. */
    class FakeCalendar : ContentProvider() {
        /**
         * events lives in the companion so the test can read what the provider instance stored;
         * onCreate clears it, so each registration starts empty.
         */
        companion object { val events = mutableListOf<ContentValues>() }
        override fun onCreate() = true.also { events.clear() }
        /**
         * Every query returns one calendar row with _ID 1, whatever the uri, projection or
         * selection.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { addRow(arrayOf(1L)) }
        /**
         * The values are copied before being stored, and the returned uri uses the new event count
         * as its id, so the first event gets 1.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            events += ContentValues(values)
            return ContentUris.withAppendedId(uri, events.size.toLong())
        }
        /**
         * The remaining operations do nothing: getType gives no type, and delete and update report
         * zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
