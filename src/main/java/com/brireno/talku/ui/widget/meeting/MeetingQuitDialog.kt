/*
 * Builds the whole dialog in code: a title, a RecyclerView of reasons run by
 * MeetingQuitReasonAdapter, and cancel and confirm buttons in a right-aligned row. The adapter
 * reports the picked row into selected, and onConfirmClicked reads that index to choose the reason
 * text. onCreate hands the reasons list to the adapter, so setReason is meant to be called before
 * the dialog is first shown. Confirm tells both listener and resultListener, while cancel tells
 * only listener.
 */
package com.brireno.talku.ui.widget.meeting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.common.dpToPx
import com.brireno.talku.ui.widget.clearedittext.ClearEditText
import com.brireno.talku.ui.widget.meeting.adapter.MeetingQuitReasonAdapter
import com.brireno.talku.ui.widget.meeting.listener.ResultListener
import com.brireno.talku.utils.ToastUtil

/**
 * Asks why the user leaves a meeting: one reason is picked from the list; the last reason opens a
 * field for the user's own words. Confirm hands the reason to the listeners.
 */
class MeetingQuitDialog(context: Context) : Dialog(context) {

    interface QuitListener {
        fun onQuit(reason: String)
        fun onCancel()
    }

    var listener: QuitListener? = null
    private var resultListener: ResultListener? = null
    private val reasons = mutableListOf<String>()
    /**
     * Index of the picked reason; it stays -1 until the adapter's selectListener reports a row,
     * and confirm refuses while it is out of range.
     */
    private var selected = -1

    fun setReason(reasons: List<String>?) {
        // Clears before copying, so a null argument leaves the dialog with no reasons at all.
        this.reasons.clear()
        reasons?.let { this.reasons.addAll(it) }
    }

    fun setResultListener(listener: ResultListener?) {
        resultListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = MeetingQuitReasonAdapter(context, reasons).apply {
            // The adapter is given the RecyclerView itself, and its callback writes the picked
            // position straight into selected.
            recyclerView = list
            selectListener = { selected = it }
        }
        list.adapter = adapter
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(12))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dpToPx(12).toFloat()
            }
            addView(TextView(context).apply {
                setText(R.string.quit_meeting)
                textSize = 16f
                setTextColor(Color.BLACK)
            })
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(LinearLayout(context).apply {
                gravity = Gravity.END
                addView(button(R.string.cancel) { onCancelClicked() })
                addView(button(R.string.sure) { onConfirmClicked(list) })
            })
        }
        setContentView(root)
        // The width is five sixths of the screen width, e.g. 900 px on a 1080 px wide display, and
        // the height follows the content; this runs after setContentView.
        window?.setLayout(context.resources.displayMetrics.widthPixels * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun button(text: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(text)
        textSize = 15f
        setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
        setOnClickListener { onClick() }
    }

    private fun onCancelClicked() {
        // Dismisses before notifying, so the listener runs with the dialog already closed.
        dismiss()
        listener?.onCancel()
    }

    private fun onConfirmClicked(list: RecyclerView) {
        // Covers both the unpicked -1 and an empty list, whose indices range is empty.
        if (selected !in reasons.indices) {
            ToastUtil.show3(context, context.getString(R.string.pls_input_something))
            return
        }
        // The last reason stands for "other": the user's own words replace it when given.
        val reason = if (selected == reasons.lastIndex) {
            // The typed text is read from the row's on-screen view; if that row has no bound view
            // holder, the lookup gives null and the listed reason is used.
            val footer = list.findViewHolderForAdapterPosition(selected)?.itemView
                ?.findViewById<ClearEditText>(R.id.footer)
            // An empty textWithoutBlanks result also falls back to the reason text from the list.
            footer?.textWithoutBlanks?.takeIf { it.isNotEmpty() } ?: reasons[selected]
        } else {
            reasons[selected]
        }
        // Both listeners get the same reason string before the dialog closes.
        listener?.onQuit(reason)
        resultListener?.onResult(reason)
        dismiss()
    }
}
