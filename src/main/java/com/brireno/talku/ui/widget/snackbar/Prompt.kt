/*
 * Maps each snackbar prompt kind to the color resource used as its background.
 */
package com.brireno.talku.ui.widget.snackbar

import com.brireno.talku.R

enum class Prompt(val backgroundColor:Int) {


    ERROR(R.color.red),
    WARNING(R.color.yellow),
    SUCCESS(R.color.green)
}
