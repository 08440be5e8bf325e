/*
 * Receives the result of an IM logout and writes a verbose log line only, discarding any error
 * code and message.
 */
package com.brireno.talku.utils.im

import com.brireno.talku.utils.Logger
import com.tencent.imsdk.v2.V2TIMCallback

internal class LogoutCallback : V2TIMCallback {

    override fun onError(code: Int, message: String) {
        Logger.logVerbose("talku_im_chat", "logoutIM is OnError!")

    }

    override fun onSuccess() {
        Logger.logVerbose("talku_im_chat", "logoutIM is OK!")

    }
}
