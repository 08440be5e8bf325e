package com.brireno.talku.ui.meeting.listener

/**
 * Tap on a report reason row: its position and text.
 */
interface OnReportReasonClickListener {
    fun onReasonClick(position: Int, reason: String)
}
