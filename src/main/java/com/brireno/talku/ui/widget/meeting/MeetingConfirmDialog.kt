/*
 * A full-screen dialog where the user types a question, watches a live character count, and then
 * either cancels or submits it. onCreate lays out the window and starts the counter, while
 * setListener wires both buttons, so taps do nothing until setListener has been called. Neither
 * button closes the dialog in this class; the ActionListener is left to handle that.
 */
package com.brireno.talku.ui.widget.meeting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.brireno.talku.R
import com.brireno.talku.databinding.MeetingConfirmDialogBinding
import com.brireno.talku.ui.widget.meeting.listener.ActionListener
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.widget.textChanges

class MeetingConfirmDialog : Dialog {

    constructor(context: Context, theme: Int) : super(context, theme) {
        this.context = context
        binding = MeetingConfirmDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Uses the platform Theme_Dialog style when the caller gives no theme.
     */
    constructor(context: Context) : this(
        context,
        android.R.style.Theme_Dialog
    ) {
        this.context = context
    }

    private val binding: MeetingConfirmDialogBinding
    private var context: Context
    private var listener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.DialogWindowAnim)
        // Filling the parent in both directions and using a transparent window background means
        // only the inflated layout is drawn across the screen.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Updates the character counter as the question text changes
        binding.inputField.textChanges().subscribe { charSequence ->
            if (charSequence.isNullOrEmpty()) {
                binding.remarkText.text = context.getString(R.string.meeting_question_count, 0)
            } else {
                binding.remarkText.text = context.getString(R.string.meeting_question_count, charSequence.length)
            }
        }
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
        binding.apply {
            cancelText.setOnClickListener {
                listener?.onAction()
            }
            confirmText.setOnClickListener {
                // The blank-stripped text decides whether to submit: if it is null or empty, a
                // toast is shown and the listener is not called.
                val content = binding.inputField.textWithoutBlanks
                if (content.isNullOrEmpty()) {
                    ToastUtil.show3(context, context.getString(R.string.meeting_question_empty))
                } else {
                    // The text is read a second time for the callback and passed on as a String.
                    listener?.onInput(binding.inputField.textWithoutBlanks.toString())
                }
            }
        }
    }
}
