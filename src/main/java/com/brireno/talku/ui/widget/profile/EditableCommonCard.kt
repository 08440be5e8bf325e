/*
 * A RelativeLayout card that shows a titled text entry, lets the user switch it into an edit mode,
 * and submits the edited text. Setting talkArrayBean fills the title and text, leaves edit mode
 * and keeps a copy in newBean. A debounced text watcher then updates a character counter and
 * copies each change into newBean. The action button first turns editing on; while editing, it
 * checks newBean's content and, if it is non-empty and at most 50 characters, hands the original
 * bean and the edited copy to onSubmitListener. The editing property drives all mode-specific view
 * state: button label and icon, enabled flags, focus, counter label and soft keyboard.
 */
package com.brireno.talku.ui.widget.profile

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.TalkArrayBean
import com.brireno.talku.databinding.EditableCommonCardBinding
import com.brireno.talku.ui.profile.callback.TalkPairCallback
import com.brireno.talku.utils.KeyboardUtil
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class EditableCommonCard : RelativeLayout {
    /**
     * Inflated with attachToParent false, so each constructor adds the root itself before wiring
     * listeners that touch binding views.
     */
    private val binding = EditableCommonCardBinding.inflate(LayoutInflater.from(context), this, false)
    var onSubmitListener: TalkPairCallback? = null

    constructor(context: Context) : super(context) {
        addView(binding.root)
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root)
        initListeners()
    }

    @DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            binding.icon.setImageResource(value)
        }

    var talkArrayBean: TalkArrayBean? = null
        set(value) {
            field = value
            value?.let {
                // Every "..." sequence is stripped from the name, so "Hobby..." is shown as
                // "Hobby".
                binding.title.text = it.name.replace("...", "")
                binding.content.setText(it.content)
            }
            // Assigning any bean, even null, drops edit mode, which disables and unfocuses the
            // field.
            this.editing = false
            // newBean is a copy, so edits through newBean leave talkArrayBean as it was.
            this.newBean = value?.copy()
        }

    var newBean: TalkArrayBean? = null

    var editable: Boolean = false
        set(value) {
            field = value
            binding.action.visibility = if (value) View.VISIBLE else View.GONE
        }

    var showSeparator: Boolean = false
        set(value) {
            field = value
            binding.divider.visibility = if (value) View.VISIBLE else View.GONE
        }

    var editing: Boolean = false
        set(value) {
            field = value
            // Entering edit mode enables and focuses the field, puts the cursor after the last
            // character, shows the counter label and opens the keyboard. Leaving reverses these
            // steps, though the padding is the same in both branches.
            if (value) {
                binding.action.text = context.getString(R.string.action_finish)
                binding.action.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_arrow_left_red,
                        null
                    ), null, null, null
                )
                binding.content.setPadding(
                    TimeUtils.dpToPx(10), TimeUtils.dpToPx(5), TimeUtils.dpToPx(10), TimeUtils.dpToPx(5)
                )
                binding.container.isEnabled = true
                binding.content.isEnabled = true
                binding.content.isFocusableInTouchMode = true
                binding.content.requestFocus()
                binding.content.setSelection(binding.content.text?.length ?: 0)
                binding.label.visibility = View.VISIBLE
                KeyboardUtil.showSoftInput(binding.content)
            } else {
                binding.action.text = context.getString(R.string.action_edit)
                binding.action.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_edit_red,
                        null
                    ), null, null, null
                )
                binding.content.setPadding(
                    TimeUtils.dpToPx(10), TimeUtils.dpToPx(5), TimeUtils.dpToPx(10), TimeUtils.dpToPx(5)
                )
                binding.content.clearFocus()
                binding.label.visibility = View.GONE
                binding.content.isEnabled = false
                binding.container.isEnabled = false
            }
            // The button's selected state follows the mode, so any state selector on it sees the
            // change.
            binding.action.isSelected = value
        }

    /**
     * Shown only as the limit in the counter label; the length check on submit uses its own
     * literal 50.
     */
    var maxCharacterCount = 50

    var content: String = ""
        set(value) {
            field = value
            binding.content.setText(value)
            // Writes through to talkArrayBean only; newBean follows the text through the watcher.
            this.talkArrayBean?.content = field
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // While the input has focus, keep the parent from intercepting its touch events
        binding.content.setOnTouchListener { v, event ->
            if (binding.content.hasFocus()) {
                // Claims the touch sequence from the parent while the field is focused; an
                // ACTION_SCROLL event hands interception back and is consumed here.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }

        // The 10 ms debounce updates the label and newBean only after typing pauses; textChanges
        // also emits the current text when subscribed.
        binding.content.textChanges().debounce(
            10, TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Empty text is kept too, so finishing with an empty field is refused below.
                // For example, 12 characters with the default limit shows 12 and 50.
                binding.label.text = context.getString(
                    R.string.talk_tip_2,
                    it.toString().length,
                    maxCharacterCount
                )
                // User typing reaches newBean only through this line, since the content setter and
                // the talkArrayBean setter do not write to it directly.
                this.newBean?.content = it.toString()
            }
        binding.action.setOnClickListener {
            if (editing) {
                // When newBean or its content is null, or when no onSubmitListener is set, control
                // falls through to the empty-content toast at the end.
                this.newBean?.content?.let { content ->
                    if (content.isEmpty()) {
                        ToastUtil.showToast(context, context.getString(R.string.error_empty_talk))
                        return@setOnClickListener
                    } else if (content.length > 50) {
                        ToastUtil.showToast(context, context.getString(R.string.error_talk_too_long))
                        return@setOnClickListener
                    }

                    // The unchanged original goes first and the edited copy second; editing is not
                    // switched off here.
                    onSubmitListener?.let { listener ->
                        listener.onTalkPairSelected(talkArrayBean!!, newBean!!)
                        return@setOnClickListener
                    }
                }
                ToastUtil.showToast(context, context.getString(R.string.error_empty_content))
            } else {
                // Only the not-editing branch toggles, so this always turns editing on.
                editing = !editing
            }
        }
    }
}
