/*
 * Shows user search results as list rows, using the base adapter's two hooks: createBinding
 * inflates one row and bindItem fills it from a UserBean. Each bound row gets the avatar,
 * nickname, introduce text and meeting count, plus a click handler. A click goes to
 * openUserProfile, which starts the profile screen through ProfileLauncher with the item's uid.
 * The avatar, name and intro views are passed as shared elements so they animate into the profile
 * screen.
 */
package com.brireno.talku.ui.search.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.ListItemSearchUserBinding
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.utils.GlideImageLoader

/**
 * 搜索结果 Adapter
 * 用 BaseViewBindingQuickAdapter 封装：createBinding 只负责 inflate，bindItem 在此处理数据绑定
 */
class SearchAdapter(
    context: Context,
    data: MutableList<UserBean>?
) : BaseViewBindingQuickAdapter<UserBean, ListItemSearchUserBinding>(context, data) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ListItemSearchUserBinding {
        // attachToParent is false because the RecyclerView attaches the row itself.
        return ListItemSearchUserBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ListItemSearchUserBinding, position: Int, item: UserBean) {
        // 头像
        GlideImageLoader.loadCircleImage(
            mContext!!,
            TimeUtils.toAbsoluteUrl(item.avatar.pickey),
            binding.headPortrait
        )
        // 昵称
        binding.name.text = item.nickName
        // 签名
        binding.platform.text = item.introduce
        // 显示参加聚会数量
        val meetingCount = item.meetingCount
        // The meeting_num format string takes the count as its argument, so a count of 3 is
        // formatted into that template.
        binding.userId.text = mContext!!.getString(R.string.meeting_num, meetingCount)
        // 点击进入用户主页
        binding.root.setOnClickListener { view ->
            openUserProfile(item, binding, view)
        }
    }

    private fun openUserProfile(
        item: UserBean,
        binding: ListItemSearchUserBinding,
        view: View
    ) {
        val ctx = mContext!!
        val uid = item.uidStr
        val launcher = ProfileLauncher(ctx, uid)
        // These transition names come from string resources, and each view is matched by name with
        // a view in the profile screen, so both screens must use the same names.
        val avatarPair = Pair.create<View, String>(binding.headPortrait, ctx.getString(R.string.profile_avatar_transition_name))
        val namePair = Pair.create<View, String>(binding.name, ctx.getString(R.string.profile_name_transition_name))
        val signPair = Pair.create<View, String>(binding.platform, ctx.getString(R.string.profile_intro_transition_name))
        // ctx must be an Activity, because the cast throws ClassCastException for any other
        // Context.
        launcher.setOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(ctx as Activity, avatarPair, namePair, signPair))
        launcher.launch()
    }
}
