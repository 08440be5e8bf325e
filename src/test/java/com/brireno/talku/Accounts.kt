package com.brireno.talku

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast

/** A signed-in user and the token the login gave. */
class Session(val user: UserBean, val token: String) {
    /** Makes this user the app's current one, as the login screens leave it. */
    fun use(): Session {
        SPUtil.putString("key_access_token", token)
        BasicDataManager.saveCurrentUser(user)
        return this
    }
}

private fun form(vararg pairs: Pair<String, String>) = MultipartBody.Builder().setType(MultipartBody.FORM)
    .apply { pairs.forEach { addFormDataPart(it.first, it.second) } }.build()

/**
 * The one sign-in of the tests: an SMS code login through the app's repositories, and the user made the
 * current one. [nick] names the user; [onboarded] gives what onboarding asks for (profession, work years,
 * a goal), with [complete] also an intro and a talk answer, with [tags] a topic.
 */
fun AppTestBase.signIn(mobile: String, nick: String? = null, onboarded: Boolean = false,
                       complete: Boolean = onboarded, tags: Boolean = complete): Session = runBlocking {
    val users = UserRepository.instance
    users.sendMobileCode(mobile)
    val login = users.userLogin(form("mobile" to mobile, "code" to server.lastCode(mobile)!!))
    assertEquals(login.message, 0, login.result)
    SPUtil.putString("key_access_token", login.data.accessToken)
    val fields = listOfNotNull(nick?.let { "nickName" to it }) +
        (if (onboarded) listOf("industryCategoryId" to "1", "industryId" to "101", "workYears" to "1") else emptyList()) +
        (if (complete) listOf("introduce" to "$nick 的介绍") else emptyList())
    if (fields.isNotEmpty()) assertEquals(0, users.updateUser(form(*fields.toTypedArray())).result)
    if (onboarded) assertEquals(0, users.putUserGoal("[1]").result)
    if (complete) assertEquals(0, users.putUserTalk("""[{"id":1,"content":"爬山"}]""").result)
    if (tags) assertEquals(0, users.putUserTopic("[1]").result)
    Session(users.getUserInfo("").data, login.data.accessToken).use()
}

/** Two users book the same slot; returns the first user and the matched meeting as the second (the current user) sees it. */
fun AppTestBase.matched(a: String, b: String, confirmed: Boolean = false): Pair<Session, MeetingBean> = runBlocking {
    val meetings = MeetingRepository.instance
    val first = signIn(a)
    val slot = meetings.getScheduleList2().data.first().scheduleTime
    meetings.createMeeting("[$slot]", 0)
    val second = signIn(b)
    meetings.addMeeting("[$slot]", 0)
    var bean = meetings.getMeetingList().data.matchList.single()
    if (confirmed) {
        meetings.confirmMeeting(bean.midStr)
        first.use(); meetings.confirmMeeting(bean.midStr)
        second.use(); bean = meetings.getMeetingDetail2(bean.midStr).data
    }
    first to bean
}

/** The text of the latest toast, whether the app showed it with its own layout or as a plain toast. */
fun lastToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { firstText(it) }
}

private fun firstText(v: View): String? = if (v is TextView) v.text.toString() else
    (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }

/** The view that an activity set as its content. */
fun android.app.Activity.contentRoot(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
