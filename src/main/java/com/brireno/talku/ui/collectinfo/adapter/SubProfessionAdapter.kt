/*
 * Shows sub-professions as single-choice chips and reports every tap to listener with
 * parentPosition, the chip's position and its name, including a repeat tap on the selected chip.
 * The previous chip's look is cleared through recyclerView, which the owner sets along with
 * parentPosition.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.SubProfessionBean
import com.brireno.talku.databinding.SubProfessionItemBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.collectinfo.listener.ItemCallback

class SubProfessionAdapter(context: Context, data: MutableList<SubProfessionBean>?) :
  BaseViewBindingQuickAdapter<SubProfessionBean, SubProfessionItemBinding>(context, data) {

  var selectedPosition = RecyclerView.NO_POSITION
  var listener: ItemCallback? = null
  var recyclerView: RecyclerView? = null
  /**
   * Stays NO_POSITION unless the owner assigns it, and is then passed unchanged with every pick.
   */
  var parentPosition: Int = RecyclerView.NO_POSITION

  override fun bindItem(binding: SubProfessionItemBinding, position: Int, item: SubProfessionBean) {
    binding.labelText.text = item.name

    // Re-derived per bind, which also fixes a previous chip whose view could not be reached when
    // it was deselected.
    binding.labelText.isSelected = selectedPosition == position

    binding.root.setOnClickListener {
      if (selectedPosition == RecyclerView.NO_POSITION) {
        selectedPosition = position // 第一次选中某个位置
        binding.labelText.isSelected = true

        listener?.onItemNamed(parentPosition, selectedPosition, item.name)
      } else if (selectedPosition == position) {
        listener?.onItemNamed(parentPosition, selectedPosition, item.name)
      } else {
        // Null when the previous chip is off screen or recyclerView is unset.
        val holder = recyclerView?.findViewHolderForAdapterPosition(selectedPosition)
        holder?.itemView?.apply {
          findViewById<TextView>(R.id.labelText).isSelected = false // 取消上一个位置状态
        }

        // 在这里处理其他逻辑，例如显示输入框
        binding.labelText.isSelected = true
        selectedPosition = position
        listener?.onItemNamed(parentPosition, selectedPosition, item.name)
      }
    }
  }

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SubProfessionItemBinding =
    SubProfessionItemBinding.inflate(inflater, parent, false)
}
