/*
 * A Serializable day that starts with no periods and with hasHotFlag false.
 */
package com.brireno.talku.data.model.entity

import com.brireno.talku.data.model.bean.MeetingScheduleBean
import java.io.Serializable

/**
 * 一天内可约的时段
 */
class SchedulePeriodEntity : Serializable {
    var hasHotFlag: Boolean = false
    var periods: List<MeetingScheduleBean> = emptyList()
}
