package com.brireno.talku.ui.main.callback

/**
 * 确定、取消、关闭回调
 */
interface SheetCallback {
    // 确定
    fun onConfirm()

    // 取消
    fun onCancel()

    // 关闭
    fun onDismiss()
}
