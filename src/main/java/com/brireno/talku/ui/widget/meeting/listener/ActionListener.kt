/*
 * Callback interface for typed text plus a separate action event.
 */
package com.brireno.talku.ui.widget.meeting.listener

interface ActionListener {
    fun onInput(input: String)
    fun onAction()
}
