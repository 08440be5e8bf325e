/*
 * Passes request and response through unchanged, logging both under the tag talku_http_request.
 */
package com.brireno.talku.network.interceptors

import com.brireno.talku.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and the status of its response.
 */
class LoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.logDebug("talku_http_request", "--> ${request.method} ${request.url}")
        // The reply line is written only after proceed returns, so a failing call logs just its
        // request.
        val response = chain.proceed(request)
        Logger.logDebug("talku_http_request", "<-- ${response.code} ${request.url}")
        return response
    }
}
