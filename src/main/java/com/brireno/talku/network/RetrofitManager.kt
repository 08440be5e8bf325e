/*
 * Builds one OkHttpClient and Retrofit pair inside a lazily created singleton and hands out API
 * service proxies made from it. The client runs the header, response and logging interceptors,
 * connects without any proxy, and can send Weibo requests to another host. Retrofit resolves
 * relative paths against ApiConstants.API_URL and parses bodies with Gson. Each service proxy is
 * created on first access and reused after that.
 */
package com.brireno.talku.network

import com.brireno.talku.constants.ApiConstants
import com.brireno.talku.network.api.CommonApi
import com.brireno.talku.network.api.HomeFeedApi
import com.brireno.talku.network.api.MeetingApi
import com.brireno.talku.network.api.MessageApi
import com.brireno.talku.network.api.RoomApi
import com.brireno.talku.network.api.UserApi
import com.brireno.talku.network.interceptors.EncryptResponseInterceptor
import com.brireno.talku.network.interceptors.HeaderInterceptor
import com.brireno.talku.network.interceptors.LoggerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor()
{
    private val retrofit: Retrofit
    private val okHttpClient: OkHttpClient

    companion object
    {
        // By default, by lazy initializes under a lock, so concurrent first calls still build only
        // one instance.
        val instance: RetrofitManager by lazy { RetrofitManager() }
    }

    init
    {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added, once per call, while the
        // network interceptor added below sees each real network request, redirects included.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(EncryptResponseInterceptor())
        builder.addNetworkInterceptor(LoggerInterceptor())
        builder.proxySelector(RetrofitManagerProxySelector())
        // The system property talku.weibo.url points Weibo's user-info calls at another server.
        System.getProperty("talku.weibo.url")?.toHttpUrlOrNull()?.let { weibo ->
            builder.addInterceptor { chain ->
                val url = chain.request().url
                // Only requests to api.weibo.com are rewritten: path and query stay, while scheme,
                // host and port come from the property. Because this interceptor is added after
                // the other application interceptors, it receives the request they produced.
                chain.proceed(if (url.host != "api.weibo.com") chain.request() else chain.request().newBuilder()
                    .url(url.newBuilder().scheme(weibo.scheme).host(weibo.host).port(weibo.port).build()).build())
            }
        }
        builder.callTimeout(15, TimeUnit.SECONDS)
        okHttpClient = builder.build()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiConstants.API_URL)
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofit = retrofitBuilder.build()
    }

    val commonService: CommonApi by lazy { retrofit.create(CommonApi::class.java) }

    val userService: UserApi by lazy { retrofit.create(UserApi::class.java) }

    val roomService: RoomApi by lazy { retrofit.create(RoomApi::class.java) }

    val homeService: HomeFeedApi by lazy { retrofit.create(HomeFeedApi::class.java) }

    val meetingService: MeetingApi by lazy { retrofit.create(MeetingApi::class.java) }

    val messageService: MessageApi by lazy { retrofit.create(MessageApi::class.java) }
}
