/*
 * Opens the shared web page screen. Setters add url, title, toolbar, page and bottom-dismiss
 * extras to one intent field that launch then starts, so all setters must run before launch;
 * extras stay on the intent across repeated launches.
 */
package com.brireno.talku.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.brireno.talku.R
import com.brireno.talku.ui.common.CommonWebActivity

/**
 * H5页面导航
 *
 * 支持web模块易用的webView和过场动画
 */
class WebLauncher(
    private val context: Context
) {

    private val intent = Intent()

    private var disappearFromBottom: Boolean = false

    fun launch(view: View? = null) {
        intent.setClass(context, CommonWebActivity::class.java)
        context.startActivity(intent)

        // Only the bottom-dismiss mode overrides the transition with slide-up in and slide-down
        // out; otherwise the default animation stays.
        if (disappearFromBottom)
            (context as Activity).overridePendingTransition(R.anim.nav_slide_up_in, R.anim.nav_slide_down_out)
    }

    fun setDisappearFromBottom(from: Boolean) {
        this.disappearFromBottom = from
        intent.putExtra("web_disappear_from_bottom", disappearFromBottom)
    }

    fun setToPage(page: Int?) {
        intent.putExtra("web_to_page", page)
    }

    fun setTitle(title: String) {
        intent.putExtra("web_title", title)
    }

    fun setHideToolbar(hide: Boolean) {
        intent.putExtra("web_hide_toolbar", hide)
    }

    fun setUrl(url: String) {
        intent.putExtra("web_url", url)
    }
}
