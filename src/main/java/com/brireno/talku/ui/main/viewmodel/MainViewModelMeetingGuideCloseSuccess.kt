/*
 * Success callback that ignores its argument and posts true to inviteSuccess.
 */
package com.brireno.talku.ui.main.viewmodel

internal class MainViewModelMeetingGuideCloseSuccess(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        viewModel.inviteSuccess.postValue(true)
    }
}
