/*
 * Maps a JSON message with capitalized keys such as Content, MidStr and User onto a serializable
 * data class, and parses such text through a Gson helper that yields null on malformed JSON.
 */
package com.brireno.talku.data.model.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.brireno.talku.data.model.bean.UserBean
import java.io.Serializable
import java.lang.reflect.Type

/**
 * Keep stops shrinking from removing or renaming this class, which Gson's reflection relies on.
 */
@Keep
data class XmppMessage(
    @SerializedName("Content")
    var content: String,
    @SerializedName("MidStr")
    var midStr: String,
    @SerializedName("Status")
    var status: Int,
    @SerializedName("Title")
    var title: String,
    @SerializedName("Type")
    var type: Int,
    @SerializedName("User")
    var user: UserBean,

    @SerializedName("MeetingTime")
    var meetingTime: Long,
    //webrtc url
    @SerializedName("Url")
    var url: String?,
    //1.系统通知,2.恋友动态,3.恋友消息,4.陌生人消息
    @SerializedName("NotifyFlag")
    var notifyFlag: Int
) : Serializable {


    companion object {
        /**
         * json 转成 XmppMessage
         */
        fun jsonToXmppMessage(source: String?): XmppMessage? {
            val gson = Gson()
            // For this non-generic class the token's type is simply XmppMessage.
            val type: Type = object : TypeToken<XmppMessage>() {}.type
            return try {
                // Gson returns null for null or empty input instead of throwing, hence the
                // nullable cast.
                gson.fromJson(source, type) as XmppMessage?
            } catch (e: JsonSyntaxException) {
                // Only syntax errors are caught here; other exceptions reach the caller.
                e.printStackTrace()
                null

            }

        }
    }
}
