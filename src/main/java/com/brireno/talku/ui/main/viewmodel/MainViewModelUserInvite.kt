/*
 * Invites a user by id through the user repository and posts the outcome, true or false, to
 * cancelSuccess.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.UserRepository

internal suspend fun MainViewModel.userInvite(id: String) {
    val result = UserRepository.getInstance().inviteUser(id)
    handleResult(
        parseResponse(result),
        { cancelSuccess.postValue(true) },
        { cancelSuccess.postValue(false) }
    )
}
