/*
 * Outcome kinds that ResultView maps to a preset image and message.
 */
package com.brireno.talku.ui.widget

enum class ResultType {
    SUCCESS,
    FAIL,
}
