/*
 * Application class that initializes app-wide services and exposes the single instance. onCreate
 * stores the instance in a set-once delegate, loads device and version info, and registers
 * lifecycle callbacks that track whether any activity is started. It then starts InitTask, which
 * sets up the toast layout, analytics, crash reporting, upgrade checks, vendor push registration,
 * routing and the IM message listener off the main thread. requestAppEnvAndTool applies cached
 * server config first and then refreshes it from the network, rewriting the shared URL settings.
 */
package com.brireno.talku.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.didi.drouter.api.DRouter
import com.brireno.talku.R
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.constants.DeviceInfo
import com.brireno.talku.constants.UrlConfig
import com.brireno.talku.data.model.bean.CommonAppTool
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.start.StartActivity
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SoundPlayer
import com.brireno.talku.utils.ToastUtil
import com.brireno.talku.utils.UmengManager
import com.brireno.talku.utils.im.ImMessenger
import com.brireno.talku.utils.im.MessageListener
import com.brireno.talku.utils.im.TIMManager
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * @Description: 全局应用程序
 */
class TalkUApplication : MultiDexApplication() {
    /**
     * Holds the SoundPlayer passed to setsSoundConfig; onLowMemory calls stopAll on it when set.
     */
    var appConfig: SoundPlayer? = null
    //是否运行在前台
    var inForeground = false

    companion object {
        /**
         * Reading instance before onCreate assigns it throws IllegalStateException, and a second
         * assignment fails the check.
         */
        private val instanceHolder = InitOnceProperty<TalkUApplication>()
        private var instance by instanceHolder
        /**
         * application, instance(), getAppConfig() and getAppContext() all return the same object.
         */
        val application: TalkUApplication
            get() = instance
        fun instance(): TalkUApplication = instance
        fun getAppConfig(): TalkUApplication = instance
        fun getAppContext(): Context = instance
        /**
         * Filled from the UMENG_CHANNEL meta-data by InitTask on a background thread; null until
         * that runs.
         */
        var channel: String? = null

        /**
         * Returns the meta-data value as text, so an integer entry 123 yields "123". A missing key
         * or missing package info throws RuntimeException instead of returning a default.
         */
        fun getMetaDataValue(ctx: Context, key: String): String {
            var value: String
            val packageManager = ctx.packageManager
            var applicationInfo: ApplicationInfo
            try {
                applicationInfo = packageManager.getApplicationInfo(
                    ctx.packageName, PackageManager.GET_META_DATA
                )
                val obj = applicationInfo.metaData?.get(key) ?: throw RuntimeException(
                    "The name '" + key + "' is not defined in the manifest file's meta data."
                )
                value = obj.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException(
                    "Could not read the name in the manifest file.", e
                )
            }
            return value
        }
    }

    fun setsSoundConfig(config: SoundPlayer?) {
        appConfig = config
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context, not from an activity; tabId 1 is passed to MainActivity as an extra.
     */
    fun openMainTab() {
        val intent = Intent(application, MainActivity::class.java)
        intent.putExtra("tabId", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        instance.startActivity(intent)
    }

    //重启到启动页面
    fun restartToStart() {
        // Logs out before restarting. NEW_TASK with CLEAR_TASK discards the existing back stack,
        // so StartActivity becomes the only activity.
        BasicDataManager.logout(application)
        val intent = Intent(application, StartActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    //请求服务器配置
    fun requestAppEnvAndTool(ctx: Context) {
        // A cached config with a non-empty apiUrl is applied at once, so the URLs are set before
        // the network answer arrives.
        val local = BasicDataManager.getCommonAppTools(ctx)
        if (!TextUtils.isEmpty(local.apiUrl)) {
            updateAppConfigs(local)
        }
        val coroutineScope = CoroutineScope(Dispatchers.IO) //创建协程上下文
        // On success the fresh config replaces webBaseUrl, is saved for the next launch and is
        // applied. Any exception goes to ErrorHandler, which only logs, leaving the cached URLs in
        // place. The scope is created per call and is never cancelled.
        coroutineScope.launch(ErrorHandler()) {
            val result = CommonRepository.getInstanceLazy().getAppCommonTool()
            AppConfig.webBaseUrl = result.webUrl
            BasicDataManager.saveCommonAppTools(ctx, result)
            updateAppConfigs(result)
        }
    }

    /**
     * 为Application配置更新选项
     */
    private fun configureBeta() {
        // 打开应用更新
        Beta.autoCheckAppUpgrade = true
        // 设置应用更新的检测时机
        Beta.upgradeCheckPeriod = 60 * 1000L
        // 设置图标
        Beta.largeIconId = R.mipmap.ic_launcher
        Beta.smallIconId = R.mipmap.ic_launcher
        Beta.defaultBannerId = R.mipmap.ic_launcher
        // 设置APP存储文件夹
        Beta.storageDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // 设置自定义升级对话框
        Beta.upgradeDialogLayoutId = R.layout.layout_update_check_dialog
    }

    /**
     * Writes the three shared URL settings. baseUrl gets a trailing slash when it is missing:
     * "host/api" becomes "host/api/", while "host/api/" stays unchanged.
     */
    private fun updateAppConfigs(tool: CommonAppTool) {
        Logger.logVerbose(
            "talku_", "updateAppConfigsFromWeb!"
        )
        UrlConfig.baseUrl = if (tool.apiUrl.endsWith("/")) tool.apiUrl else tool.apiUrl + "/"
        UrlConfig.ossBaseUrl = tool.resourceUrl
        UrlConfig.reserved = tool.webUrl
    }

    override fun onCreate() {
        super.onCreate()
        // Must run first, because InitTask and the companion accessors read instance, and the
        // set-once delegate rejects a second assignment.
        instance = this
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        DeviceInfo.loadDeviceInfo(this)
        AppConfig.loadVersionInfo(this)
        // startedCount counts activities that are started but not yet stopped. Example: A starts
        // (0 to 1, foreground), B starts (2), A stops (1, still foreground), B stops (0,
        // background). Switching screens does not reach 0 here, because the next activity starts
        // before the previous one stops.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // 前台运行计数器
            private var startedCount = 0
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                if (startedCount == 0) { // 切换至前台
                    inForeground = true
                }
                startedCount++
            }

            override fun onActivityResumed(activity: Activity) {
                // push is called on every resume, including repeated resumes of the same activity.
                ActivityStack.getInstance().push(activity)
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount == 0) { // 切换至后台
                    // PushServiceManager reads inForeground to choose between in-app reminder
                    // delivery and a system notification.
                    inForeground = false
                    // 取消IM消息重试
                    TIMManager.getInstance(activity).cancelRetryTimer()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // 在后台线程执行初始化
        InitTask().execute()
        // 初始化通知
        AndroidNotify.getOrCreate(this)
    }

    /**
     * stopAll runs only when a SoundPlayer was set, and super.onLowMemory runs after it.
     */
    override fun onLowMemory() {
        Logger.logInfo("talku_", "Memory is low, clearing the memory cache...")
        if (appConfig != null) {
            appConfig!!.stopAll()
        }
        super.onLowMemory()
    }

    /**
     * As an inner class the task holds a reference to the Application, which outlives the task.
     */
    @SuppressLint("StaticFieldLeak")
    inner class InitTask : AsyncTask<String, Int, Any?>() {
        /**
         * Steps run in this order on the worker thread: channel is read before CrashReport uses
         * it, and configureBeta sets upgrade options before Bugly.init. If UMENG_CHANNEL is
         * absent, getMetaDataValue throws and every later step in this task is skipped.
         */
        override fun doInBackground(vararg params: String): Any? {
            ToastUtil.setLayoutId(R.layout.layout_toast)
            ToastUtil.setTextViewId(R.id.message)
            channel = getMetaDataValue(
                applicationContext,
                "UMENG_CHANNEL"
            )

            // 初始化通知
            AndroidNotify.getOrCreate(instance) // 立即创建通知管理器
            // 初始化Umeng
            UmengManager.init(instance)
            // 为Application配置更新选项
            configureBeta()
            // 初始化Bugly
            Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
            CrashReport.setAppChannel(
                applicationContext,
                channel
            ) // 设置Bugly渠道
            //小米推送初始化
            MiPushRegistar.register(
                applicationContext,
                "YOUR_XIAOMI_APP_ID",
                "YOUR_XIAOMI_APP_KEY"
            )
            //华为推送初始化
            HuaWeiRegister.register(instance)
            //魅族推送初始化
            MeizuRegister.register(
                applicationContext,
                "YOUR_MEIZU_APP_ID",
                "YOUR_MEIZU_APP_KEY"
            )
            //oppo推送初始化
            OppoRegister.register(
                applicationContext,
                "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET"
            )
            //vivo推送初始化
            VivoRegister.register(applicationContext)
            // 页面路由
            DRouter.init(instance)
            // The IM message listener is registered last, after routing is initialized.
            ImMessenger.getOrCreate().addMessageListener(
                MessageListener()
            ) // 注册消息接收监听
            // The task result is never used.
            return null
        }
    }

    /**
     * 自定义协程异常捕获类
     */
    class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Logs the exception's localized message and does not rethrow, so the failed coroutine
         * ends without updating the config.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logDebug("talku_http_request", exception.localizedMessage)
        }
    }

    /**
     * Set-once holder for the application instance: getValue throws until setValue has run, and
     * setValue throws on a second call.
     */
    private class InitOnceProperty<T> : ReadWriteProperty<Any?, T> {
        private var application: T? = null
        override fun getValue(
            thisRef: Any?, property: KProperty<*>
        ): T {
            return application
                ?: throw IllegalStateException("application not initialized")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: T
        ) {
            check(application == null) { "application already initialized" }
            application = value
        }
    }
}
