package com.brireno.talku.ui.main.callback

/**
 * 位置选择回调
 */
interface PositionCallback {
    /**
     * 返回选中的位置
     */
    fun onPositionSelected(position: Int)
}
