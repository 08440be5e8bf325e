/*
 * Binds a list of report reason strings to rows and forwards a throttled row tap, with that row's
 * position and text, to the listener.
 */
package com.brireno.talku.ui.meeting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.databinding.ItemReportReasonBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.meeting.listener.OnReportReasonClickListener
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MeetingReportAdapter(context: Context, data: MutableList<String>?) :
    BaseViewBindingQuickAdapter<String, ItemReportReasonBinding>(context, data) {

    /**
     * Read at tap time, so it can be set or changed after binding. Taps are dropped while it is
     * null.
     */
    var listener: OnReportReasonClickListener? = null


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemReportReasonBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: ItemReportReasonBinding, position: Int, item: String) {
        binding.apply {
            reason.text = item
            // The position sent is the one captured when the row was bound. Only the first tap in
            // each 300 ms window reaches the listener.
            root.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listener?.onReasonClick(position, item)
                }
        }
    }

}
