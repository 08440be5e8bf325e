package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 会话状态
 *
 */
@Keep
data class MessageMeetingStatusBean(
    /**
     * 1-我确认了时间
     * 2-我取消了时间
     */
    var confirmFlag: Int
) : Serializable
