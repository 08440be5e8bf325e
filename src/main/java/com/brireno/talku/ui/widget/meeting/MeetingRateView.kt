/*
 * Shows a meeting's remark and harvest evaluations and offers actions that open a web comment page
 * for adding them. The evaluate setter decides which part of each pair is visible, the filled
 * container or the action. canRate repeats that choice and attaches the action clicks, or hides
 * the whole action group when it is false. Each web page is built from midStr, the stored access
 * token and a kind string, so midStr must be set before any of these taps.
 */
package com.brireno.talku.ui.widget.meeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brireno.talku.R
import com.brireno.talku.common.ViewUtils
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.bean.EvaluateBean
import com.brireno.talku.databinding.MeetingRateBinding
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil

class MeetingRateView : ConstraintLayout {

    private val context: Context
    private val binding: MeetingRateBinding
    /**
     * Initialised through getContext because property initialisers run before the constructor body
     * assigns the private context field.
     */
    var userName: String? = getContext().getString(R.string.meeting_rate_default_user)
    var midStr: String? = null

    constructor(context: Context) : super(context) {
        this.context = context
        binding = MeetingRateBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        binding = MeetingRateBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    /**
     * A null value is only stored, and the views are left as they were.
     */
    var evaluate: EvaluateBean? = null
        set(value) {
            field = value
            value?.let { evaluate ->
                if (evaluate.content.isNullOrEmpty()) {
                    ViewUtils.hide(binding.remarkContainer)
                    ViewUtils.show(binding.remarkAction)
                } else {
                    ViewUtils.show(binding.remarkContainer)
                    // Only a remark that is present gets an edit tap, which reopens the remark
                    // page; a harvest that is present gets no such handler here.
                    binding.remarkEdit.setOnClickListener {
                        Logger.logVerbose("talku_video_call", "this is remark edit click")
                        var webLauncher = WebLauncher(context)
                        // A missing token is passed as the empty string.
                        var token = SPUtil.getString("key_access_token", "")
                        // midStr!! throws at tap time if midStr is still null.
                        webLauncher.setUrl(AppConfig.getCommentUrl(midStr!!, token, "remark"))
                        webLauncher.setHideToolbar(true)
                        webLauncher.setDisappearFromBottom(true)
                        webLauncher.launch()
                    }
                    binding.remarkText.text = evaluate.content
                    ViewUtils.hide(binding.remarkAction)
                }
                if (evaluate.harvest.isNullOrEmpty()) {
                    ViewUtils.hide(binding.harvestContainer)
                    ViewUtils.show(binding.harvestAction)
                } else {
                    ViewUtils.show(binding.harvestContainer)
                    binding.harvestText.text = evaluate.harvest
                    ViewUtils.hide((binding.harvestAction))
                }
            }
        }

    /**
     * The default value of true only sets the field; visibility and click handlers change only
     * when this property is assigned. The setter reads evaluate as it stands at that moment, and a
     * null evaluate counts as empty, so both action buttons are shown.
     */
    var canRate = true
        set(value) {
            field = value
            if (value) {
                if (evaluate?.content.isNullOrEmpty()) {
                    ViewUtils.hide(binding.remarkContainer)
                    ViewUtils.show(binding.remarkAction)
                    // Tapping the remark action opens the comment page with the kind "remark".
                    binding.remarkAction.setOnClickListener {
                        Logger.logVerbose("talku_video_call", "this is midStr " + midStr)
                        var webLauncher = WebLauncher(context)
                        var token = SPUtil.getString("key_access_token", "")
                        webLauncher.setUrl(AppConfig.getCommentUrl(midStr!!, token, "remark"))
                        webLauncher.setHideToolbar(true)
                        webLauncher.setDisappearFromBottom(true)
                        webLauncher.launch()
                    }
                } else {
                    ViewUtils.show(binding.remarkContainer)
                    ViewUtils.hide(binding.remarkAction)
                }
                if (evaluate?.harvest.isNullOrEmpty()) {
                    ViewUtils.hide(binding.harvestContainer)
                    ViewUtils.show(binding.harvestAction)
                    // Works like the remark action but passes the kind "harvest".
                    binding.harvestAction.setOnClickListener {
                        Logger.logVerbose("talku_video_call", "this is midStr " + midStr)
                        var webLauncher = WebLauncher(context)
                        var token = SPUtil.getString("key_access_token", "")
                        webLauncher.setUrl(AppConfig.getCommentUrl(midStr!!, token, "harvest"))
                        webLauncher.setHideToolbar(true)
                        webLauncher.setDisappearFromBottom(true)
                        webLauncher.launch()
                    }
                } else {
                    ViewUtils.show(binding.harvestContainer)
                    ViewUtils.hide((binding.harvestAction))
                }
            } else {
                // With rating off, the whole actionFlow group is hidden and no click handlers are
                // attached.
                ViewUtils.hide(binding.actionFlow)
            }
        }
}
