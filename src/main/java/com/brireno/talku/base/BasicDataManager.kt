/*
 * Manages the login-related state kept in the "talku_2021" SharedPreferences file and in memory.
 * Logout removes the token, user info and push keys, logs out of the IM service, and clears stored
 * conversations on a background coroutine. The remaining helpers read and write single preference
 * values, and store CommonAppTool and UserBean as Gson JSON strings under fixed keys.
 */
package com.brireno.talku.base

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.brireno.talku.constants.AppState
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.data.model.bean.CommonAppTool
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.database.AppDatabase
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.im.TIMManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BasicDataManager {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: BasicDataManager
        get() = this


    /**
     * 清除用户数据相关SharedPreference（注销）
     */
    fun logout(context: Context) = clearLoginData(context)


    private fun clearLoginData(context: Context) {
        // Each removal is committed synchronously before the next, so the login keys are gone
        // before IM logout starts.
        val sp = SPUtil.getEditor(context, "talku_2021")
        sp.remove("key_access_token").commit()
        sp.remove("key_user_info").commit()
        sp.remove("push_device_token").commit()
        sp.remove("push_bind_status").commit()

        //退出腾讯IM
        TIMManager.getInstance(context).logoutIM()

        // 清空本地会话数据
        MainScope().launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO, so logout returns before the conversation table is cleared.
            AppDatabase.getDatabase(context).getChatConversationDao().clearConversations()
        }
    }

    /**
     * 清除内存中存储的session信息
     */
    fun clearSessionConstants() {
        WeiboSession.accountName = null
        WeiboSession.reserved = null
        WeiboSession.accountKey = null
    }


    /**
     * 清除用户登录数据
     */
    fun clearLoginState() {
        AppState.token = null
        AppState.avatarUrl = null
        AppState.userId = null
        AppState.isLoggedIn = false
    }

    fun getCommonAppTools(ctx: Context): CommonAppTool {
        val preference = getPreferenceString(ctx, "common_app_tools")
        var commonAppTool = CommonAppTool()
        // An empty string is what getPreferenceString returns when nothing is stored. In that case
        // a default CommonAppTool is returned instead of parsing.
        if (preference != "") {
            commonAppTool = Gson().fromJson(preference, CommonAppTool::class.java)
        }
        return commonAppTool
    }

    fun saveCommonAppTools(ctx: Context, tools: CommonAppTool?) {
        putPreferenceString(ctx, "common_app_tools", Gson().toJson(tools))
    }


    /**
     * 获取本地存储中的数据
     */
    fun getPreferenceString(ctx: Context, key: String): String? = SPUtil.getPreferences(ctx, "talku_2021").getString(key, "")

    /**
     * 获取本地存储中的数据
     */
    fun getPreferenceBoolean(ctx: Context, key: String, def: Boolean): Boolean = SPUtil.getPreferences(ctx, "talku_2021").getBoolean(key, def)

    /**
     * 存储数据到本地,string
     */
    fun putPreferenceString(ctx: Context, key: String, value: String) {
        val sp = SPUtil.getEditor(ctx, "talku_2021")
        sp.putString(key, value)
        sp.commit()
    }

    /**
     * 存储数据到本地,boolean
     */
    fun putPreferenceBoolean(ctx: Context, key: String, value: Boolean) {
        val sp = SPUtil.getEditor(ctx, "talku_2021")
        sp.putBoolean(key, value)
        sp.commit()
    }


    /**
     * 保存当前登录用户数据
     *
     * @param userBean
     */
    fun saveCurrentUser(userBean: UserBean) {
        val json = Gson().toJson(userBean)
        // Written with apply, which is asynchronous, unlike the commit calls in the other writers.
        // It uses the application instance instead of a passed Context.
        SPUtil.getEditor(TalkUApplication.instance(), "talku_2021")
                .putString("key_user_info", json)
                .apply()
    }

    /**
     * 获取当前登录用户数据
     */

    fun getCurrentUser(): UserBean? {
        val cache = SPUtil.getPreferences(TalkUApplication.instance(), "talku_2021")
                .getString("key_user_info", "")

        // A missing or empty entry yields null. Otherwise the JSON written by saveCurrentUser is
        // parsed back into a UserBean.
        if (cache != null && !TextUtils.isEmpty(cache)) {
            return Gson().fromJson(cache, UserBean::class.java)
        }
        return null
    }
}
