/*
 * Function object that publishes a loaded list of home feeds to the view model's homeFeeds.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.bean.HomeFeedBean

class HomeFeedsCallback(private val viewModel: MainViewModel) : (List<HomeFeedBean>) -> Unit {
    override fun invoke(feeds: List<HomeFeedBean>) {
        viewModel.homeFeeds.postValue(feeds)
    }

}
