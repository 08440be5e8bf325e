/*
 * A message row that can sit in a list by implementing ItemViewTypeProvider. Its view type comes
 * from viewType rather than type, so the message kind and the row layout are set separately.
 */
package com.brireno.talku.data.model.entity

import androidx.annotation.Keep
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.ui.base.recyclerview.ItemViewTypeProvider
import java.io.Serializable

/**
 * 推送/聊天消息。type: 2 提醒, 3 约见消息, 255 时间确认卡片, 1000 时间提示
 */
@Keep
class PushMessageEntity : ItemViewTypeProvider, Serializable {
    var id: String? = null
    var type: Int = 0
    var content: String? = null
    var user: UserBean? = null
    var localUser: UserBean? = null
    var faceUrl: String? = null
    var openUrl: String? = null
    var fidStr: String? = null
    var mid: String? = null
    var avatar: String? = null
    var nickName: String? = null
    var xmppMessage: XmppMessage? = null
    var time: Long = 0
    //消息视图类型，由适配器设定
    var viewType: Int = 0

    /**
     * Returns viewType, so a row whose viewType was never set has view type 0, whatever its
     * message type.
     */
    override fun getItemViewType(): Int = viewType
}
