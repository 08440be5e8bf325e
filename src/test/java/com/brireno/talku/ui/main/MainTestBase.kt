package com.brireno.talku.ui.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.Session
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Users made through the app's own repositories, and the main screen opened on one tab as that user. */
abstract class MainTestBase : AppTestBase() {
    val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    val users get() = UserRepository.instance
    val meetings get() = MeetingRepository.instance

    /** Makes [login] the current user as the login screens do, with onboarding done and the privacy prompt agreed. */
    fun actAs(login: Session) = runBlocking {
        SPUtil.putString("key_access_token", login.token)
        BasicDataManager.saveCurrentUser(users.getUserInfo(login.user.uidStr).data)
        SPUtil.putInt("invite_status", 1)
        BasicDataManager.putPreferenceBoolean(app, "has_show_privacy_popup", true)
        BasicDataManager.saveCommonAppTools(app, CommonRepository.instance.getAppCommonTool())
    }

    /** Runs [block] with [login]'s token, then gives the token back to the current user. */
    fun <T> asUser(login: Session, block: suspend () -> T): T = runBlocking {
        val saved = SPUtil.getString("key_access_token", "")
        SPUtil.putString("key_access_token", login.token)
        try { block() } finally { SPUtil.putString("key_access_token", saved) }
    }

    /** A slot far enough ahead that no other test books it; [n] picks one per test. */
    fun freeSlot(user: Session, n: Int): Long =
        asUser(user) { meetings.getScheduleList2().data.let { it[it.size - 1 - n].scheduleTime } }

    fun openMain(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("tabId", tab)).setup().get()
        idle(2000)
        return main
    }

    inline fun <reified F : Fragment> MainActivity.tab(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    fun click(view: View, wait: Long = 800) {
        view.performClick()
        idle(wait)
    }

    fun nextStarted(from: android.app.Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
}
