package com.brireno.talku.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateLayout(@LayoutRes layoutResId: Int): View {
    // This ViewGroup supplies the layout params, but the view is not attached, so the caller must
    // add it.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
