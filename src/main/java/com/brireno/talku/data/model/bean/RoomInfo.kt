/*
 * Describes a room with its counts, names and member list; @Keep stops the shrinker from renaming
 * it, and it is Serializable.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomInfo(
    var joinCount: Int,
    var privateFlag: Int,
    var roomId: Int,
    var roomName: String,
    var speakCount: Int,
    var uidStr: String,
    var userList: List<UserBean>
) : Serializable
