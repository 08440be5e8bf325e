/*
 * Callback interface that receives a single string result.
 */
package com.brireno.talku.ui.widget.meeting.listener

interface ResultListener {
    fun onResult(result: String)
}
