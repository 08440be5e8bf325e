/*
 * Lets a listener receive an updated HomeFeedBean plus an updateDetail flag.
 */
package com.brireno.talku.ui.main.callback

import com.brireno.talku.data.model.bean.HomeFeedBean

/**
 * Feed更新回调
 */
interface FeedCallback {
    fun onFeedUpdated(feed: HomeFeedBean, updateDetail: Boolean)
}
