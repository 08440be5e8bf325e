/*
 * Shows toasts, using either the system default or a custom layout once both a layout id and a
 * text view id have been set. Nearly every show method ends in showCustomToast with the stored
 * layout id and duration 0, which is Toast.LENGTH_SHORT. showShort alone calls Toast.makeText
 * directly. The last custom toast is kept so that the next show can cancel it first.
 */
package com.brireno.talku.utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.brireno.talku.common.TimeUtils

object ToastUtil {

    private var toast: Toast? = null
    private var layoutId = 0
    private var textViewId = 0
    private val duration = 0

    val instance: ToastUtil
        get() = this

    private fun createToast(context: Context, layoutId: Int, textViewId: Int, text: CharSequence?): Toast? {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        // If textViewId is not in the inflated layout, the null result fails the cast to TextView.
        val textView = view.findViewById<View>(textViewId) as TextView
        val toast = Toast(context)
        textView.text = text
        toast.setView(view)
        return toast
    }

    fun cancel() {
        if (null != toast) {
            try {
                toast!!.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun setLayoutId(layoutId: Int) {
        ToastUtil.layoutId = layoutId
    }

    fun setTextViewId(textViewId: Int) {
        ToastUtil.textViewId = textViewId
    }

    fun showShort(context: Context?, text: CharSequence?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showResId(context: Context?, text: Int) {
        context?.run {
            val res: String = getString(text)
            // The resource is resolved against the caller's context, and then only its application
            // context is passed on.
            showWithDuration(applicationContext, res, duration)
        }
    }

    fun showCustomToast(context: Context?, layoutId: Int, text: CharSequence?, duration: Int) {
        // Null or empty text, or a null context, shows nothing and leaves any visible toast in
        // place.
        if (TextUtils.isEmpty(text))
            return
        if (context == null) {
            return
        }
        //if visible, cancel it. then set next.
        cancel()

        // The custom layout needs both ids to be nonzero. Otherwise a plain system toast is shown,
        // and since it is not stored, cancel cannot dismiss it.
        if (layoutId != 0 && textViewId != 0) {
            toast = createToast(context, layoutId, textViewId, text)
            toast!!.duration = duration
            // The toast is anchored at the top center and shifted down by a 70 dp offset.
            toast!!.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, TimeUtils.dpToPx(70))
            toast!!.show()
        } else {
            Toast.makeText(context, text, duration).show()
        }
    }

    fun showToast(context: Context?, text: CharSequence?) = showWithDuration(context, text, duration)

    fun show(context: Context?, text: CharSequence?) = showWithDuration(context, text, duration)

    fun showMessage(context: Context?, text: CharSequence?) = showWithDuration(context, text, duration)

    fun show3(ctx: Context, text: CharSequence?) {
        showWithDuration(ctx.applicationContext, text, duration)
    }

    fun showWithDuration(context: Context?, text: CharSequence?, duration: Int) {
        showCustomToast(context, layoutId, text, duration)
    }
}
