/*
 * Binds one follower row. The avatar is loaded from the follower's picture key converted to an
 * absolute URL, the nickname comes from the follower, and the description shows the current date
 * rather than follower data. Tapping the action view shows a fixed wait message.
 */
package com.brireno.talku.ui.main.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.FollowerBean
import com.brireno.talku.utils.DateFormatUtils
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.ToastUtil

class AvailableViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val avatarView = itemView.findViewById<ImageView>(R.id.avatar)
    private val statusView = itemView.findViewById<ImageView>(R.id.status)
    private val nicknameView = itemView.findViewById<TextView>(R.id.nickname)
    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val actionView = itemView.findViewById<TextView>(R.id.action)

    /**
     * Only the holder's context is used, and the clicked view argument is ignored.
     */
    private fun showWaitToast(holder: AvailableViewHolder, view: View) {
        ToastUtil.show(holder.itemView.context, "You guys could start chat soon, wait a moment")
    }

    /**
     * position must be a valid index into followerList, or the list lookup throws.
     */
    fun bind(followerList: List<FollowerBean>, position: Int) {
        val follower = followerList[position]


        GlideImageLoader.loadImage(
            itemView.context,
            TimeUtils.toAbsoluteUrl(follower.user.avatar.pickey),
            avatarView
        )

        nicknameView.text = follower.user.nickName
        descriptionView.text = DateFormatUtils.formatCurrentDate()
        actionView.setOnClickListener {
            showWaitToast(this, it)
        }
    }
}
