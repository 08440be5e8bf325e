/*
 * Loads one page of connection feeds of the given type from HomeRepository and publishes them to
 * the view model's connectionFeeds.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.HomeRepository

class GetConnectionFeedListAction(
    private val page: Int?,
    private val type: String,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val data = HomeRepository.instanceLazy.getConnectionFeed(page, type)
        val result = viewModel.handleResponse(data)
        viewModel.observeResult(result, {
            viewModel.connectionFeeds.postValue(it)
        }, {
            // Posts an empty list so that observers of connectionFeeds still receive a value on
            // this path.
            viewModel.connectionFeeds.postValue(arrayListOf())
        })
    }
}
