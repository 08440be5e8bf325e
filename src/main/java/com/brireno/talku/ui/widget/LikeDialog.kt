/*
 * A full-screen, transparent dialog that shows a rounded, elevated card whose title can open a
 * detail URL through WebLauncher. The binding is built in the constructor, so setLikeId may be
 * called before show. onCreate then attaches the layout, sizes the window and draws the card
 * background. A tap on the title launches the page with the stored access token and closes the
 * dialog, and a tap elsewhere on the root only closes it.
 */
package com.brireno.talku.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.brireno.talku.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.databinding.TwoWayLikeDialogBinding
import com.brireno.talku.common.dp
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.utils.SPUtil
import com.jakewharton.rxbinding4.view.clicks

class LikeDialog : Dialog {

    private lateinit var activity: Activity
    private lateinit var binding: TwoWayLikeDialogBinding
    /**
     * Uses the platform Theme_Dialog style; the delegated constructor already inflates the
     * binding.
     */
    constructor(activity: Activity) : this(activity, android.R.style.Theme_Dialog) {
        this.activity = activity
    }


    constructor(mActivity: Activity, theme: Int) : super(mActivity, theme) {
        activity = mActivity
        // Inflated with no parent so the views exist before onCreate, where setContentView
        // attaches the root.
        binding = TwoWayLikeDialogBinding.inflate(LayoutInflater.from(mActivity), null, false)
    }

    fun setLikeId(likeId: String?) {
        // A null id leaves the title without a click handler.
        likeId ?: return
        binding.titleText.setOnClickListener {
            val context = this@LikeDialog.context
            val launcher = WebLauncher(context)
            // The token is read when the title is tapped, not when the id is set, and falls back
            // to an empty string.
            val token = SPUtil.getString("key_access_token", "")
            launcher.setUrl(AppConfig.getLikeDetailUrl(likeId, token))
            launcher.setHideToolbar(true)
            launcher.launch()
            dismiss()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.DialogWindowAnim)
        // With both sizes matching the parent and a transparent background, the root covers the
        // screen, so taps outside the card reach the root's click handler.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(23.dp.toFloat())
                .build()
        val background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(ResourcesCompat.getColor(context.resources, R.color.like_card, null))
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            initializeElevationOverlay(context)
            elevation = 10.dp.toFloat()
            setShadowColor(ResourcesCompat.getColor(context.resources, R.color.like_card, null))
            setShadowVerticalOffset(1.dp)
        }
        // Turning off clipping on the title's parent lets the 10dp elevation shadow be drawn
        // outside the title's bounds.
        binding.titleText.parent.apply {
            if(this is ViewGroup){
                clipChildren = false
            }
        }
        binding.titleText.background = background

        binding.root.clicks().subscribe { unit ->
            onCloseClicked(this, unit)
        }
    }

    private fun onCloseClicked(it: LikeDialog, unit: Unit) {
         it.dismiss()
    }
}
