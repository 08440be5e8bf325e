/*
 * Drives the search screen under Robolectric. Four accounts are signed in, then a keyword is typed
 * into the toolbar field. The test checks the number of rows and the first row's name, and that
 * tapping that row starts ProfileActivity with that user's id. Clearing the field must empty the
 * list.
 */
package com.brireno.talku.ui.search

import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.contentRoot
import com.brireno.talku.databinding.ActivitySearchBinding
import com.brireno.talku.databinding.ListItemSearchUserBinding
import com.brireno.talku.ui.profile.ProfileActivity
import com.brireno.talku.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Searching users by nickname and opening one of them. */
class SearchTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    @Test
    fun typingANameListsTheMatchingUsersAndATapOpensOne() {
        val first = signIn("13822200001", "星河摄影")
        signIn("13822200002", "星河跑团")
        signIn("13822200003", "海边咖啡")
        signIn("13822200004", "搜索者")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val binding = ActivitySearchBinding.bind(activity.contentRoot())

        // Two of the four nicknames contain this text, which gives the expected count of two.
        binding.toolbar.editText.setText("星河")
        idle(2000)
        val rows = binding.recyclerView.adapter!!
        assertEquals(2, rows.itemCount)

        // The first child is expected to be the account signed in first, so results are expected
        // in sign-up order.
        val row = ListItemSearchUserBinding.bind(binding.recyclerView.getChildAt(0))
        assertEquals("星河摄影", row.name.text.toString())
        row.root.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        assertEquals(first.user.uidStr, next.getStringExtra("user_id_str"))

        // An empty keyword must clear the list rather than leave the earlier rows in place.
        binding.toolbar.editText.setText("")
        idle(1000)
        assertEquals(0, rows.itemCount)
    }
}
