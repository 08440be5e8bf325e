/*
 * Shows and hides the soft keyboard through the InputMethodManager of a view's context. Every show
 * variant funnels into showSoftInput and every hide variant into hideSoftInput; releaseSoftInput
 * also clears focus after hiding.
 */
package com.brireno.talku.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘工具
 */
object KeyboardUtil {
    /**
     * Returns the object itself, for callers that reach it through an instance property.
     */
    val instance: KeyboardUtil
        get() = this

    private fun imm(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showSoftInput(view: View) {
        // Focus comes first, since the input method is shown for the focused view.
        view.requestFocus()
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showKeyboard(editText: EditText) = showSoftInput(editText)

    fun hideSoftInput(view: View) {
        imm(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(view: View) = hideSoftInput(view)

    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view still supplies a window token for
        // hideSoftInputFromWindow.
        val view = activity.currentFocus ?: activity.window.decorView
        hideSoftInput(view)
    }

    /**
     * Hides the keyboard and drops the focus so the view no longer holds the input connection.
     */
    fun releaseSoftInput(view: View) {
        hideSoftInput(view)
        view.clearFocus()
    }
}
