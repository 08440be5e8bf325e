package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 消息发送状态
 *
 */
@Keep
data class MessageSendStatusBean(
    /**
     * 1-可以发送
     * 2-不可发送
     */
    var canSendFlag: Int,
    /**
     * 发送不成功的提示
     */
    var canSendTips: String
) : Serializable
