/*
 * Shows the name and content of one TalkArrayBean and lets callers replace the content text, which
 * is also written back into that bean.
 */
package com.brireno.talku.ui.widget.meeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.TalkArrayBean
import com.brireno.talku.databinding.MeetingCommonInfoViewBinding

class MeetingCommonInfoView : RelativeLayout {

    private val context: Context
    private val binding: MeetingCommonInfoViewBinding
    var maxCharacterCount = 50

    constructor(context: Context) : super(context) {
        this.context = context
        binding = MeetingCommonInfoViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.context = context
        binding = MeetingCommonInfoViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    var talkArrayBean: TalkArrayBean? = null
        set(value) {
            field = value
            value?.let {
                // Every "..." in the name is removed, so "Daily talk..." shows as "Daily talk".
                binding.title.text = it.name.replace("...", "")
                // Null or empty content shows the info_empty placeholder instead of a blank field.
                if (it.content.isNullOrEmpty()) {
                    binding.content.text = context.getString(R.string.info_empty)
                } else {
                    binding.content.text = it.content
                }
            }
        }

    /**
     * Setting this updates the label and copies the text into the current talkArrayBean; if no
     * bean is set, only the label changes.
     */
    var content = ""
        set(value) {
            field = value
            binding.content.text = value
            talkArrayBean?.content = content
        }
}
