/*
 * Runs the same success check as setUpCardConfirmFlag, but a missing status does not throw and the
 * card still gets a flag. A non-SUCCESS result leaves the card unchanged.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.MessageMeetingStatusBean
import com.brireno.talku.network.ResponseErrorCode

suspend inline fun setUpCardConfirmFlagDefault(it: BaseResp<*>, adapter: MessageAdapter, binding: ViewBinding) {
    if (it.result == ResponseErrorCode.SUCCESS.code) {
        // Non-null data of another type still fails this cast.
        val meetingStatus: MessageMeetingStatusBean? = it.data as MessageMeetingStatusBean?
        // Falls back to flag 0 when the response carries no status
        adapter.switchCardStatus(binding, meetingStatus?.confirmFlag ?: 0)
    }
}
