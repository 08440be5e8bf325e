/*
 * Base for WebView script bridges, providing runJs to execute JavaScript in the page. When no
 * WebView was given, runJs shows a toast instead of running anything.
 */
package com.brireno.talku.webbridge

import android.content.Context
import android.webkit.WebView
import com.brireno.talku.R
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil

open class BaseWebBridge(protected val context: Context, protected val webView: WebView?) {

    protected fun runJs(js: String) {
        // Posting to the view runs the script on its UI thread; JavascriptInterface methods are
        // called off that thread.
        webView?.post { evaluateScript(js) } ?: run {
            ToastUtil.showToast(
                context,
                context.getString(R.string.tip_webview_not_initialized)
            )
        }
    }

    fun onDestroy() {

    }

    private fun evaluateScript(js: String) {
        Logger.logVerbose("talku_", "runJS:$js")
        webView?.evaluateJavascript(js, null)
    }
}
