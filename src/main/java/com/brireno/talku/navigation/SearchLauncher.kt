/*
 * Opens the search screen with no extras. Any ActivityOptionsCompat set before launch supplies the
 * transition bundle; without it a push-from-right animation is overridden after starting.
 */
package com.brireno.talku.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.brireno.talku.R
import com.brireno.talku.ui.search.SearchActivity

class SearchLauncher(
    val context: Context
) {

    private var options: ActivityOptionsCompat? = null

    /**
     * A fresh intent is built on each launch, so repeated launches carry nothing over from earlier
     * calls.
     */
    fun launch (view: View? = null) {
        val intent = Intent()
        intent.setClass(context, SearchActivity::class.java)

        if (options == null) {
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.nav_push_in_from_right,
                R.anim.nav_push_keep_out
            )
        } else {
            context.startActivity(intent, options!!.toBundle())
        }
    }

    fun setOptions(options: ActivityOptionsCompat?) {
        this.options = options
    }
}
