/*
 * Callback receiving the list of integer interests a user selected.
 */
package com.brireno.talku.ui.profile.callback

interface InterestSelectCallback {

    fun onInterestsSelected(selected: List<Int>)
}
