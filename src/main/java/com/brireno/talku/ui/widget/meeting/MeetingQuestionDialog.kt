/*
 * Shows a full-screen, transparent-backed dialog where the user types a question, with a live
 * character count and cancel and confirm buttons. The binding is inflated at construction, so
 * setQuestion and setListener can run before the dialog is shown. onCreate attaches the view and
 * wires cancel and the counter. The confirm button does nothing until setListener has been called.
 */
package com.brireno.talku.ui.widget.meeting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.R
import com.brireno.talku.databinding.MeetingQuestionDialogBinding
import com.brireno.talku.ui.widget.meeting.listener.ActionListener
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.widget.textChanges

class MeetingQuestionDialog(mContext: Context, theme: Int) :
    Dialog(mContext, theme) {

    private var context = mContext
    private val binding = MeetingQuestionDialogBinding.inflate(LayoutInflater.from(mContext), null, false)
    private var listener: ActionListener? = null

    constructor(context: Context) : this(context, android.R.style.Theme_Dialog) {
        this.context = context
    }

    /**
     * The confirm handler is attached here rather than in onCreate. Blank input shows a toast and
     * is not passed on; otherwise the listener receives the text from textWithoutBlanks as a
     * String.
     */
    fun setListener(listener: ActionListener?) {
        this.listener = listener
        binding.confirm.setOnClickListener { view ->
            val question = binding.question.textWithoutBlanks
            if (question.isNullOrEmpty()) {
                ToastUtil.show3(context, context.getString(R.string.pls_input_something))
                return@setOnClickListener
            }
            listener?.onInput(binding.question.textWithoutBlanks.toString())
        }
    }

    /**
     * A null argument leaves the current text unchanged.
     */
    fun setQuestion(s: String?) {
        s?.let {
            binding.question.setText(s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.dialogWindowAnimInBottom)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //click
        binding.cancel.setOnClickListener {
            dismiss()
        }
        //rxbinding
        binding.question.textChanges().subscribe {
            if (it.isNullOrEmpty()) {
                binding.count.text = context.getString(R.string.meeting_word_count, 0)
            } else {
                binding.count.text = context.getString(R.string.meeting_word_count, it.length)
            }
        }
    }
}
