/*
 * Gives an ItemCallback whose onItemNamed does nothing, so subclasses override only what they
 * need.
 */
package com.brireno.talku.ui.collectinfo.callback

import com.brireno.talku.ui.collectinfo.listener.ItemCallback

open class DefaultCallback : ItemCallback {
    override fun onItemNamed(id: Int, position: Int, name: String) {
        // ignore
    }
}
