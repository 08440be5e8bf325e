package com.brireno.talku.ui.widget.emptyview

enum class EmptyType {

    // 推荐为空，显示的图标以及提示语
    RECOMMEND,

    // 一般列表为空，显示的提示语
    LIST,

    // 通知列表为空，显示的提示语
    NOTIFICATION,

    // 联系人列表为空
    CONTACT,

    // 无网络连接
    NETWORK,

    /**
     * 其他情况：显示一般提示语，不显示重新加载
     */
    OTHER

}
