package com.brireno.talku.ui.meeting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.databinding.ItemReportReasonBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.meeting.listener.OnReportReasonClickListener
import e.b.a.c.a
import f.a.a.a.d.b
import java.util.concurrent.TimeUnit

/**
 * Lists report reasons as plain strings and passes a tap on a row to listener.
 */
class MeetingReportAdapter(context: Context, data: MutableList<String>?) :
    BaseViewBindingQuickAdapter<String, ItemReportReasonBinding>(context, data) {

    var listener: OnReportReasonClickListener? = null


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemReportReasonBinding.inflate(inflater, parent, false)

    override fun convertBinding(binding: ItemReportReasonBinding, position: Int, item: String) {
        binding.apply {
            reasonText.text = item
            a.a(root)
                .r(300L, TimeUnit.MILLISECONDS)
                .k(b.b())
                .m {
                    // position is the value captured when the row was bound. While listener is
                    // null, taps are dropped.
                    listener?.onReasonClick(position, item)
                }
        }
    }

}
