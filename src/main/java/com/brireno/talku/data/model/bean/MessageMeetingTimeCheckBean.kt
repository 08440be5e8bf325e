/*
 * Serializable meeting-time check result: a check flag and a confirmation flag.
 */
package com.brireno.talku.data.model.bean

import java.io.Serializable

data class MessageMeetingTimeCheckBean(
    val checkFlag: Int,
    /**
     * 1-已确认
     * 2-已取消
     */
    val confirmFlag: Int,
) : Serializable
