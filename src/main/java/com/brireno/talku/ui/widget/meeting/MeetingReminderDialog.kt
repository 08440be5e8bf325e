/*
 * Shows a full-screen dialog for one push message, with avatar, nickname, content and a close
 * button. The binding exists from construction, so showReminder can fill it before or after the
 * dialog is shown. onCreate only sets the content view, bottom animation, size and transparent
 * background.
 */
package com.brireno.talku.ui.widget.meeting

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.R
import com.brireno.talku.common.isActivityDestroyed
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.databinding.MeetingReminderDialogBinding
import com.brireno.talku.utils.GlideImageLoader

class MeetingReminderDialog(mActivity: Activity, theme: Int) :
    Dialog(mActivity, theme) {

    private var activity: Activity = mActivity
    private val binding = MeetingReminderDialogBinding.inflate(LayoutInflater.from(mActivity), null, false)

    constructor(activity: Activity) : this(activity, android.R.style.Theme_Dialog) {
        this.activity = activity
    }

    /**
     * A null entity leaves the views as they are and leaves the close button unwired.
     */
    fun showReminder(entity: PushMessageEntity?) {
        entity?.let {
            // Glide refuses to start a load for a destroyed activity, so the default avatar is set
            // directly in that case.
            if (activity.isActivityDestroyed()) {
                binding.avatar.setImageResource(R.drawable.avatar_default)
            } else {
                GlideImageLoader.loadCircleImage(activity, it.avatar?.toAbsoluteUrl(), binding.avatar)
            }
            binding.nickname.setText(it.nickName)
            binding.content.setText(it.content)
            //click
            binding.close.setOnClickListener { dismiss() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.dialogWindowAnimInBottom)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
