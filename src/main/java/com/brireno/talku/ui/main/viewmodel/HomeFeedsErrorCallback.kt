/*
 * Ignores the HttpError and posts an empty list, so observers of homeFeeds receive a cleared feed.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.entity.HttpError

class HomeFeedsErrorCallback(private val viewModel: MainViewModel) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        viewModel.homeFeeds.postValue(arrayListOf())
    }
}
