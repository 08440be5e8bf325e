/*
 * A settings row view that inflates its layout, fills the title, subtitle, value, action label and
 * icon from XML attributes, and keeps each view in step through property setters. Callers set
 * cardType and actionType, and a tap on the action label reports both to settingActionCallback if
 * one is set.
 */
package com.brireno.talku.ui.widget.setting

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.brireno.talku.R
import com.brireno.talku.databinding.CommonSettingCardBinding
import com.brireno.talku.ui.setting.listener.ValueChangeListener

class CommonSettingCard(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val cardCtx: Context = context
    /**
     * Inflated without attaching, so init adds the root itself; every setter below writes into
     * these views, so this must run first.
     */
    private val binding = CommonSettingCardBinding.inflate(LayoutInflater.from(context), this, false)

    var title: String = ""
        set(value) {
            field = value
            binding.titleText.text = value
        }

    var content: String = ""
        set(value) {
            field = value
            binding.subtitleText.text = value
        }

    var info: String? = ""
        set(value) {
            field = value
            binding.valueText.text = value
        }

    /**
     * This default edit text is replaced during init by the XML value or its fallback.
     */
    var action: String = cardCtx.getString(R.string.setting_account_action_edit_text)
        set(value) {
            field = value
            binding.actionText.text = value
        }

    /**
     * Exposes the value view itself, so callers can change it without going through info.
     */
    var cardInfo: TextView = binding.valueText

    /**
     * The initial 3 does not run the setter, so the label keeps the text from init until
     * actionType is assigned; assigning it then overwrites any action set earlier.
     */
    var actionType: Int = 3
        set(value) {
            field = value
            // 0 edits, 1 and 3 add, anything else unbinds
            action = when (value) {
                0 -> cardCtx.getString(R.string.setting_account_action_edit_text)
                1, 3 -> cardCtx.getString(R.string.setting_account_action_add_text)
                else -> cardCtx.getString(R.string.setting_account_action_unbind_text)
            }
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            binding.iconImage.setImageDrawable(value)
        }

    /**
     * Not read by the card except to pass it back through the click callback.
     */
    var cardType: Int = 0

    var settingActionCallback: ValueChangeListener? = null

    init {
        addView(binding.root)
        // Styleable indices: 0 action, 1 content, 2 icon, 3 info, 4 title
        context.obtainStyledAttributes(attrs, R.styleable.CommonSettingCard).run {
            title = getString(4) ?: ""
            content = getString(1) ?: ""
            info = getString(3)
            // Without the attribute the label shows the add text, not the edit default.
            action = getString(0) ?: context.getString(R.string.setting_account_action_add_text)
            icon = getDrawable(2)
            binding.titleText.text = title
            binding.subtitleText.text = content
            binding.valueText.text = info
            binding.actionText.text = action
            binding.iconImage.setImageDrawable(icon)
            // Recycled only after all attributes are read, since the array must not be used
            // afterwards.
            recycle()
        }

        binding.actionText.setOnClickListener { handleActionClick(this, it) }
    }

    companion object {
        private fun handleActionClick(card: CommonSettingCard, view: View?) {
            // With no callback set the tap does nothing; the clicked view is ignored.
            card.settingActionCallback?.onChanged(card.cardType, card.actionType)
        }
    }

}
