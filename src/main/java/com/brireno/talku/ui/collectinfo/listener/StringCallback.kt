/*
 * Single-method callback that passes a changed text value to its listener.
 */
package com.brireno.talku.ui.collectinfo.listener

interface StringCallback {
    fun onTextChanged(value: String)
}
