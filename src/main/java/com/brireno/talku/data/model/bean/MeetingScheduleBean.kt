package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 约会时间
 *
 */
@Keep
data class MeetingScheduleBean(
    val id: Int,
    /**
     * 热门标记
     */
    val hotFlag: Int,
    /**
     * 约会时间戳
     */
    val scheduleTime: Long,

    /**
     * 是否被选中
     */
    var isSelected: Boolean = false
) : Serializable {
    /**
     * 日期
     */
    var date: String? = null

    /**
     * 周
     */
    var dayOfWeek: String? = null

    /**
     * 时
     */
    var hourOfDay: String? = null

    /**
     * 分
     */
    var minuteOfHour: String? = null

    /**
     * 天
     */
    var dayOfMonth: String? = null

    /**
     * 月
     */
    var monthOfYear: String? = null

}
