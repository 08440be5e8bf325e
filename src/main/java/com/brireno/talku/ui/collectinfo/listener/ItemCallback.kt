/*
 * Callback that reports an item by id and position, together with a name.
 */
package com.brireno.talku.ui.collectinfo.listener

interface ItemCallback {
    fun onItemNamed(id: Int, position: Int, name: String)
}
