/*
 * Sets up the Umeng SDKs for the app. App key, channel and message secret are read from manifest
 * meta-data. Analytics is started with automatic page collection, the push message handler is
 * installed and push registration begins, with its result going to UmengRegisterCallback. Page
 * start and end events are forwarded to MobclickAgent by name.
 */
package com.brireno.talku.utils

import android.content.Context
import android.content.pm.PackageManager
import com.brireno.talku.R
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import org.json.JSONObject

object UmengManager {
    /**
     * 统一的初始化
     */
    fun init(context: Context) {
        initUmeng(context)
    }

    private fun initUmeng(context: Context) {
        UMConfigure.setLogEnabled(false)
        // Each value comes from manifest meta-data, and a missing key reaches UMConfigure.init as
        // null.
        UMConfigure.init(context, getMetaData(
            context,
            "UMENG_APPKEY"
        ), getMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, getMetaData(
            context,
            "UMENG_MESSAGE_SECRET"
        ))
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        // The device info is only logged here.
        val deviceInfo = getDeviceInfo(context)
        Logger.logVerbose("talku_umeng", "deviceInfo: $deviceInfo")

        // initPush installs the message handler before register is called below.
        initPush(context)
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.notificationChannelName = context.getString(R.string.title_notification_channel_default_text)
        //注册推送服务
        mPushAgent.register(UmengRegisterCallback(context))
    }

    private fun initPush(context: Context) {
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.notificationChannelName = context.getString(R.string.title_notification_channel_default_text)
        //设置自定义消息接收后的行为
        mPushAgent.messageHandler = UmengPushMessageHandler()
    }

    /**
     * 获取Umeng的相关参数
     */
    fun getMetaData(context: Context, key: String): String? {
        try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val obj = appInfo.metaData[key]
            // Numeric meta-data values come back as Int, so a value of 12345 is returned as
            // "12345"; strings pass through unchanged and any other type yields null.
            return if (obj is Int) {
                obj.toLong().toString()
            } else {
                obj as? String
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught; the method then returns null.
            Logger.logTrace("talku_umeng", "[$key] not found in the AndroidManifest.xml")
        }
        return null
    }

    /**
     * 获取当前设备信息
     */
    fun getDeviceInfo(context: Context): String? {
        try {
            // With a null Android ID, org.json's put leaves device_id out, so the result is "{}".
            val json = JSONObject()
            val device_id: String? = DeviceUtils.getAndroidId(context)
            json.put("device_id", device_id)
            return json.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun onPageEnd(pageName: String) {
        Logger.logVerbose("talku_umeng", "onPageEnd:$pageName")
        // onPageStart and onPageEnd pass the page name to MobclickAgent unchanged, so a page is
        // bracketed by calls with the same name.
        MobclickAgent.onPageEnd(pageName)
    }

    fun onPageStart(pageName: String) {
        Logger.logVerbose("talku_umeng", "onPageStart:$pageName")
        MobclickAgent.onPageStart(pageName)
    }
}
