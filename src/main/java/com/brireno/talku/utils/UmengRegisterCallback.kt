/*
 * Receives the result of the push registration started by UmengManager. A successful device token
 * is cached under "push_device_token" and passed to PushServiceManager.requestUpdatePushToken,
 * while a failure is only logged.
 */
package com.brireno.talku.utils

import android.content.Context
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.PushServiceManager
import com.umeng.message.IUmengRegisterCallback

class UmengRegisterCallback(private val context: Context) : IUmengRegisterCallback {
    override fun onSuccess(deviceToken: String) {
        Logger.logInfo("talku_umeng", "注册成功：deviceToken：-------->  $deviceToken")
        //缓存token
        BasicDataManager.putPreferenceString(context, "push_device_token", deviceToken)
        PushServiceManager.requestUpdatePushToken(context, deviceToken)
    }

    override fun onFailure(code: String, message: String) {
        Logger.logDebug("talku_umeng", "注册失败：-------->  s:$code,s1:$message")
    }
}
