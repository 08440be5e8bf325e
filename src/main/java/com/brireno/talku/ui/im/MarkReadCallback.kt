/*
 * Logs whether a request to mark a C2C conversation as read succeeded or failed; markAsRead passes
 * one per call.
 */
package com.brireno.talku.ui.im

import com.brireno.talku.utils.Logger
import com.tencent.imsdk.v2.V2TIMCallback

class MarkReadCallback : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        Logger.instance.logInfo("talku_im_chat", "消息标记已读失败")
    }

    override fun onSuccess() {
        Logger.instance.logInfo("talku_im_chat", "消息标记已读成功")
    }
}
