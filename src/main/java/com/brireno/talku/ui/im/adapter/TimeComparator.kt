/*
 * Orders PushMessageEntity items by ascending time, and any other T throws at the cast.
 */
package com.brireno.talku.ui.im.adapter

import com.brireno.talku.data.model.entity.PushMessageEntity

import java.util.Comparator

class TimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PushMessageEntity).time, (o2 as PushMessageEntity).time)
    }
}
