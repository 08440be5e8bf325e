package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 约见预约检查数据
 */
@Keep
data class MeetingCheckBean(
    val meetingLimitCount: Int,//约见上限
    val nextWeekFlag: Int,//是否支持预约下周
    val orderFlag: Int,//约见预约功能开关 0预约功能关闭 1预约功能开启  6已用约见额度达到上限
    var perfectFlag: Int?,
    var profileFlag: Int?,
    val guideStep: Int,//引导语阶段
    val guideTips1: String,
    val guideTips2: String,
    var absentReason: List<String>
) : Serializable {
}
