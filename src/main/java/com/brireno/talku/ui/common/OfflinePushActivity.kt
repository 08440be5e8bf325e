/*
 * Handles a tapped offline push: parses the JSON "body" extra into an OfflinePushEntity, then
 * routes to its extra.openUrl through DRouter, or opens the main tab through the app config.
 */
package com.brireno.talku.ui.common

import android.content.Intent
import com.google.gson.Gson
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.entity.OfflinePushEntity
import com.brireno.talku.utils.Logger
import com.didi.drouter.api.DRouter
import com.umeng.message.UmengNotifyClickActivity

class OfflinePushActivity : UmengNotifyClickActivity() {
    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra("body")
        Logger.instance.logInfo("talku_", "this is OfflinePush body:$body")
        val sysPushMessage: OfflinePushEntity = Gson().fromJson(body, OfflinePushEntity::class.java)
        if (sysPushMessage.extra == null) {
            TalkUApplication.getAppConfig().openMainTab()
        } else {
            // A null extra and a null or empty openUrl both fall back to the main tab, so only a
            // non-empty url reaches DRouter.
            if (sysPushMessage.extra!!.openUrl.isNullOrEmpty()) {
                //打开默认界面
                TalkUApplication.getAppConfig().openMainTab()
            } else {
                DRouter.build(sysPushMessage.extra!!.openUrl).start(this)
            }
        }
        Logger.instance.logInfo("talku_", "this is OfflinePush body:$body")
    }
}
