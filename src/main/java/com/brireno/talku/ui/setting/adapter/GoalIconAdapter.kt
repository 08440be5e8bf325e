/*
 * Shows goals as icons only. Each row loads the goal's iconUrl through GlideImageLoader after
 * TimeUtils.toAbsoluteUrl converts it.
 */
package com.brireno.talku.ui.setting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.databinding.GoalListItemBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.utils.GlideImageLoader

class GoalIconAdapter : BaseViewBindingQuickAdapter<CollectCommonBean, GoalListItemBinding>() {

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): GoalListItemBinding {
        return GoalListItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindItem(binding: GoalListItemBinding, position: Int, item: CollectCommonBean) {
        // context!! throws if a row binds while the adapter has no context.
        GlideImageLoader.loadImage(context!!, TimeUtils.toAbsoluteUrl(item.iconUrl), binding.icon)
    }
}
