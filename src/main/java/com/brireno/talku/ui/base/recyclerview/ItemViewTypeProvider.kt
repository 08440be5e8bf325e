/*
 * Lets each list item name the view type used to display it.
 */
package com.brireno.talku.ui.base.recyclerview

interface ItemViewTypeProvider {
    fun getItemViewType(): Int
}
