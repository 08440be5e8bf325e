/*
 * Shows one row per question with an icon, a title and an input, keeps one answer per item id in
 * entities, and hands the answered entries to listener on each edit that qualifies. A throttled
 * tap on a row and focus gained by its input both go to focusItem. focusItem keeps a single
 * selected row and moves focus and keyboard to it, reaching the previous row through recyclerView,
 * which the owner assigns.
 */
package com.brireno.talku.ui.collectinfo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.entity.CollectStartUploadEntity
import com.brireno.talku.databinding.CompletionStartItemBinding
import com.brireno.talku.common.hideKeyboard
import com.brireno.talku.common.showKeyboard
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.collectinfo.listener.StartUploadListener
import com.brireno.talku.ui.widget.clearedittext.ClearEditText
import com.brireno.talku.utils.GlideImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class CompletionStartAdapter(context: Context, data: MutableList<CollectCommonBean>?) :
  BaseViewBindingQuickAdapter<CollectCommonBean, CompletionStartItemBinding>(context, data) {

  /**
   * One entry per item, added when the item is first bound. It starts as the item's own name and
   * is replaced by what the user types.
   */
  private val entities: MutableList<CollectStartUploadEntity> = mutableListOf()
  /**
   * Adapter position of the selected row, or NO_POSITION before the first selection; only
   * focusItem changes it.
   */
  private var selectedPosition = RecyclerView.NO_POSITION
  var listener: StartUploadListener? = null
  var recyclerView: RecyclerView? = null

  @SuppressLint("CheckResult")
  override fun bindItem(
    binding: CompletionStartItemBinding,
    position: Int,
    item: CollectCommonBean
  ) {
    // Reapplied on every bind because a recycled view may still carry the selected state of
    // another row.
    binding.root.isSelected = selectedPosition == position

    val context = this.context!!
    GlideImageLoader.loadImage(context, item.iconUrl.toAbsoluteUrl(), binding.topicTypeIcon)

    binding.textView.text = item.name
    // Added once per id, so rebinding the same item keeps an answer already typed.
    if (entities.none { it.id == item.id }) entities.add(CollectStartUploadEntity(item.id, item.name))

    // A recycled row drops the watcher of the item it showed before, and the text left in it is not
    // taken as this item's answer.
    (binding.input.getTag(R.id.input) as? Disposable)?.dispose()
    binding.input.setTag(R.id.input, binding.input.textChanges().skipInitialValue()
      .subscribe { text ->
        if (text.isNotEmpty() && text.toString() != item.name) {
          // The entry always exists because the bind added it above. Empty text or the item's own
          // name changes nothing, so the last other answer stays: typing "abc" and deleting back
          // to empty leaves "a".
          entities[entities.indexOfFirst { it.id == item.id }] = CollectStartUploadEntity(item.id, text.toString())
          // Entries still holding their question's own name are no answers, so only answers are handed on.
          listener?.onEntitiesLoaded(entities.filter { e -> data.none { it.id == e.id && it.name == e.content } })
        }
      })

    // 点击根布局
    binding.root.clicks()
      .throttleFirst(300, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        focusItem(binding, position, item)
      }

    // 输入框焦点变化
    binding.input.focusChanges()
      .throttleFirst(300, TimeUnit.MILLISECONDS)
      .subscribe { hasFocus ->
        if (hasFocus) {
          focusItem(binding, position, item)
        }
      }
  }

  /**
   * 条目聚焦功能
   */
  private fun focusItem(binding: CompletionStartItemBinding, position: Int, item: CollectCommonBean) {
    if (selectedPosition == RecyclerView.NO_POSITION) {
      selectedPosition = position // 第一次选中某个位置
      binding.root.isSelected = true
      binding.input.showKeyboard()
      binding.input.requestFocus()
    } else if (selectedPosition == position) {
      // 保持选中输入框的状态
      binding.input.showKeyboard()
      binding.input.requestFocus()
    } else {
      // Null when the previous row is off screen or recyclerView is unset; its look is then
      // corrected by the check in bindItem once it is rebound.
      val holder = recyclerView?.findViewHolderForAdapterPosition(selectedPosition)
      holder?.itemView?.isSelected = false // 取消上一个位置状态

      // When the newly chosen item is the last in data, the previous input is left as it is here
      // and loses focus only through requestFocus below.
      if (item != data.last()) {
        holder?.itemView?.let {
          it.findViewById<ClearEditText>(R.id.input).apply {
            clearFocus()
            val text = textWithoutBlanks
            if (text.isNullOrEmpty()) {
              hideKeyboard()
            }
          }
        }
      }

      // 在这里处理其他逻辑，例如显示输入框
      binding.root.isSelected = true
      // Set before requestFocus because this input's focus listener calls focusItem again, and it
      // then finds selectedPosition equal to position and takes the middle branch instead of
      // repeating this one.
      selectedPosition = position

      binding.input.showKeyboard()
      binding.input.requestFocus()
    }
  }

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CompletionStartItemBinding =
    CompletionStartItemBinding.inflate(inflater, parent, false)
}
