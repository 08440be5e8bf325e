/*
 * Lets a listener receive a switch's new enabled state after it toggles.
 */
package com.brireno.talku.ui.main.callback

/**
 * 切换回调
 */
interface ToggleCallback {
    fun onToggled(enabled: Boolean)
}
