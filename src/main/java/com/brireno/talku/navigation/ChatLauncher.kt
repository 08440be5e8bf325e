/*
 * Opens the chat screen for one user with a push-from-right transition. Options are set as extras
 * on one shared intent, so setNeedBackToMeeting must be called before startChat for the flag to
 * reach ChatActivity.
 */
package com.brireno.talku.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.ui.im.ChatActivity
import com.brireno.talku.utils.ToastUtil

/**
 * IM聊天页面跳转
 *
 * 需要某些场景跳转回来后返回会议页面需要设置
 *
 * 必须设置 user
 */
class ChatLauncher(
    val context: Context,
    private val user: UserBean?
) {

    val intent = Intent()

    fun startChat(view: View? = null) {
        // A null user only shows the data_error string through ToastUtil and returns without
        // navigating.
        if (user == null) {
            ToastUtil.instance.show3(context, context.getString(R.string.data_error))
            return
        }

        intent.setClass(context, ChatActivity::class.java)
        intent.putExtra("im_chat_user", user)

        context.startActivity(intent)
        (context as Activity).overridePendingTransition(
            R.anim.nav_push_in_from_right,
            R.anim.nav_push_keep_out
        )
    }

    /**
     * IM聊天页面的特殊需求，跳转回来需要重新进入会议页面
     */
    fun setNeedBackToMeeting(tobeback: Boolean) {
        intent.putExtra("need_back_to_meeting", tobeback)
    }
}
