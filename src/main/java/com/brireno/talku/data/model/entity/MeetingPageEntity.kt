/*
 * Groups a check result, a meeting list and the schedule days; each stays null until filled.
 */
package com.brireno.talku.data.model.entity

import com.brireno.talku.data.model.bean.MeetingCheckBean
import com.brireno.talku.data.model.bean.MeetingListBean

class MeetingPageEntity {
    var checkBean: MeetingCheckBean? = null
    var meetingListBean: MeetingListBean? = null
    var scheduleEntities: List<SchedulePeriodEntity>? = null
}
