package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 咨询完成之后的数据
 */
@Keep
data class MeetingCompleteBean(
    val content: String,
    var evaluate: EvaluateBean?,
    val evaluateFlag: Int,//是否评价咨询结果 0未评价 1已评价
    val matchUser: UserBean,
    val meetingTime: Long,
    val midStr: String
) : Serializable {
}
