/*
 * Lists quit reasons as a single-choice list, where the last reason reveals an editable footer
 * when it is chosen. selectedPosition records the choice; -1 means none. bindItem draws each row
 * from it and handles clicks, which update the old and new rows and report the position through
 * selectListener. Clearing the previous row's highlight needs recyclerView set by the caller.
 */
package com.brireno.talku.ui.widget.meeting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.databinding.MeetingQuitReasonBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.widget.clearedittext.ClearEditText
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MeetingQuitReasonAdapter(mContext: Context, value: MutableList<String>) :
    BaseViewBindingQuickAdapter<String, MeetingQuitReasonBinding>(mContext, value) {

    /**
     * Holds the adapter position of the chosen row. It starts at -1, meaning nothing is chosen
     * yet.
     */
    private var selectedPosition = -1
    var recyclerView: RecyclerView? = null
    var selectListener: ((i: Int) -> Unit)? = null//监听器回调

    override fun bindItem(binding: MeetingQuitReasonBinding, position: Int, item: String) {
        binding.apply {
            reason.setText(item)
            root.isSelected = position == selectedPosition
            // The last item is matched by text, so a reason equal to the last one's text also gets
            // the footer when selected.
            footer.visibility = if (position == selectedPosition && item == data.last()) View.VISIBLE else View.GONE
            // Clicks are throttled to one per 300 ms and handled on the main thread.
            root.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //取消背景色
                    if (selectedPosition != -1) {
                        // Tapping the chosen row again re-shows the footer if needed and reports
                        // the same position again without changing any state.
                        if (selectedPosition == position) {
                            showFooter(binding, item)
                            selectListener?.invoke(selectedPosition)
                            return@subscribe
                        }
                        // This is null when recyclerView is unset or the old row is off screen.
                        // The old row's view is then left untouched until it is rebound, when it
                        // redraws unselected from selectedPosition.
                        val holder = recyclerView?.findViewHolderForAdapterPosition(selectedPosition)
                        holder?.let {
                            it.itemView.isSelected = false
                            // The footer only shows on the last item, so when any other row is
                            // picked, hiding the old row's footer closes the custom-reason field.
                            if (item != data.last()) {
                                it.itemView.findViewById<ClearEditText>(R.id.footer).visibility = View.GONE
                                it.itemView.findViewById<ClearEditText>(R.id.footer).clearFocus()
                            }
                        }
                        root.isSelected = true
                        selectedPosition = position
                        selectListener?.invoke(selectedPosition)
                        showFooter(binding, item)
                    } else {
                        selectedPosition = position
                        root.isSelected = true
                        showFooter(binding, item)
                        selectListener?.invoke(selectedPosition)
                    }
                }
        }
    }

    private fun showFooter(binding: MeetingQuitReasonBinding, s: String) {
        // Only reveals the footer and never hides it; hiding is done by bindItem and by the click
        // handler.
        if (s == data.last()) {
            binding.footer.visibility = View.VISIBLE
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        MeetingQuitReasonBinding.inflate(inflater, parent, false)
}
