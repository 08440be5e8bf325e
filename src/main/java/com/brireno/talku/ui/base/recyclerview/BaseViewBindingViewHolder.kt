/*
 * Wraps a row view together with an optional binding that defaults to null.
 */
package com.brireno.talku.ui.base.recyclerview

import android.view.View
import androidx.viewbinding.ViewBinding

class BaseViewBindingViewHolder<VB: ViewBinding> @JvmOverloads constructor(view: View, val binding: VB? = null) : BaseViewHolder(view)
