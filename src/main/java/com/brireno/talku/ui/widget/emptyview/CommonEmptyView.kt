/*
 * Shows an empty-state placeholder made of an icon, a description and a tappable reload text,
 * inflated from a binding and added as this layout's child. Setting emptyType sets the description
 * and whether the reload text shows, and for some types the icon too. Icon, tip, reloadTip and
 * canReload can then override single parts, but a later emptyType overwrites them. A tap on the
 * reload text shows a toast and calls the listener set through onReloadListener, if any. Property
 * defaults are not pushed to the views at construction, so the layout's own values show until a
 * setter runs.
 */
package com.brireno.talku.ui.widget.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brireno.talku.R
import com.brireno.talku.databinding.CommonListEmptyViewBinding
import com.brireno.talku.utils.ToastUtil

class CommonEmptyView : RelativeLayout {

    private val binding: CommonListEmptyViewBinding
    private var reloadListener: ReloadListener? = null

    constructor(context: Context) : super(context) {
        // attachToRoot is false, so addView attaches the root explicitly; both constructors repeat
        // this because binding is a val assigned in each.
        binding = CommonListEmptyViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        setupClickListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CommonListEmptyViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        setupClickListener()
    }


    private fun setupClickListener() {
        // Only the title text is clickable; the listener is read at click time, so one set after
        // construction still takes effect.
        binding.titleText.setOnClickListener {
            ToastUtil.showToast(context, "开始重新获取数据")
            reloadListener?.onReload()
        }
    }

    var canReload: Boolean = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so the hidden text takes no space in the layout.
            binding.titleText.visibility = if (value) View.VISIBLE else View.GONE
        }

    @DrawableRes
    var icon: Int = R.drawable.ocean
        set(value) {
            field = value
            binding.iconImage.setImageResource(value)
        }

    @StringRes
    var tip: Int = R.string.empty_text
        set(value) {
            field = value
            binding.descriptionText.setText(value)
        }

    @StringRes
    var reloadTip: Int = R.string.reload_text
        set(value) {
            field = value
            binding.titleText.setText(value)
        }

    var emptyType: EmptyType = EmptyType.LIST
        set(value) {
            field = value
            // Each branch assigns canReload through its setter, so the reload text's visibility
            // follows; LIST, NETWORK and OTHER keep whatever icon was last set. For example,
            // NETWORK shows the no-network tip with the reload text visible.
            when (value) {
                EmptyType.RECOMMEND -> {
                    // 推荐为空的图标
                    binding.iconImage.setImageResource(
                        R.mipmap.empty_list
                    )
                    binding.descriptionText.text =
                        context.getString(R.string.empty_recommend_tip)
                    canReload = false
                }

                EmptyType.NOTIFICATION -> {
                    // 与推荐为空相同的图标
                    binding.iconImage.setImageResource(
                        R.mipmap.empty_list
                    )
                    binding.descriptionText.text =
                        context.getString(R.string.empty_notifications_tip)
                    canReload = false
                }

                EmptyType.CONTACT -> {
                    // 联系人为空的图标
                    binding.iconImage.setImageResource(
                        R.mipmap.empty_contact
                    )
                    binding.descriptionText.text =
                        context.getString(R.string.empty_contact_tip)
                    canReload = false
                }

                EmptyType.LIST -> {
                    binding.descriptionText.text = context.getString(R.string.empty_text)
                    canReload = false
                }

                EmptyType.NETWORK -> {
                    binding.descriptionText.text =
                        context.getString(R.string.no_network_tip)
                    canReload = true
                }

                else -> {
                    binding.descriptionText.text = context.getString(R.string.empty_text)
                    canReload = false
                }
            }
        }

    var onReloadListener: ReloadListener?
        get() = reloadListener
        set(value) {
            this.reloadListener = value
        }


}
