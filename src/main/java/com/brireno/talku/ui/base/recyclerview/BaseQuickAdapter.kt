/*
 * Lays out an optional header block, the items and an optional footer block as adapter positions,
 * or a single empty row when there are no items and an empty view is set. Header, footer and empty
 * view are each one container layout shown as one row. Subclasses supply item holders and binding
 * through onCreateDefViewHolder and convert, and every data change calls notifyDataSetChanged.
 */
package com.brireno.talku.ui.base.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter with an optional header, footer and empty view around its items. Positions
 * handed to convert are item positions, not adapter positions.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {
    /**
     * The list passed in is used directly, so a caller's later changes to it show once the adapter
     * is notified. setList instead copies its argument.
     */
    private var items: MutableList<T> = data ?: arrayListOf()
    private var headerLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null
    private var animationEnable = false

    @get:JvmName("data")
    val data: MutableList<T>
        get() = items

    fun getData(): MutableList<T> = items

    protected abstract fun convert(holder: VH, position: Int, item: T)

    protected abstract fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH

    protected open fun getDefItemViewType(position: Int): Int = 0

    fun getItem(position: Int): T = items[position]

    fun setList(list: Collection<T>?) {
        items = list?.toMutableList() ?: arrayListOf()
        notifyDataSetChanged()
    }

    fun addData(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(index: Int, list: Collection<T>) {
        items.addAll(index, list)
        notifyDataSetChanged()
    }

    fun remove(item: T) {
        if (items.remove(item)) notifyDataSetChanged()
    }

    fun setAnimationEnable(enable: Boolean) {
        animationEnable = enable
    }

    fun setEmptyView(view: View) {
        emptyLayout = (emptyLayout ?: FrameLayout(view.context)).apply {
            removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view)
        }
        notifyDataSetChanged()
    }

    fun hasHeaderLayout(): Boolean = (headerLayout?.childCount ?: 0) > 0

    fun setHeaderView(view: View, index: Int = 0) {
        headerLayout = (headerLayout ?: newLinearLayout(view)).apply {
            // Replaces the view already at index, or appends when index is past the end. With two
            // header views, index 1 swaps the second and index 5 adds a third.
            if (index < childCount) removeViewAt(index)
            addView(view, index.coerceAtMost(childCount))
        }
        notifyDataSetChanged()
    }

    fun addFooterView(view: View, index: Int = -1) {
        footerLayout = (footerLayout ?: newLinearLayout(view)).apply {
            addView(view, if (index < 0) childCount else index.coerceAtMost(childCount))
        }
        notifyDataSetChanged()
    }

    fun removeAllFooterView() {
        footerLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    private fun newLinearLayout(view: View) = LinearLayout(view.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * While this holds, the adapter shows only the empty row and hides the header and footer as
     * well.
     */
    private fun showEmpty() = items.isEmpty() && emptyLayout != null

    private fun headerCount() = if (hasHeaderLayout() && !showEmpty()) 1 else 0

    private fun footerCount() = if ((footerLayout?.childCount ?: 0) > 0 && !showEmpty()) 1 else 0

    /**
     * With a one-view header, three items and a footer, the count is 5: position 0 is the header,
     * positions 1 to 3 are items 0 to 2, and position 4 is the footer.
     */
    override fun getItemCount(): Int = if (showEmpty()) 1 else headerCount() + items.size + footerCount()

    override fun getItemViewType(position: Int): Int = when {
        showEmpty() -> EMPTY_VIEW
        position < headerCount() -> HEADER_VIEW
        position >= headerCount() + items.size -> FOOTER_VIEW
        else -> getDefItemViewType(position - headerCount())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val special = when (viewType) {
            HEADER_VIEW -> headerLayout
            FOOTER_VIEW -> footerLayout
            EMPTY_VIEW -> emptyLayout
            else -> null
        } ?: return onCreateDefViewHolder(parent, viewType)
        (special.parent as? ViewGroup)?.removeView(special)
        return BaseViewHolder(special) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            HEADER_VIEW, FOOTER_VIEW, EMPTY_VIEW -> return
        }
        val itemPosition = position - headerCount()
        convert(holder, itemPosition, items[itemPosition])
        if (animationEnable) {
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(300).start()
        }
    }

    companion object {
        /**
         * Subclass view types from getDefItemViewType must not equal these values, or their rows
         * would be taken as header, footer or empty and skipped in binding.
         */
        const val HEADER_VIEW = 0x10000111
        const val FOOTER_VIEW = 0x10000333
        const val EMPTY_VIEW = 0x10000555
    }
}
