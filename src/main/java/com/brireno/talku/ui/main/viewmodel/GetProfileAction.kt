/*
 * Fetches the profile for userId from UserRepository and, through handleResult, posts the returned
 * user to the view model's user LiveData.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.UserRepository

class GetProfileAction(
    private val userId: String,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val data = UserRepository.instanceLazy.getProfile(userId)
        val result = viewModel.handleResponse(data)
        viewModel.handleResult(result) {
            viewModel.user.postValue(it)
        }
    }
}
