/*
 * Shows interest categories, each as a title above a chip list of that category's topics that are
 * not yet selected. Selected topics live in topicLiveData. Tapping a chip appends it to that list
 * and reassigns the value, and the observer then refreshes every row. The observer is registered
 * only in the topicLiveData setter and only if lifecycleOwner is already set, so lifecycleOwner
 * must be assigned first.
 */
package com.brireno.talku.ui.profile.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.TopicArrayBean
import com.brireno.talku.data.model.bean.TopicCategoryBean
import com.brireno.talku.databinding.ProfileInterestSelectionTagBinding
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.profile.viewholder.ProfileInterestViewHolder
import com.brireno.talku.utils.Logger

class ProfileInterestAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var topics = mutableListOf<TopicCategoryBean>()
    var listener: UpdateListener? = null
    var topicLiveData = MutableLiveData<List<TopicArrayBean>>()
        set(value) {
            field = value
            // Refresh the list whenever the selected topics change
            lifecycleOwner?.let { owner ->
                value.observe(owner) {

                    onTopicsChanged(it)

                }
            }
        }

    var lifecycleOwner: LifecycleOwner? = null

    /**
     * The new list is ignored. The full refresh re-runs onBindViewHolder, which filters each
     * category against the current value.
     */
    private fun onTopicsChanged(it: List<TopicArrayBean>?) {


        notifyDataSetChanged()
        Logger.logVerbose("talku_profile", "this is filter")

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<TopicCategoryBean>) {
        topics.clear()
        topics.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearTopics() {
        topics.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (topics.isEmpty()) 0 else topics.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is ProfileInterestViewHolder) {
            holder.itemView.setPadding(0, 0, 0, 0)
            val topic = topics[position]
            holder.textView.text = topic.name
            // If topicLiveData has no value, contains yields null, which is not equal to false, so
            // every chip in the category is filtered out.
            val newData = topic.topicArray.filter {


                topicLiveData.value?.contains(it) == false

            }.toMutableList()
            // A new layout manager and inner adapter are built on every bind, so each row's chips
            // reflect the selection at bind time.
            val layoutManager =
                ChipsLayoutManager.newBuilder(context)
                    .setChildGravity(Gravity.TOP)
                    .setGravityResolver(this::getChipRowSpan)
                    .setRowStrategy(1)
                    .withLastRow(true)
                    .build()
            holder.recyclerView.layoutManager = layoutManager
            holder.recyclerView.adapter = object :
                BaseViewBindingQuickAdapter<TopicArrayBean, ProfileInterestSelectionTagBinding>(
                    context,
                    newData
                ) {


                override fun bindItem(
                    binding: ProfileInterestSelectionTagBinding,
                    position: Int,
                    item: TopicArrayBean
                ) {


                    binding.tagText.text = item.name
                    binding.root.setOnClickListener {


                        // The stored list is cast to MutableList and the item is appended to that
                        // same object, which is then reassigned below to notify observers. With no
                        // value set, nothing is added, yet the chip is still removed.
                        val copy = (topicLiveData.value as MutableList<TopicArrayBean>?)?.apply {

                            add(item)

                        }

                        copy?.apply {

                            topicLiveData.value = this

                        }

                        // Calls the inner adapter's own remove with the tapped item.
                        remove(item)

                    }

                }

                override fun createBinding(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ProfileInterestSelectionTagBinding {

                    return ProfileInterestSelectionTagBinding.inflate(inflater, parent, false)

                }


            }
        }
    }

    /**
     * Returns 17 for every position, whatever i is.
     */
    private fun getChipRowSpan(i: Int): Int {
        return 17
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_profile_interest, parent, false)
        return ProfileInterestViewHolder(view)
    }


}
