/*
 * Relays SnackBarManager's show and dismiss calls for one MySnackBar as messages on
 * MySnackBar.handler, passing the dismiss event in arg1 and the snackbar as obj.
 */
package com.brireno.talku.ui.widget.snackbar

class SnackBarCallbackRelay(private val snackBar: MySnackBar):SnackBarManager.Callback{

    override fun dismiss(event: Int) {
        // what 1: dismiss
        MySnackBar.handler!!.sendMessage(MySnackBar.handler!!.obtainMessage(1, event, 0, snackBar))
    }

    override fun show() {
        // what 0: show
        MySnackBar.handler!!.sendMessage(MySnackBar.handler!!.obtainMessage(0, snackBar))
    }


}
