package com.brireno.talku.network.interceptors

import com.brireno.talku.constants.Constants
import com.brireno.talku.utils.TextCipher
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * A response whose JSON carries a non-empty "encrypt" field has it decrypted and put in place of
 * "data", so the converters always read a plain BaseResp.
 */
class EncryptResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val text = body.string()
        val json = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            null
        }
        val encrypt = (json as? JsonObject)?.get("encrypt")?.takeIf { !it.isJsonNull }?.asString
        val result = if (encrypt.isNullOrEmpty()) {
            text
        } else {
            val obj = json as JsonObject
            obj.add("data", JsonParser.parseString(TextCipher.decrypt(Constants.getCachedKey(), encrypt)))
            obj.remove("encrypt")
            obj.toString()
        }
        return response.newBuilder().body(result.toResponseBody(body.contentType())).build()
    }
}
