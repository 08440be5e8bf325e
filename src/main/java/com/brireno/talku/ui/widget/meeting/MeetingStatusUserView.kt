/*
 * Shows one participant's avatar and nickname and whether that participant is ready. Assigning
 * user loads the picture and name, and setReady switches the two ready indicators on or off.
 */
package com.brireno.talku.ui.widget.meeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.MeetingStatusUserViewBinding
import com.brireno.talku.ui.widget.tooltip.ToolTip
import com.brireno.talku.utils.GlideImageLoader

class MeetingStatusUserView : ConstraintLayout {

    private val context: Context
    private val binding: MeetingStatusUserViewBinding

    constructor(context: Context) : super(context) {
        this.context = context
        binding = MeetingStatusUserViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.context = context
        binding = MeetingStatusUserViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    var user: UserBean? = null
        set(value) {
            field = value
            if (value != null) {
                // The avatar's pickey goes through TimeUtils.toAbsoluteUrl before it is loaded
                // into avatarImage. A null user leaves the previous picture and name in place.
                GlideImageLoader.loadImage(context, TimeUtils.toAbsoluteUrl(value.avatar.pickey), binding.avatarImage)
                binding.nameText.text = value.nickName
            }
        }

    /**
     * Each read builds a new ToolTip that is not cancelable, is not cancelled by touches outside
     * it, and is drawn without an arrow.
     */
    private val toolTipClosePolicy: ToolTip
        get() = ToolTip.Builder()
            .apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setShowArrow(false)
            }
            .build()

    /**
     * When not ready, the icon turns INVISIBLE and still holds its space in the layout, while the
     * badge turns GONE and gives its space up.
     */
    fun setReady(ready: Boolean) {
        if (ready) {
            binding.readyIcon.visibility = View.VISIBLE
            binding.readyBadge.visibility = View.VISIBLE
        } else {
            binding.readyIcon.visibility = View.INVISIBLE
            binding.readyBadge.visibility = View.GONE
        }
    }
}
