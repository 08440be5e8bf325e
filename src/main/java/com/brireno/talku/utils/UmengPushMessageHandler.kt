/*
 * Customizes Umeng push handling. Custom messages pass their raw custom payload to
 * PushServiceManager. Notification building is logged and then left to the default. Notifications
 * that carry extras are posted through PushServiceManager instead of the default display.
 */
package com.brireno.talku.utils

import android.app.Notification
import android.content.Context
import com.google.gson.Gson
import com.brireno.talku.base.PushServiceManager
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

/**
 * 1.实现点击推送弹窗进入app后，进入app内的指定页面
 * 2.实现相关的自定义推送
 */
class UmengPushMessageHandler: UmengMessageHandler() {

    /**
     * 自定义消息的回调方法
     */
    override fun dealWithCustomMessage(context: Context?, msg: UMessage) {
        Logger.logInfo("talku_umeng", "dealWithCustomMessage" + Gson().toJson(msg))
        PushServiceManager.handlePushMessage(context, msg.custom)
    }

    /**
     * 自定义通知栏样式的回调方法
     */
    override fun getNotification(context: Context?, msg: UMessage?): Notification {
        Logger.logInfo("talku_umeng", "getNotification" + Gson().toJson(msg))
        return super.getNotification(context, msg)
    }

    /**
     * 自定义行为的回调处理
     */
    override fun dealWithNotificationMessage(context: Context?, msg: UMessage) {
        Logger.logInfo("talku_umeng", "dealWithNotificationMessage")
        // Any non-null extras map takes this branch even if it has no "openUrl" entry; type is
        // always 0 here and the body text becomes the content.
        if (msg.extra != null) {
            val entity = PushMessageEntity()
            entity.type = 0
            entity.openUrl = msg.extra.get("openUrl")
            entity.content = msg.text
            PushServiceManager.postNotification(context, entity)
        } else {
            // Only notifications without extras get the SDK's default handling.
            super.dealWithNotificationMessage(context, msg)
        }
    }
}
