package com.brireno.talku.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.brireno.talku.BuildConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.concurrent.thread

/**
 * 微信分享: sends a web page or a mini-program card to WeChat. WeChat answers in
 * wxapi.WXEntryActivity.
 */
object ShareManager {

    /**
     * type 1 shares to a WeChat chat (friends), any other type to Moments. The thumb is compressed
     * into the message before this returns, so the caller may recycle it afterwards.
     */
    fun share(activity: Activity, type: Int, url: String, title: String, description: String, thumb: Bitmap) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        message.thumbData = GlideImageLoader.compressBitmap(thumb)
        val scene = if (type == 1) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        send(activity, message, "webpage", scene)
    }

    /**
     * Shares a mini-program card to a WeChat chat; webPageUrl is the page older WeChat versions open
     * instead. The picture is downloaded first, off the main thread.
     */
    fun shareToMiniProgram(
        context: Context,
        webPageUrl: String?,
        userName: String?,
        path: String?,
        title: String?,
        description: String?,
        picUrl: String?,
        withShareTicket: Boolean?,
        miniProgramType: Int
    ) {
        val appContext = context.applicationContext
        thread {
            val miniProgram = WXMiniProgramObject()
            miniProgram.webpageUrl = webPageUrl
            miniProgram.userName = userName
            miniProgram.path = path
            miniProgram.withShareTicket = withShareTicket ?: false
            miniProgram.miniprogramType = miniProgramType
            val message = WXMediaMessage(miniProgram)
            message.title = title
            message.description = description
            // A picture that can't be loaded leaves the card without a thumb.
            val picture = runCatching {
                Glide.with(appContext).asBitmap().load(picUrl).submit().get()
            }.getOrNull()
            picture?.let { message.thumbData = GlideImageLoader.compressBitmap(it) }
            send(appContext, message, "miniProgram", SendMessageToWX.Req.WXSceneSession)
        }
    }

    private fun send(context: Context, message: WXMediaMessage, transaction: String, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context, BuildConfig.WECHAT_APP_ID, false)
        api.registerApp(BuildConfig.WECHAT_APP_ID)
        val req = SendMessageToWX.Req()
        req.transaction = transaction + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        api.sendReq(req)
    }
}
