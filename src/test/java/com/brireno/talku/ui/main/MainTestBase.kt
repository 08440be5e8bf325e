package com.brireno.talku.ui.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Users made through the app's own repositories, and the main screen opened on one tab as that user. */
abstract class MainTestBase : AppTestBase() {
    val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    val users get() = UserRepository.instance
    val meetings get() = MeetingRepository.instance

    private fun form(vararg pairs: Pair<String, String>) = MultipartBody.Builder().setType(MultipartBody.FORM)
        .apply { pairs.forEach { addFormDataPart(it.first, it.second) } }.build()

    /** A user who went through onboarding; with [complete] also an intro, a talk answer and a tag. */
    fun signUp(mobile: String, nick: String, complete: Boolean = true, tags: Boolean = complete): LoginBean = runBlocking {
        users.sendMobileCode(mobile)
        val login = users.userLogin(form("mobile" to mobile, "code" to server.lastCode(mobile)!!)).data
        SPUtil.putString("key_access_token", login.accessToken)
        val fields = mutableListOf("nickName" to nick, "industryCategoryId" to "1", "industryId" to "101", "workYears" to "1")
        if (complete) fields += "introduce" to "$nick 的介绍"
        assertEquals(0, users.updateUser(form(*fields.toTypedArray())).result)
        assertEquals(0, users.putUserGoal("[1]").result)
        if (complete) assertEquals(0, users.putUserTalk("""[{"id":1,"content":"爬山"}]""").result)
        if (tags) assertEquals(0, users.putUserTopic("[1]").result)
        login
    }

    /** Makes [login] the current user as the login screens do. */
    fun actAs(login: LoginBean) = runBlocking {
        SPUtil.putString("key_access_token", login.accessToken)
        BasicDataManager.saveCurrentUser(users.getUserInfo(login.user.uidStr).data)
        SPUtil.putInt("invite_status", 1)
        BasicDataManager.putPreferenceBoolean(app, "has_show_privacy_popup", true)
        BasicDataManager.saveCommonAppTools(app, CommonRepository.instance.getAppCommonTool())
    }

    /** Runs [block] with [login]'s token, then gives the token back to the current user. */
    fun <T> asUser(login: LoginBean, block: suspend () -> T): T = runBlocking {
        val saved = SPUtil.getString("key_access_token", "")
        SPUtil.putString("key_access_token", login.accessToken)
        try { block() } finally { SPUtil.putString("key_access_token", saved) }
    }

    /** A slot far enough ahead that no other test books it; [n] picks one per test. */
    fun freeSlot(user: LoginBean, n: Int): Long =
        asUser(user) { meetings.getScheduleList2().data.let { it[it.size - 1 - n].scheduleTime } }

    fun openMain(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("tabId", tab)).setup().get()
        idle(2000)
        return main
    }

    inline fun <reified F : Fragment> MainActivity.tab(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** The holder at [position], scrolled into view and laid out. */
    fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2200)
        return findViewHolderForAdapterPosition(position)!!
    }

    fun click(view: View, wait: Long = 800) {
        view.performClick()
        idle(wait)
    }

    fun nextStarted(from: android.app.Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /** The text of the latest toast, plain or with the app's custom layout. */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        ShadowToast.getTextOfLatestToast()?.let { return it }
        fun find(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(toast.view)
    }
}
