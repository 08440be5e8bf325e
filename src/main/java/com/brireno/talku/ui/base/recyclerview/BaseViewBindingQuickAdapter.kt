/*
 * Shows a list with one row layout built through view binding. onCreateDefViewHolder asks the
 * subclass's createBinding for a binding and gives it to the holder at construction. convert later
 * passes that same binding to bindItem with the position and item. context is set only by the
 * secondary constructor, and mContext simply reads it.
 */
package com.brireno.talku.ui.base.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The layout id 0 given to the base is not what builds rows here, because onCreateDefViewHolder
 * inflates them through createBinding.
 */
abstract class BaseViewBindingQuickAdapter<T : Any,VB:ViewBinding>(data:MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewBindingViewHolder<VB>>(0,data) {

    var context: Context? = null

    val mContext: Context?
        get() = context

    constructor(context: Context?,data: MutableList<T>?) : this(data) {
        this.context = context

    }

    abstract fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup):VB
    abstract fun bindItem(binding:VB,position:Int,item:T):Unit

    override fun convert(holder: BaseViewBindingViewHolder<VB>, position: Int, item: T) {
        val binding = holder.binding
        bindItem(binding!!,position, item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewBindingViewHolder<VB> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = createBinding(layoutInflater,parent)
        return BaseViewBindingViewHolder<VB>(binding.root,binding)

    }

}
