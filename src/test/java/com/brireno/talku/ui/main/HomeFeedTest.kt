/*
 * Drives the home tab's two feeds through a real main activity: the recommended-people list, where
 * each card is invited or skipped, and the friends' connection feed, built from a friend's
 * completed meeting. Each test creates users with signIn and writes server state through asUser
 * under the right token. It then switches to the viewer with actAs before openMain, so the screen
 * loads that viewer's data. Assertions check adapter data and bound views, then re-query
 * HomeRepository as the viewer to confirm the change reached the repository.
 */
package com.brireno.talku.ui.main

import android.view.View
import com.brireno.talku.R
import com.brireno.talku.signIn
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.repository.HomeRepository
import com.brireno.talku.databinding.ConnectionFeedItemWithMeetingBinding
import com.brireno.talku.databinding.FragmentFeedBinding
import com.brireno.talku.databinding.FragmentMainHomeBinding
import com.brireno.talku.databinding.HomeFeedItemBinding
import com.brireno.talku.ui.main.adapter.ConnectionAdapter
import com.brireno.talku.ui.main.adapter.DiscoverAdapter
import com.brireno.talku.ui.main.fragment.ConnectionFragment
import com.brireno.talku.ui.main.fragment.FeedFragment
import com.brireno.talku.ui.main.fragment.MainHomeFragment
import com.brireno.talku.ui.widget.emptyview.CommonEmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home tab: recommended people and the friends' feed. */
class HomeFeedTest : MainTestBase() {

    @Test
    fun inviteAndSkipRemoveCardsUntilTheRecommendEmptyViewShows() {
        // Two other onboarded users are made first so that the viewer's recommendation list can
        // contain both of them.
        val bei = signIn("13900001601", "小北", onboarded = true)
        val xi = signIn("13900001602", "小西", onboarded = true)
        val me = signIn("13900001603", "小安", onboarded = true)
        actAs(me)
        val main = openMain(0)
        // The feed page is a child of the home fragment, so it is found through
        // childFragmentManager; single() fails the test if there are zero or several FeedFragment
        // instances.
        val feed = main.tab<MainHomeFragment>().childFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val list = FragmentFeedBinding.bind(feed.requireView()).recyclerView
        val adapter = list.adapter as DiscoverAdapter
        // Snapshot of the uids before any tap, kept to compute the expected remainder once two
        // cards are gone.
        val shown = adapter.data.map { it.likeUidStr }
        assertTrue(shown.containsAll(listOf(bei.user.uidStr, xi.user.uidStr)))

        // Looks each card up by uid when needed, because removing a card shifts every later row.
        // The +1 is there because position 0 sits before the first data row, so data index i is
        // shown at position i+1.
        fun card(uid: String) = HomeFeedItemBinding.bind(list.holderAt(1 + adapter.data.indexOfFirst { it.likeUidStr == uid }).itemView)
        click(card(bei.user.uidStr).contentLayout) // invite
        click(card(xi.user.uidStr).footerLayout) // skip
        // The invited and the skipped card both leave and the rest keep their order: a snapshot of
        // [a, bei, c, xi] minus those two gives [a, c].
        assertEquals(shown - bei.user.uidStr - xi.user.uidStr, adapter.data.map { it.likeUidStr })
        // Re-reads the list under the viewer's token, so the removals are checked in the
        // repository as well as in the adapter.
        asUser(me) {
            val left = HomeRepository.instance.getHomeFeedList().data.map(HomeFeedBean::likeUidStr)
            assertFalse(left.contains(bei.user.uidStr) || left.contains(xi.user.uidStr))
        }

        // Keeps skipping whatever card is first. click idles 800 ms after each tap, so the row is
        // gone before the next holder is bound at position 1.
        while (adapter.data.isNotEmpty()) click(HomeFeedItemBinding.bind(list.holderAt(1).itemView).footerLayout)
        // With no data left, position 0 holds the empty view, accepted either as the item view
        // itself or as the first child of a wrapping ViewGroup.
        assertTrue(list.holderAt(0).itemView.let { it is CommonEmptyView || (it as? android.view.ViewGroup)?.getChildAt(0) is CommonEmptyView })
    }

    @Test
    fun friendsFeedShowsWhomAFriendMetAndAcceptMarksTheCardActivated() {
        val friend = signIn("13900001701", "老周", onboarded = true)
        val met = signIn("13900001702", "小林", onboarded = true)
        val me = signIn("13900001703", "小吴", onboarded = true)
        // the friend meets 小林 and the meeting is completed
        val slot = freeSlot(friend, 5)
        // The friend offers one slot and the other user adds the same slot; the next line expects
        // exactly one match to result.
        asUser(friend) { meetings.createMeeting("[$slot]", 0) }
        asUser(met) { meetings.addMeeting("[$slot]", 0) }
        // single() requires exactly one match on that user's list, and its id drives the confirm
        // and complete calls.
        val mid = asUser(met) { meetings.getMeetingList().data.matchList.single().midStr }
        asUser(met) { meetings.confirmMeeting(mid) }
        // Both sides confirm before completion, and completeMeeting must return result 0.
        asUser(friend) { meetings.confirmMeeting(mid); assertEquals(0, meetings.completeMeeting(mid).result) }
        // the friend and I like each other
        asUser(friend) { users.likeOrUnlike(me.user.uidStr, 1) }
        asUser(me) { users.likeOrUnlike(friend.user.uidStr, 1) }

        // actAs runs only after all server setup, so the cached current user and app tools are the
        // viewer's.
        actAs(me)
        val main = openMain(0)
        val home = main.tab<MainHomeFragment>()
        // Page 1 of the home pager holds the connection feed; the idle gives it time to load after
        // the switch.
        FragmentMainHomeBinding.bind(home.requireView()).viewPager.currentItem = 1
        idle(1500)
        // More than one ConnectionFragment can sit under the pager, so the resumed one is taken as
        // the page on screen.
        val page = home.childFragmentManager.fragments.filterIsInstance<ConnectionFragment>().first { it.isResumed }
        val list = FragmentFeedBinding.bind(page.requireView()).recyclerView
        val adapter = list.adapter as ConnectionAdapter<*>
        // The feed holds exactly one item, and it names the user the friend met, not the friend.
        val item = adapter.data.single() as HomeFeedBean
        assertEquals(met.user.uidStr, item.likeUidStr)
        val card = ConnectionFeedItemWithMeetingBinding.bind(list.holderAt(0).itemView)
        assertEquals("小林", card.meetingCard.secondText.text.toString())
        assertTrue(card.textView4.text.startsWith("老周"))

        // Tapping linearLayout1 accepts the card. The activated text then shows the met user's
        // name and linearLayout2 is hidden.
        click(card.linearLayout1)
        assertEquals(View.VISIBLE, card.textView1.visibility)
        assertEquals(app.getString(R.string.connection_feed_activated_text, "小林"), card.textView1.text.toString())
        assertEquals(View.GONE, card.linearLayout2.visibility)
        // 小林 was liked, so the feed no longer offers that meeting
        asUser(me) { assertTrue(HomeRepository.instance.getConnectionFeedList(10, "").data.isEmpty()) }
    }
}
