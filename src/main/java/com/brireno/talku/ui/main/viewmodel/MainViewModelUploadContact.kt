package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.UserRepository

/**
 * Only success reaches statusFlag; nothing here posts false on failure.
 */
internal suspend fun MainViewModel.uploadContact(contact: String) {
    val result = UserRepository.getInstance().uploadContact(contact)
    // no failure handler: the default one is used
    handleResult(
        parseResponse(result),
        { statusFlag.postValue(true) }
    )
}
