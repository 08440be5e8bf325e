/*
 * Carries one meeting record as a serializable data class and turns its status code into a list
 * view type through getItemViewType, which compares status against the MeetingState constants; a
 * record built without a status counts as MATCHING.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import com.brireno.talku.ui.base.recyclerview.ItemViewTypeProvider
import java.io.Serializable

/**
 * 约见数据
 */
@Keep
data class MeetingBean(
    val evaluateFlag: Int,//0未评价 1已评价
    /*
     * 0未知角色/未超时  1撮合师    2用户  3撮合师未确认 4用户未确认
     */
    val matchConfirmFlag: Int,
    val confirmFlag: Int,
    var matchUser: UserBean? = null,//约见条目下的匹配的用户
    var consult: String? = null,//咨询文档
    var matchConsult: String? = null,//给匹配用户的咨询信息
    var matchUserTalkArray: List<TalkArrayBean>? = null,
    var matchUserTopicArray: List<TopicArrayBean>? = null,
    val meetingTime: Long,
    var serverTime: Long,//服务器时间
    var meetingMinutes: Int = 45,//约见时长
    var roomId: String?,//约见聊天id
    val midStr: String,
    val seq: Int,
    val status: Int = 0,//约见状态 0未匹配 1已匹配 2已确认 3已取消 4已完成
    var talk: String? = null,
    var topicArray: List<TopicArrayBean>? = null,
    val editFlag: Int = 0//1可修改
) : Serializable, ItemViewTypeProvider {
    /**
     * These values match the status codes 0 to 4 listed on the status field, so they must change
     * together with them.
     */
    object MeetingState {
        const val MATCHING = 0
        const val MATCHED = 1
        const val CONFIRMED = 2
        const val CANCELED = 3
        const val COMPLETED = 4
    }

    /**
     * Only 0, 1 and 2 get their own types (5, 6, 7); status 3 (CANCELED), 4 (COMPLETED) or any
     * unknown code falls to 8, so cancelled and completed meetings share one view type.
     */
    override fun getItemViewType(): Int {
        return when (status) {
            MeetingState.MATCHING -> 5
            MeetingState.MATCHED -> 6
            MeetingState.CONFIRMED -> 7
            else -> 8
        }
    }

}
