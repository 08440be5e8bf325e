/*
 * Describes a user as received from the server, where JSON isMyself maps onto myself. As
 * Serializable, it can be serialized only if each nested bean it holds at that moment is
 * Serializable too. Most fields are nullable or defaulted, so uidStr and avatar must be supplied.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户数据
 */
@Keep
data class UserBean(
    var uidStr: String,
    var nickName: String? = null,
    var avatar: AvatarBean,
    var introduce: String? = null,
    var city: String? = null,
    var province: String? = null,
    var industry: ProfessionBean? = null,
    var workingYears: ExperienceBean? = null,
    var coins: Int? = null,
    var meetingCount: Int? = null,
    var weekCount: Int? = null,
    var chatFlag: Int? = null,
    var likeCardFlag: Int = 0,
    var inviter: UserBean? = null,
    var talkArray: List<TalkArrayBean>? = null,
    var topicArray: List<TopicArrayBean> = emptyList(),
    //大于0表示是自己
    @SerializedName("isMyself")
    var myself: Int = 0
) : Serializable {

    /**
     * Exposes the flag under its JSON name as a getter; it returns the Int unchanged, not a
     * Boolean.
     */
    fun isMyself(): Int = myself

    companion object {
        /**
         * A blank user whose avatar is never null.
         */
        fun fakeData(): UserBean = UserBean("", avatar = AvatarBean(0, "", 0))
    }
}
