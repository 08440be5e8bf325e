package com.brireno.talku.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.common.ViewUtils
import com.brireno.talku.data.model.bean.CommonAppTool
import com.brireno.talku.data.model.entity.ChatListInfo
import com.brireno.talku.databinding.NotificationItemBinding
import com.brireno.talku.navigation.ChatLauncher
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.main.callback.PositionCallback
import com.brireno.talku.utils.GlideImageLoader
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks

class ConversationAdapter(context: Context, data: MutableList<ChatListInfo>?) : BaseViewBindingQuickAdapter<ChatListInfo, NotificationItemBinding>(context, data) {
    var listener: PositionCallback? = null
    var appTool: CommonAppTool?  = null
    override fun bindItem(binding: NotificationItemBinding, position: Int, item: ChatListInfo) {
        GlideImageLoader.loadImage(
            context!!,
            item.fromUser?.avatar?.pickey?.let { TimeUtils.toAbsoluteUrl(it) },
            binding.imageView
        )
        binding.timeText.text = item.fromUser?.nickName
        binding.contentText.text = item.content
        appTool?.apply {
            if (this.officialUid.isNotEmpty() && item.fromUser!!.uidStr == this.officialUid) ViewUtils.showView(
                binding.actionText
            )
            else ViewUtils.hideView(binding.actionText)
        }
        binding.nameText.text = TimeUtils.formatTimeAgo(item.updateTime)
        binding.imageView.setOnClickListener {
            ProfileLauncher(context!!, item.fromUser!!.uidStr).launch()
        }
        if (item.unreadCount > 0) {
            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = item.unreadCount.toString()
        } else {
            binding.statusText.visibility = View.GONE
        }
        // click opens the chat, long click reports the position to the listener
        binding.root.clicks().subscribe { _ ->
            ChatLauncher(context!!, item.fromUser).startChat()
        }
        binding.root.longClicks().subscribe { _ ->
            listener?.onPositionSelected(position)
        }

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): NotificationItemBinding {
        return NotificationItemBinding.inflate(inflater, parent, false)
    }
}
