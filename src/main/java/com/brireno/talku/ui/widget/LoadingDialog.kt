/*
 * A dialog with a fixed style and layout that plays the frame animation of its image while it is
 * shown. show and dismiss each look the image up again, and after the platform call they start or
 * stop its AnimationDrawable. That platform call is wrapped so its exceptions are printed rather
 * than thrown.
 */
package com.brireno.talku.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.WindowManager
import android.widget.ImageView
import com.brireno.talku.R

class LoadingDialog : Dialog {
    private var imageView: ImageView? = null

    constructor(context: Context) : super(context, R.style.LoadingDialogStyle) {
        setContentView(R.layout.loading_dialog)
        val params: WindowManager.LayoutParams? = window?.attributes
        if (params != null) {
            val gravity: Int = params.gravity
        }
    }

    /**
     * Returns this so calls can be chained; does nothing when the dialog is not showing.
     */
    fun dismissIfShowing() : LoadingDialog {
        if (this.isShowing) this.dismiss()

        return this
    }

    override fun dismiss() {
        // An exception from the platform dismiss is only printed, so the animation is still
        // stopped afterwards.
        try { super.dismiss() } catch (e: Exception) { e.printStackTrace() }
        imageView = findViewById(R.id.image)
        val drawable= imageView?.drawable
        val animationDrawable = drawable as AnimationDrawable
        if (animationDrawable.isRunning) {
            animationDrawable.stop()
        }
    }

    override fun show() {
        try { super.show() } catch (e: Exception) { e.printStackTrace() }
        imageView = findViewById(R.id.image)
        val drawable= imageView?.drawable
        val animationDrawable = drawable as AnimationDrawable
        if (!animationDrawable.isRunning) {
            animationDrawable.start()
        }
    }
}
