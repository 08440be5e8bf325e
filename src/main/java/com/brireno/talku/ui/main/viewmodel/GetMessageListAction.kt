/*
 * Fetches one page of messages of the given type from MessageRepository and, through handleResult,
 * posts the list to messages for observers.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MessageRepository

class GetMessageListAction(
    private val messageType: Int,
    private val page: Int,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val data = MessageRepository.instanceLazy.listMessages(messageType, page)
        val result = viewModel.handleResponse(data)
        viewModel.handleResult(result) {
            viewModel.messages.postValue(it)
        }
    }
}
