/*
 * Context and Activity extensions for clipboard access, screen height, share-link building,
 * activity and service state checks, and soft-keyboard detection. Keyboard detection starts in
 * setKeyboardListener, which registers a global layout listener on the decor view. Each layout
 * pass calls checkKeyboardState, which compares the visible window height with the last height
 * stored in a shared IntRef and reports shown or hidden to the KeyboardListener.
 */
package com.brireno.talku.common

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.brireno.talku.R
import com.brireno.talku.constants.AppConfig
import kotlin.jvm.internal.Ref

/**
 * 剪贴板复制
 */
fun Context.copyToClipboard(label: String, value: String) {
    // 将内容复制到剪贴板
    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cmb.setPrimaryClip(ClipData.newPlainText(label, value))
}

fun Context.getClipboardText(): String {
    // 读取剪贴板中的文本
    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Only the first clip item is read; a missing clip, a null text or an empty text all fall
    // through to the empty-string result.
    if (cmb.hasPrimaryClip() && cmb.primaryClip != null && cmb.primaryClip!!.itemCount > 0) {
        val text = cmb.primaryClip!!.getItemAt(0).text?.toString()
        if (!TextUtils.isEmpty(text)) {
            return text!!
        }
    }
    return ""
}

/**
 * 获取屏幕高度
 */
fun Context.getScreenHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    // If defaultDisplay is null, the metrics keep their default fields, so the result is 0.
    wm.defaultDisplay?.getMetrics(outMetrics)
    return outMetrics.heightPixels
}

/**
 * 组装分享链接
 */
fun Context.getShareUrl(uidStr: String): String {
    // The share_url resource is formatted with uidStr and appended to the configured base URL, or
    // to a fixed host when the base URL is empty.
    return if (AppConfig.webBaseUrl.isNotEmpty()) {
        AppConfig.webBaseUrl + getString(R.string.share_url, uidStr)
    } else "https://share.example" + getString(R.string.share_url, uidStr)
}

/**
 * Activity是否不再存在
 */
fun Activity.isActivityDestroyed(): Boolean {
    return this.isFinishing || this.isDestroyed
}

/**
 * 检测服务是否运行中
 */
fun Context.isServiceRunning(className: String): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Int.MAX_VALUE asks for every running service; a match requires the exact fully qualified
    // class name.
    val services = am.getRunningServices(Int.MAX_VALUE)
    if (services == null || services.isEmpty()) {
        return false
    }
    for (info in services) {
        val name = info.service.className
        if (className == name) {
            return true
        }
    }
    return false
}

fun Activity.setKeyboardListener(listener: KeyboardListener) {
    val rootView = this.window.decorView

    // Holds the last visible height across layout callbacks; 0 means no baseline has been recorded
    // yet.
    val rootViewVisibleHeightRef = Ref.IntRef()
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        checkKeyboardState(rootView, rootViewVisibleHeightRef, listener)
    }
}

private fun checkKeyboardState(
    rootView: View,
    rootViewVisibleHeight: Ref.IntRef,
    listener: KeyboardListener
) {
    //获取当前根视图在屏幕上显示的大小
    val r = Rect()
    rootView.getWindowVisibleDisplayFrame(r)
    val visibleHeight = r.height()
    // The first callback only records the baseline and fires no event.
    if (rootViewVisibleHeight.element == 0) {
        rootViewVisibleHeight.element = visibleHeight
        return
    }

    //根视图显示高度没有变化，可以断定键盘布局没有改变
    if (rootViewVisibleHeight.element == visibleHeight) {
        return
    }

    //根视图显示高度变小超过200，可以看作软键盘显示了
    if (rootViewVisibleHeight.element - visibleHeight > 200) {
        listener.onKeyboardShown()
        rootViewVisibleHeight.element = visibleHeight
        return
    }

    //其他高度变化，看作软键盘隐藏了
    listener.onKeyboardHidden()
    rootViewVisibleHeight.element = visibleHeight
}
