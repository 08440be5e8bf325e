/*
 * Lists the user's goals in settings, with each row showing the goal's icon and name. Tapping a
 * row's action text opens GoalOperateActivity for that single goal.
 */
package com.brireno.talku.ui.setting.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.databinding.SettingGoalItemBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.setting.GoalOperateActivity
import com.brireno.talku.utils.GlideImageLoader
import java.io.Serializable

/**
 * 类描述：设置中心-目标设置页面的Adapter
 */
class SettingGoalAdapter(context: Context, data: MutableList<CollectCommonBean>?) :
        BaseViewBindingQuickAdapter<CollectCommonBean, SettingGoalItemBinding>(context, data) {

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): SettingGoalItemBinding =
            SettingGoalItemBinding.inflate(layoutInflater, parent, false)

    override fun bindItem(binding: SettingGoalItemBinding, position: Int, item: CollectCommonBean) {
        GlideImageLoader.loadImage(context!!, TimeUtils.toAbsoluteUrl(item.iconUrl), binding.iconImage)
        binding.titleText.text = item.name
        binding.actionText.setOnClickListener {
            // The goal is sent as a one-item list under user_goal_list, and goal_operate_type and
            // goal_from_page are both 1. The cast makes putExtra store the list as Serializable,
            // which needs CollectCommonBean to be serializable when the intent is written.
            val intent = Intent(context, GoalOperateActivity::class.java).apply {
                putExtra("user_goal_list", mutableListOf(item) as Serializable)
                putExtra("goal_operate_type", 1)
                putExtra("goal_from_page", 1)
            }
            // context?.run skips the launch when there is no context, unlike the context!! above,
            // which throws.
            context?.run { startActivity(intent) }
        }
    }
}
