/*
 * Lets callers choose how many grid spans the item at a position occupies.
 */
package com.brireno.talku.ui.base.recyclerview

import androidx.recyclerview.widget.GridLayoutManager

interface SpanSizeLookup {
    fun getSpanSize(layoutManager: GridLayoutManager, position: Int, itemCount: Int):Int
}
