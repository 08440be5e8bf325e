/*
 * Holds one Activity reference, set later; reading it before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.brireno.talku.ui.widget

import android.app.Activity

class ActivityHolder {
    lateinit var activity: Activity
}
