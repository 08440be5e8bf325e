/*
 * Callback receiving a selected left and right talk item pair.
 */
package com.brireno.talku.ui.profile.callback

import com.brireno.talku.data.model.bean.TalkArrayBean

interface TalkPairCallback {

    fun onTalkPairSelected(leftTalk: TalkArrayBean, rightTalk: TalkArrayBean)
}
