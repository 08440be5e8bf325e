/*
 * Receives incoming IM messages and routes one-to-one messages to an in-app bus channel when a
 * ChatActivity is in front, or to a system notification otherwise. Revocations and read receipts
 * are accepted but ignored.
 */
package com.brireno.talku.utils.im

import android.text.TextUtils
import com.google.gson.Gson
import com.brireno.talku.base.ActivityStack
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.PushServiceManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.ui.im.ChatActivity
import com.brireno.talku.utils.Logger
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt

class MessageListener : V2TIMAdvancedMsgListener() {

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        Logger.logVerbose("talku_im_chat", "onReceiveNewMessage:${Gson().toJson(msg)}")

        dispatchMessage(msg)
    }

    override fun onRecvMessageRevoked(msgID: String) {}

    override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {}

    private fun dispatchMessage(message: V2TIMMessage) {
        // Any message carrying a group ID stops here, so only one-to-one messages reach the chat
        // screen or notifications.
        if (message.groupID != null || !TextUtils.isEmpty(message.groupID)) {
            return
        }
        if (ActivityStack.instance.currentActivity() is ChatActivity) { //在聊天界面,但是不一定是这个人的信息页面
            val channel = BusManager.getInstance().getChannel(
                "new_im_message",
                V2TIMMessage::class.java
            )
            channel.postValue(message)

        } else {
            // Outside the chat screen the message becomes a push notification built from the app
            // configuration.
            val config = TalkUApplication.getAppConfig()
            PushServiceManager.notifyChatMessage(config, message)
        }
    }

}
