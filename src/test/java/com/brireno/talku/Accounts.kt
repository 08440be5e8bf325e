package com.brireno.talku

import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals

/** A signed-in user and the token the login gave. */
class Session(val user: UserBean, val token: String) {
    /** Makes this user the app's current one, as the login screens leave it. */
    fun use(): Session {
        SPUtil.putString("key_access_token", token)
        BasicDataManager.saveCurrentUser(user)
        return this
    }
}

/** Signs a user in with an SMS code through the app's repository, gives them a nickname, and uses the session. */
fun AppTestBase.signIn(mobile: String, nickName: String): Session = runBlocking {
    val users = UserRepository.instance
    users.sendMobileCode(mobile)
    val login = users.userLogin(MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("mobile", mobile).addFormDataPart("code", server.lastCode(mobile)).build())
    assertEquals(login.message, 0, login.result)
    SPUtil.putString("key_access_token", login.data.accessToken)
    users.updateUser(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nickName", nickName).build())
    Session(users.getUserInfo("").data, login.data.accessToken).use()
}

/** The text of the last toast, whether ToastUtil showed it in its own layout or as a plain toast. */
fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.let { toast ->
    toast.view?.findViewById<android.widget.TextView>(R.id.message)?.text?.toString()
        ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
}

/** The view that an activity set as its content. */
fun android.app.Activity.contentRoot(): android.view.View =
    findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
