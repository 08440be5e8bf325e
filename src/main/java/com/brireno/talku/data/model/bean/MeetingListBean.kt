package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 会话列表
 *
 */
@Keep
data class MeetingListBean(
    /**
     * 匹配人列表
     */
    var matchList: List<MeetingBean>,
    /**
     * 预约人列表
     */
    var scheduleList: List<MeetingBean>
) : Serializable
