package com.brireno.talku.constants

object ApiConstants {
    /**
     * The API base URL, ending in "/": the server-given one once TalkUApplication has applied it.
     */
    val API_URL: String
        get() = UrlConfig.baseUrl
}
