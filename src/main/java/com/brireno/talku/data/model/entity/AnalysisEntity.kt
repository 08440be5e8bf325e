/*
 * Pairs a user with their past meetings; both stay null until set.
 */
package com.brireno.talku.data.model.entity

import com.brireno.talku.data.model.bean.MeetingCompleteBean
import com.brireno.talku.data.model.bean.UserBean

class AnalysisEntity {
    var user: UserBean? = null
    var historyMeetingList: List<MeetingCompleteBean>? = null
}
