/*
 * Posts true to the model's meetingFlag and ignores the result value.
 */
package com.brireno.talku.ui.main.viewmodel

class MeetingCreateSuccess(
    private val model: MainViewModel
) : (Any?) -> Unit {

    fun handleSuccess(it: Any?) {
        model.meetingFlag.postValue(true)
    }

    /**
     * Lets the object be used as an (Any?) -> Unit success callback.
     */
    override fun invoke(p1: Any?) {
        handleSuccess(p1)
    }
}
