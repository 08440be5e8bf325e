/*
 * Runs the topic step of the collect-info flow on the view model shared with the host activity.
 * initView wires the list and starts the topic fetch. initListener feeds fetched topics to the
 * adapter and reacts to a successful save. initData binds the back icon and the next button. The
 * next button stays disabled until at least one topic is checked.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentCollectInterestBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.adapter.CollectInterestAdapter
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.utils.SPUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 收集信息第 3 步：选择兴趣标签
 */
class CollectInterestFragment : BaseFragment<CollectViewModel>(R.layout.fragment_collect_interest) {

    private val interestBinding by viewBinding(FragmentCollectInterestBinding::bind)
    private val interestAdapter by lazy { CollectInterestAdapter() }
    private var selectedIds: List<Int> = ArrayList()

    override fun initData() {
        interestBinding.actionPanel.iconImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // position 1 is posted only when a back entry was actually popped, so a first
                // screen with nothing to pop leaves it unchanged.
                if (findNavController().popBackStack()) {
                    viewModel.position.postValue(1)
                }
            }
        interestBinding.actionPanel.titleText.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The checked ids are sent as a JSON array, for example [3, 7].
                viewModel.putUserTopic(Gson().toJson(selectedIds))
            }
    }

    override fun initListener() {
        viewModel.topicListData.observe(this) {
            interestAdapter.setData(it)
        }
        viewModel.topicSaved.observe(this) {
            // Once the topic list is saved, the shared step becomes 3 in both the view model and
            // stored preferences before moving on.
            if (it) {
                viewModel.position.postValue(3)
                SPUtil.putInt("register_current_step", 3)
                findNavController().navigate(R.id.collect_start_fragment)
            }
        }
    }

    override fun initView(view: View) {
        initImmersionBar(false)
        if (arguments?.getBoolean("collect_cannot_pop_back", false) == true) {
            interestBinding.actionPanel.iconImage.visibility = View.GONE
        }
        interestBinding.actionPanel.titleText.text = getString(R.string.collect_next)
        interestBinding.actionPanel.titleText.isEnabled = false
        interestAdapter.listener = object : UpdateListener {
            override fun onUpdate(checkedIds: List<Int>) {
                // Copied, so later changes to the list the adapter passed cannot alter what is
                // sent.
                selectedIds = checkedIds.toList()
                interestBinding.actionPanel.titleText.isEnabled = selectedIds.isNotEmpty()
            }
        }
        interestBinding.interestList.adapter = interestAdapter

        // Fetches topics from a coroutine tied to the fragment's lifecycle, so the fetch is
        // cancelled if the fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.getTopicList()
        }
    }
}
