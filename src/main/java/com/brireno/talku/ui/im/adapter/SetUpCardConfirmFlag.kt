/*
 * Applies the confirmFlag of a successful meeting status response to the card; any other result
 * code leaves the card as it is.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.MessageMeetingStatusBean
import com.brireno.talku.network.ResponseErrorCode

suspend inline fun setUpCardConfirmFlag(it: BaseResp<*>, adapter: MessageAdapter, binding: ViewBinding) {
    if (it.result == ResponseErrorCode.SUCCESS.code) {
        // On a successful result, null data throws NullPointerException at the !! below.
        val meetingStatus: MessageMeetingStatusBean? = it.data as MessageMeetingStatusBean?
        adapter.switchCardStatus(binding, meetingStatus!!.confirmFlag)
    }
}
