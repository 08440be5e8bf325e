package com.brireno.talku.ui.main.callback

/**
 * Open no-op base, so subclasses override only the callbacks they need.
 */
open class EmptySheetCallback: SheetCallback {
    override fun onConfirm() {
        // Do nothing
    }

    override fun onCancel() {
        // Do nothing
    }

    override fun onDismiss() {
        // Do nothing
    }
}
