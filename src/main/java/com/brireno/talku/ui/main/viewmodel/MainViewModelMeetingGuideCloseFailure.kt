/*
 * Failure callback taking an HttpError; it ignores the error's contents and posts false to
 * inviteSuccess.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.entity.HttpError

internal class MainViewModelMeetingGuideCloseFailure(private val viewModel: MainViewModel) : (HttpError) -> Unit {
    override fun invoke(p1: HttpError) {

        viewModel.inviteSuccess.postValue(false)
    }
}
