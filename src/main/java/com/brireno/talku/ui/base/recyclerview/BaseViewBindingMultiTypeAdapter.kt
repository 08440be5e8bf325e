/*
 * Shows a list whose items each report their own view type, with every row backed by a view
 * binding. When a holder is needed, onCreateDefViewHolder asks the subclass's createBinding to
 * inflate a binding for that type and store it in bindings under the type, then wraps its root in
 * a holder. At bind time, convert hands that binding to bindItem with the position and item.
 */
package com.brireno.talku.ui.base.recyclerview

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingMultiTypeAdapter<T : ItemViewTypeProvider>(data:MutableList<T>?):BaseQuickAdapter<T,BaseViewBindingMultiTypeViewHolder>(0, data) {

    var context:Context? = null

    val mContext: Context?
        get() = context

    /**
     * Keeps only the latest binding per view type, overwritten on each holder creation, so an
     * entry is read only right after createBinding fills it.
     */
    protected val bindings = SparseArray<ViewBinding>()

    constructor(context: Context?,data:MutableList<T>?):this(data){
        this.context = context
    }

    abstract fun createBinding(layoutInflater: LayoutInflater,parent: ViewGroup,viewType:Int):Unit
    abstract fun bindItem(binding: ViewBinding,position:Int,item:T):Unit

    override fun convert(holder: BaseViewBindingMultiTypeViewHolder, position: Int, item: T) {
        val binding = holder.binding
        // Holders from onCreateDefViewHolder always carry a binding, so this only throws for
        // holders created some other way.
        bindItem(binding!!,position, item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewBindingMultiTypeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // createBinding stores the inflated binding in bindings under viewType
        createBinding(layoutInflater,parent,viewType)
        // If createBinding stored nothing under viewType this is null, and reading root throws.
        val binding = bindings[viewType]
        return BaseViewBindingMultiTypeViewHolder(binding.root).also {
            it.binding = binding
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return getData()[position].getItemViewType()
    }

}
