/*
 * When invoked, posts the bean it was built with and ignores the response: type 1 goes to
 * feedUpdate, type 2 goes to feedItem, and any other type posts nothing.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.bean.HomeFeedBean

class LikeOrUnlikeCallback(
    private val type: Int,
    private val viewModel: MainViewModel,
    private val bean: HomeFeedBean
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (type == 1) {
            viewModel.feedUpdate.postValue(bean)
        }
        if (type == 2) {
            viewModel.feedItem.postValue(bean)
        }
    }
}
