/*
 * Sends a like or unlike for bean's likeUidStr, and LikeOrUnlikeCallback handles the success
 * result.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.repository.UserRepository

suspend fun MainViewModel.likeOrUnlike(bean: HomeFeedBean, like: Int, source: Int) {
    val resp = UserRepository.getInstance().likeOrUnlike(bean.likeUidStr, like)
    handleResult(parseResult(resp), LikeOrUnlikeCallback(source, this, bean)) {
        // On failure, source 1 posts null to feedUpdate, source 2 posts null to feedItem, and any
        // other value posts nothing.
        if (source == 1) feedUpdate.postValue(null)
        if (source == 2) feedItem.postValue(null)
    }
}
