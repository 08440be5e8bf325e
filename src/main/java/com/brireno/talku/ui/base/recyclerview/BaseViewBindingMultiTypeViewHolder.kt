/*
 * Holds one row view plus the binding the multi-type adapter assigns after construction.
 */
package com.brireno.talku.ui.base.recyclerview

import android.view.View
import androidx.viewbinding.ViewBinding

class BaseViewBindingMultiTypeViewHolder(view: View) : BaseViewHolder(view) {

    var binding: ViewBinding? = null

}
