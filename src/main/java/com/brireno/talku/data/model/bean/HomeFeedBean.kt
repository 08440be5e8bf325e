package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import com.brireno.talku.ui.base.recyclerview.ItemViewTypeProvider

/**
 * 首页动态; type 4 is a plain feed, anything else carries a meeting card.
 */
@Keep
data class HomeFeedBean(
    val feedId: String,
    val likeUidStr: String,
    val type: Int,
    val recommend: RecommendBean,
    val friendMeet: FriendMeet
) : ItemViewTypeProvider {

    @Keep
    data class FriendMeet(
        val user: UserBean,
        val friend: UserBean,
        val tips: String?,
        val content: String,
        val evaluate: EvaluateBean?
    )

    override fun getItemViewType(): Int = type
}
