/*
 * Keeps a tab view's title TextView, found by tab_title and cast.
 */
package com.brireno.talku.ui.main.viewholder

import android.view.View
import android.widget.TextView
import com.brireno.talku.R

// Title
class TabTitleHolder(tabView: View) {
    var tabTitle: TextView = tabView.findViewById<View>(R.id.tab_title) as TextView
        private set
}
