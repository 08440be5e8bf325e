/*
 * Adds the app's common parameters and the stored access token to requests passing through this
 * OkHttp interceptor, then sends them down the chain. GET requests receive them as query
 * parameters after empty-valued parameters are dropped. Form POST bodies receive them as form
 * fields, multipart bodies receive them as leading form-data parts, and empty or absent POST
 * bodies are replaced by a form that holds only the token. A non-null NO_AUTH_HEADER lookup keeps
 * the token out, and each rebuilt request drops that marker header. Every request, whatever its
 * method, then gets the App-OS, Accept-Language and X-Client-Time headers.
 */
package com.brireno.talku.network.interceptors

import android.text.TextUtils
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.constants.DeviceInfo
import com.brireno.talku.utils.DeviceUtils
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * HTTP Header拦截
 *
 */
class HeaderInterceptor : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceModel = DeviceInfo.manufacturer + ":" + DeviceInfo.model
        var request: Request = chain.request()
        val map: Map<String, List<String?>>? = request.headers.toMultimap()
        // A non-null needAuth suppresses accessToken in every branch below; the other common
        // parameters are still added.
        val needAuth: List<String?>? = map?.get("NO_AUTH_HEADER")

        // The token is read from shared preferences with "" as default, and the log shows only
        // whether it is empty, never the value.
        val accessToken = SPUtil.getString("key_access_token", "")
        Logger.logVerbose(
            "talku_http_request",
            "accessToken insert is " + if (accessToken.isEmpty()) "empty" else "***"
        )
        if ("GET" == request.method) {
            // 获取请求的URL
            val builder = request.url.newBuilder()
            val paraSize = request.url.querySize
            if (paraSize > 0) {
                for (index in 0 until paraSize) {
                    val key = request.url.queryParameterName(index)
                    val value = request.url.queryParameterValue(index)
                    // A parameter with no "=" has a null value, and isEmpty(null) is true, so it
                    // is removed as well.
                    if (TextUtils.isEmpty(value)) {
                        // This removes every value of that name, not just the empty one: for
                        // ?a=&a=1&b=2 both a entries go and only b=2 remains.
                        builder.removeAllQueryParameters(key)
                    }
                }
            }
            // 添加公共参数
            // 访问端
            builder.addQueryParameter("platform", "android")
            builder.addQueryParameter(
                "device",
                DeviceUtils.getAndroidId(TalkUApplication.application.applicationContext)
            )
            // 版本号
            builder.addQueryParameter(
                "appVersion", AppConfig.versionName
            )
            // 手机型号
            builder.addQueryParameter("deviceName", deviceModel)
            // 渠道
            builder.addQueryParameter("channel", TalkUApplication.channel)
            // 网络类型 wifi/2g/3g/4g
            builder.addQueryParameter(
                "network", DeviceUtils.getNetworkTypeName(
                    TalkUApplication.application
                )
            )
            // Android 系统版本号
            builder.addQueryParameter("systemVersion", DeviceInfo.osVersion)
            if (needAuth == null) {
                if (!TextUtils.isEmpty(accessToken)) {
                    //添加Key
                    builder.addQueryParameter("accessToken", accessToken)
                }
            }
            // Replacing the URL and removing the marker is done in one rebuild, so the server
            // never sees NO_AUTH_HEADER on GET.
            request =
                request.newBuilder().removeHeader("NO_AUTH_HEADER").url(builder.build())
                    .build()
        } else if ("POST" == request.method) {
            val body: RequestBody? = request.body
            if (body is FormBody) {
                val builder = FormBody.Builder()
                val paraSize = body.size
                if (paraSize > 0) {
                    for (index in 0 until paraSize) {
                        val key = body.encodedName(index)
                        val value = body.encodedValue(index)
                        // Names and values are copied in encoded form with addEncoded so they are
                        // not percent-encoded twice; for a=&b=1 only b=1 is kept, followed by the
                        // common fields.
                        if (value.isNotEmpty()) {
                            builder.addEncoded(key, value)
                        }
                    }
                }
                builder.add("platform", "android")
                builder.add("device", DeviceUtils.getAndroidId(TalkUApplication.application)!!)
                // 版本号
                builder.add("appVersion", AppConfig.versionName!!)
                // 手机型号
                builder.add("deviceName", deviceModel)
                // 渠道
                builder.add("channel", TalkUApplication.channel!!)
                // 网络类型 wifi/2g/3g/4g
                builder.add("network", DeviceUtils.getNetworkTypeName(TalkUApplication.application))
                // Android 系统版本号
                builder.add("systemVersion", DeviceInfo.osVersion!!)
                if (needAuth == null) {
                    if (!TextUtils.isEmpty(accessToken)) {
                        //添加Key
                        builder.add("accessToken", accessToken)
                    }
                }
                request =
                    request.newBuilder().removeHeader("NO_AUTH_HEADER").post(builder.build())
                        .build()

            } else if (body is MultipartBody) {
                val multiBuilder = MultipartBody.Builder()
                multiBuilder.setType(MultipartBody.FORM)
                multiBuilder.addFormDataPart("platform", "android")
                multiBuilder.addFormDataPart(
                    "device",
                    DeviceUtils.getAndroidId(TalkUApplication.application)!!
                )
                // 版本号
                multiBuilder.addFormDataPart("appVersion", AppConfig.versionName!!)
                // 手机型号
                multiBuilder.addFormDataPart("deviceName", deviceModel)
                // 渠道
                multiBuilder.addFormDataPart(
                    "channel",
                    TalkUApplication.channel!!
                )
                // 网络类型 wifi/2g/3g/4g
                multiBuilder.addFormDataPart(
                    "network",
                    DeviceUtils.getNetworkTypeName(TalkUApplication.application)
                )
                // Android 系统版本号
                multiBuilder.addFormDataPart("systemVersion", DeviceInfo.osVersion!!)
                if (needAuth == null) {
                    if (!TextUtils.isEmpty(accessToken)) {
                        //添加Key
                        multiBuilder.addFormDataPart("accessToken", accessToken)
                    }
                }
                // The caller's parts are appended in their original order; an empty parts list
                // gives the empty range 0..-1, so nothing is added.
                for (index in 0..body.parts.size - 1) {
                    multiBuilder.addPart(body.part(index))
                }
                request =
                    request.newBuilder().removeHeader("NO_AUTH_HEADER").post(
                        multiBuilder.build()
                    ).build()
            } else if (body == null || body.contentLength() == 0L) {
                // An empty POST body, or none, is replaced by a form body holding only
                // accessToken, or an empty form. Any other body is sent as it is.
                val formBodyBuilder = FormBody.Builder()
                if (needAuth == null) {
                    if (!TextUtils.isEmpty(accessToken)) {
                        formBodyBuilder.add("accessToken", accessToken)
                    }
                }
                request =
                    request.newBuilder().removeHeader("NO_AUTH_HEADER").post(
                        formBodyBuilder.build()
                    ).build()
            }
        }
        // ZZZ renders the zone offset as digits such as +0800 in the device's default time zone,
        // and Locale.US keeps the digits ASCII whatever the device locale.
        val clientTime = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZZZ",
            Locale.US
        ).format(Date())
        // addHeader appends rather than replaces, so a request that already has Accept-Language
        // sends both values.
        val builder = request.newBuilder()
        builder.addHeader("App-OS", "android")
        builder.addHeader("Accept-Language", "zh_CN")
        builder.addHeader("X-Client-Time", clientTime)
        return chain.proceed(builder.build())
    }
}
