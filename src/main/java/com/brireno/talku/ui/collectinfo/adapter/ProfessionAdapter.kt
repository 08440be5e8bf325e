/*
 * Lists professions as collapsible rows, each holding its own chip grid of sub-professions in a
 * nested SubProfessionAdapter. A chip pick comes up through that adapter's listener. The row
 * records which parent holds the latest pick, so the previous parent is rebound, collapsed and
 * cleared, before the pick is forwarded to listener.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.brireno.talku.data.model.bean.ProfessionBean
import com.brireno.talku.databinding.ProfessionItemBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.collectinfo.callback.DefaultCallback
import com.brireno.talku.ui.collectinfo.listener.ItemCallback
import com.brireno.talku.ui.widget.expandablelayout.ExpandableLayout

class ProfessionAdapter(context: Context, data: MutableList<ProfessionBean>?) :
  BaseViewBindingQuickAdapter<ProfessionBean, ProfessionItemBinding>(context, data) {

  /**
   * Parent position whose sub-list holds the latest pick, or NO_POSITION before any pick.
   */
  private var expandedPosition = RecyclerView.NO_POSITION
  var listener: ItemCallback? = null

  override fun bindItem(binding: ProfessionItemBinding, position: Int, item: ProfessionBean) {
    // Every bind starts collapsed, also when notifyItemChanged rebinds a row.
    binding.expandableLayout.setExpanded(false)
    binding.titleText.text = item.name

    binding.contentLayout.setOnClickListener {
      binding.expandableLayout.expand(true)
    }

    binding.expandableLayout.setOnExpansionUpdateListener(
      ExpansionUpdateListener(
        binding
      )
    )

    // 分割线
    if (position == (itemCount - 1)) {
      // Decided from itemCount at bind time, so only the row that is last then hides its divider.
      binding.divider.visibility = View.GONE
    } else {
      binding.divider.visibility = View.VISIBLE
    }

    val layoutManager =
      ChipsLayoutManager.newBuilder(context).run {
        setChildGravity(Gravity.TOP)
        setGravityResolver { getChipGravity(it) }
        setRowStrategy(1).run {
          withLastRow(true)
          build()
        }
      }
    binding.recyclerView.layoutManager = layoutManager

    // A new child adapter per bind, so a rebind drops that row's chip selection; parentPosition
    // lets its picks name this row.
    val adapter = SubProfessionAdapter(context!!, null).apply {
        recyclerView = binding.recyclerView
        parentPosition = position
      }
    binding.recyclerView.adapter = adapter

    adapter.setList(item.subList)
    adapter.listener = object : DefaultCallback() {
      override fun onItemNamed(parentPosition: Int, position: Int, name: String) {
        super.onItemNamed(parentPosition, position, name)
        // A pick in parent 2 and then in parent 5 rebinds row 2 and stores 5; a further pick in
        // parent 5 changes nothing here.
        when (expandedPosition) {
          RecyclerView.NO_POSITION -> {
            expandedPosition = parentPosition
          }
          parentPosition -> {
          }
          else -> {
            notifyItemChanged(expandedPosition)
            // 更新最新展开的条目的位置
            expandedPosition = parentPosition
          }
        }
        listener?.onItemNamed(parentPosition, position, name)
      }
    }
  }

  private fun getChipGravity(position: Int): Int = Gravity.CENTER

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ProfessionItemBinding =
    ProfessionItemBinding.inflate(inflater, parent, false)

  // 空实现
  fun attachRecyclerView(view: RecyclerView?) {}

  private class ExpansionUpdateListener(private var binding: ProfessionItemBinding) :
    ExpandableLayout.ExpansionCallback {
    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
      // The arrow turns with the expansion: fraction 0.5 gives 45 degrees, and fully open gives
      // 90.
      binding.iconImage.rotation = (90 * expansionFraction)
    }
  }
}
