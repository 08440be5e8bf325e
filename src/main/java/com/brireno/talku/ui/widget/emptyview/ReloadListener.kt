/*
 * Callback a CommonEmptyView invokes when its reload text is tapped.
 */
package com.brireno.talku.ui.widget.emptyview

interface ReloadListener {

    fun onReload()

}
