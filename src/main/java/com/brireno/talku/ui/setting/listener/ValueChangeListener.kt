/*
 * Callback receiving an integer's new value together with its previous one.
 */
package com.brireno.talku.ui.setting.listener

interface ValueChangeListener {
    fun onChanged(current: Int, prev: Int)
}
