/*
 * A full-screen, transparent prompt with a subtitle, content text and confirm, cancel and extra
 * buttons. Views are inflated in the constructor, so the setters can fill them before show.
 * onCreate then attaches the root and sets up the window. Button taps are passed on to an
 * ActionListener, and closing the dialog is left to the caller.
 */
package com.brireno.talku.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.brireno.talku.R
import com.brireno.talku.databinding.CommonTipDialogBinding

class TipDialog : Dialog {

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }

    private lateinit var binding: CommonTipDialogBinding
    private lateinit var context: Context
    /**
     * Uses the platform Theme_Dialog style; the delegated constructor already sets context and
     * inflates the views.
     */
    constructor(context: Context) : this(context, android.R.style.Theme_Dialog) {
        this.context = context
    }

    private var listener: ActionListener? = null

    constructor(mContext: Context, theme: Int) : super(mContext, theme) {
        context = mContext
        // Inflated with no parent so the setters work before onCreate attaches the root.
        binding = CommonTipDialogBinding.inflate(LayoutInflater.from(mContext), null, false)
    }

    fun setContent(content: SpannableStringBuilder) {
        binding.textView2.text = content
        // LinkMovementMethod makes ClickableSpan ranges in the content respond to taps.
        binding.textView2.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Wraps the string so it takes the same path and also gets link handling.
     */
    fun setContent(content: String) = setContent(SpannableStringBuilder(content))

    fun setTitle(s: String?) {
        binding.textView2.text = s
    }

    fun setConfirmVisible(visible: Boolean) {
        // Gone rather than invisible, so the hidden confirm button takes no space.
        if(visible){
            binding.textView3.visibility = View.VISIBLE
        }else{
            binding.textView3.visibility = View.GONE
        }
    }

    fun setConfirmText(s: String?) {
        binding.textView3.text = s
    }

    /**
     * Replaces the click handlers with the listener given now (textView5, the button set by
     * setButtonText, cancels too), and null makes the buttons do nothing. No handler dismisses the dialog.
     */
    fun setActionListener(listener: ActionListener?) {
        // The handlers below use the listener passed here, not this field.
        this.listener = listener
        val bind = binding
        bind.textView3.setOnClickListener {
            onConfirmClicked(listener, it)
        }
        bind.textView4.setOnClickListener {
            onCancelClicked(listener, it)
        }
        bind.textView5.setOnClickListener {
            onCancelClicked(listener, it)
        }
    }

    private fun onCancelClicked(listener: ActionListener?, it: View?) {
        listener?.onCancel()
    }

    private fun onConfirmClicked(listener: ActionListener?, it: View?) {
        listener?.onConfirm()
    }

    fun setCancelText(s: String?) {
        binding.textView4.text = s
    }

    fun setSubtitle(s: String?) {
        // Null or empty hides the subtitle line entirely instead of showing blank text.
        if(s.isNullOrEmpty()){
            binding.textView1.visibility = View.GONE
        }else{
            binding.textView1.visibility = View.VISIBLE
            binding.textView1.text = s
        }
    }

    fun setButtonText(s: String?) {
        // Null falls back to the dialog_default_button string resource.
        binding.textView5.text = s ?: context.getString(R.string.dialog_default_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With a transparent background on a window that matches the parent, only the parts the
        // layout draws itself are visible.
        window?.setWindowAnimations(R.style.DialogWindowAnim)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


}
