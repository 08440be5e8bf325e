/*
 * Binds each sample user's introduction text and avatar, the avatar loaded as a circle from
 * avatar.pickey after it is turned into an absolute URL.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.CompletionIntroduceSampleItemBinding
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.utils.GlideImageLoader

class IntroduceSampleAdapter(context: Context, data: MutableList<UserBean>?) :
  BaseViewBindingQuickAdapter<UserBean, CompletionIntroduceSampleItemBinding>(context, data) {

  override fun bindItem(
    binding: CompletionIntroduceSampleItemBinding,
    position: Int,
    item: UserBean
  ) {
    // Throws if context is null at bind time.
    GlideImageLoader.loadCircleImage(
      context!!,
      item.avatar.pickey.toAbsoluteUrl(),
      binding.icon
    )
    binding.content.text = item.introduce
  }

  /**
   * Inflated without attaching; RecyclerView adds the row itself.
   */
  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CompletionIntroduceSampleItemBinding =
    CompletionIntroduceSampleItemBinding.inflate(inflater, parent, false)
}
