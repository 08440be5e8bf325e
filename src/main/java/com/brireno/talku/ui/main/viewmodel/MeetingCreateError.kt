/*
 * Posts false to the model's meetingFlag for any HttpError.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.entity.HttpError

class MeetingCreateError(
    private val model: MainViewModel
) : (HttpError) -> Unit {

    fun handleError(it: HttpError) {
        model.meetingFlag.postValue(false)
    }

    /**
     * Lets the object be passed as an (HttpError) -> Unit callback.
     */
    override fun invoke(p1: HttpError) {
        handleError(p1)
    }
}
