/*
 * Opens a user's profile screen, passing the user id string as an extra. A caller may supply
 * ActivityOptionsCompat through setOptions before launch; when set, its bundle drives the
 * transition, otherwise a push-from-right animation is applied.
 */
package com.brireno.talku.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.brireno.talku.R
import com.brireno.talku.ui.profile.ProfileActivity

/**
 * 跳转个人主页
 *
 * 在不同的情况下需要设置转屏过渡动画
 */
class ProfileLauncher(
    val context: Context,
    private val uidStr: String
) {

    private var options: ActivityOptionsCompat? = null

    fun launch (view: View? = null) {
        val intent = Intent()
        intent.putExtra("user_id_str", uidStr)
        intent.setClass(context, ProfileActivity::class.java)

        // Without options the fixed push animation is overridden right after starting; with
        // options the bundle takes its place.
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
