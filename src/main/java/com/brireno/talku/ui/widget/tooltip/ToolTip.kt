package com.brireno.talku.ui.widget.tooltip

/**
 * How a tooltip behaves: whether back or a touch outside closes it, and whether it points at its
 * anchor with an arrow. Made through [Builder].
 */
class ToolTip private constructor(
    val cancelable: Boolean,
    val canceledOnTouchOutside: Boolean,
    val showArrow: Boolean
) {
    class Builder {
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var showArrow = true

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(canceled: Boolean) = apply { canceledOnTouchOutside = canceled }

        fun setShowArrow(show: Boolean) = apply { showArrow = show }

        fun build() = ToolTip(cancelable, canceledOnTouchOutside, showArrow)
    }
}
