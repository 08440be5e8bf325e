package com.brireno.talku

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.robolectric.shadows.ShadowToast

/** Logs a user in through the app's repository and saves token and user as the login screens do. */
fun BackendServer.login(mobile: String): LoginBean = runBlocking {
    UserRepository.instance.sendMobileCode(mobile)
    val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile)
        .addFormDataPart("code", lastCode(mobile)).build()
    UserRepository.instance.userLogin(body).data.also {
        SPUtil.putString("key_access_token", it.accessToken)
        BasicDataManager.saveCurrentUser(it.user)
    }
}

/** Two users book the same slot; returns the first user and the matched meeting as the second (logged in) sees it. */
fun BackendServer.matched(a: String, b: String, confirmed: Boolean = false): Pair<LoginBean, MeetingBean> = runBlocking {
    val meetings = MeetingRepository.instance
    val first = login(a)
    val slot = meetings.getScheduleList2().data.first().scheduleTime
    meetings.createMeeting("[$slot]", 0)
    login(b)
    meetings.addMeeting("[$slot]", 0)
    var bean = meetings.getMeetingList().data.matchList.single()
    if (confirmed) {
        meetings.confirmMeeting(bean.midStr)
        login(a); meetings.confirmMeeting(bean.midStr)
        login(b); bean = meetings.getMeetingDetail2(bean.midStr).data
    }
    first to bean
}

/** The text of the latest toast, whether the app showed it with its own layout or as a plain toast. */
fun latestToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { firstText(it) }
}

private fun firstText(v: View): String? = if (v is TextView) v.text.toString() else
    (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }
