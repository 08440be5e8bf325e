/*
 * Callback interface that receives one string of input text.
 */
package com.brireno.talku.ui.widget.meeting.listener

interface InputListener {
    fun onInput(input: String)
}
