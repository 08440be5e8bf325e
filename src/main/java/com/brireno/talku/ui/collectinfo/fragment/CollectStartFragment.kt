/*
 * Shows the opening-topic modules in a list and keeps the latest entries the adapter reports. The
 * title-bar button sends those entries as one JSON string through viewModel.putUserTalk. After
 * getTalkList runs, talkListData fills the adapter. When talkSaved turns true, step 4 is recorded
 * in viewModel.position and in SPUtil under "register_current_step", and the fragment moves to
 * collect_completion_fragment. The back icon pops the back stack and, only when something was
 * popped, posts 2 to position.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.CollectStartUploadEntity
import com.brireno.talku.databinding.FragmentCollectStartBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.adapter.CompletionStartAdapter
import com.brireno.talku.ui.collectinfo.listener.StartUploadListener
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.utils.SPUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 收集信息第 4 步：填写开场话题
 */
class CollectStartFragment : BaseFragment<CollectViewModel>(R.layout.fragment_collect_start) {

    private val startBinding by viewBinding(FragmentCollectStartBinding::bind)
    private val startAdapter by lazy { CompletionStartAdapter(requireContext(), null) }
    /**
     * A copy of the adapter's entries. It stays empty until the adapter calls onEntitiesLoaded, so
     * a save before that sends "[]".
     */
    private var entities: List<CollectStartUploadEntity> = ArrayList()

    override fun initData() {
        // Both buttons drop any tap within 500 ms of the first, so a double tap neither pops twice
        // nor saves twice.
        startBinding.actionPanel.iconImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // popBackStack returns false when the back stack has nothing to pop, and in that
                // case position is left unchanged.
                if (findNavController().popBackStack()) {
                    viewModel.position.postValue(2)
                }
            }
        startBinding.actionPanel.titleText.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The JSON is built from the entries at tap time. Moving on waits for talkSaved
                // rather than for the tap.
                viewModel.putUserTalk(Gson().toJson(entities))
            }
    }

    override fun initListener() {
        viewModel.talkListData.observe(this) {
            startAdapter.setList(it)
        }
        viewModel.talkSaved.observe(this) {
            if (it) {
                viewModel.position.postValue(4)
                SPUtil.putInt("register_current_step", 4)
                findNavController().navigate(R.id.collect_completion_fragment)
            }
        }
    }

    override fun initView(view: View) {
        initImmersionBar(false)
        // When this argument is true, the back icon is hidden so this step cannot go back. Missing
        // arguments keep the icon shown.
        if (arguments?.getBoolean("collect_cannot_pop_back", false) == true) {
            startBinding.actionPanel.iconImage.visibility = View.GONE
        }
        startBinding.actionPanel.titleText.text = getString(R.string.complete)
        startAdapter.listener = object : StartUploadListener {
            override fun onEntitiesLoaded(entities: List<CollectStartUploadEntity>) {
                // toList copies the list, so later changes to the adapter's list do not alter what
                // is sent until the adapter reports again.
                this@CollectStartFragment.entities = entities.toList()
            }
        }
        startAdapter.recyclerView = startBinding.recyclerModules
        startBinding.recyclerModules.adapter = startAdapter

        lifecycleScope.launchWhenCreated {
            viewModel.getTalkList()
        }
    }
}
