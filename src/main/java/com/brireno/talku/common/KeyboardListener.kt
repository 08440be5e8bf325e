/*
 * Callback pair that setKeyboardListener fires when the visible window height changes.
 */
package com.brireno.talku.common

interface KeyboardListener {
    fun onKeyboardShown()

    fun onKeyboardHidden()
}
