/*
 * A settings row built from one inflated layout with an icon, title, subtitle, hint and action
 * arrow. Both constructors inflate the layout into this view and bind the child views. After that,
 * the chainable setters change the icon, title and title margin, and the getters read back trimmed
 * text.
 */
package com.brireno.talku.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.brireno.talku.R

@Suppress("LeakingThis")
class SettingEntryActionView : RelativeLayout {
    constructor(context: Context) : super(context) {
        // With this as the root, inflate attaches the layout's children here and returns this
        // view, so rootView is the widget itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.setting_entry_with_action, this)
        // Every other method reads these lateinit views, so binding happens before the constructor
        // returns.
        bindViews(rootView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.setting_entry_with_action, this)
        bindViews(rootView)
    }

    private lateinit var rootView: View
    private lateinit var mEntryIcon: ImageView
    private lateinit var mEntryTitle: TextView
    private lateinit var mEntrySubtitle: TextView
    private lateinit var mEntryHint: TextView
    private lateinit var mEntryTitleContainer: LinearLayout

    private fun bindViews(view: View) {
        mEntryIcon = view.findViewById(R.id.setting_entry_icon)
        mEntryTitle = view.findViewById(R.id.setting_entry_title)
        mEntrySubtitle = view.findViewById(R.id.setting_entry_subtitle)
        mEntryHint = view.findViewById(R.id.setting_entry_hint)
        val arrow: ImageView = view.findViewById(R.id.setting_entry_icon_action)
        mEntryTitleContainer = view.findViewById(R.id.setting_entry_title_container)
    }

    fun setIcon(@DrawableRes iconRes: Int): SettingEntryActionView {
        mEntryIcon.visibility = View.VISIBLE
        mEntryIcon.setImageResource(iconRes)
        return this
    }

    fun setTitleMargin(margin: Int): SettingEntryActionView {
        // The cast assumes the container's parent supplies margin params; reassigning the params
        // requests a new layout.
        val params = mEntryTitleContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = margin
        mEntryTitleContainer.layoutParams = params
        return this
    }

    fun setTitle(text: String?): SettingEntryActionView {
        mEntryTitle.visibility = View.VISIBLE
        mEntryTitle.text = text
        return this
    }

    /**
     * Surrounding whitespace is removed; an empty view yields an empty string.
     */
    fun getHint(): String = mEntryHint.text.trim().toString()

    fun getSubtitle(): String = mEntrySubtitle.text.trim().toString()

    fun getTitle(): String = mEntryTitle.text.trim().toString()

    /**
     * Reports the icon's selected state rather than a flag of this view.
     */
    override fun isSelected(): Boolean = mEntryIcon.isSelected
}
