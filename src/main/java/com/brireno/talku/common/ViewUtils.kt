/*
 * Collapses and reveals views, with Kotlin extensions and same-acting functions for Java callers;
 * hiding uses GONE, so the view also gives up its layout space.
 */
package com.brireno.talku.common

import android.view.View
import android.widget.EditText
import com.brireno.talku.utils.KeyboardUtil

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * View.show() and show(View) both compile to static show(View), so JvmName keeps the two
 * signatures apart.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * Calls a one-argument toAbsoluteUrl, which cannot be this extension because it takes no argument.
 */
@JvmName("toAbsoluteUrlOf")
fun String.toAbsoluteUrl(): String = toAbsoluteUrl(this)

fun EditText.showKeyboard() = KeyboardUtil.showKeyboard(this)

fun EditText.hideKeyboard() = KeyboardUtil.hideSoftInput(this)

/**
 * 显示/隐藏视图: hidden views are GONE.
 */
object ViewUtils {
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
    fun showView(view: View) = view.show()
    fun hideView(view: View) = view.hide()
}
