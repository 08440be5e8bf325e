/*
 * Callback that receives a numeric status code and a text description.
 */
package com.brireno.talku.ui.meeting.listener

interface ResultListener {
    fun onResult(statusCode: Int, desc: String)
}
