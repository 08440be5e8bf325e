/*
 * Lists the opening-topic modules from viewModel.talkList, which loadTalkList fills after the
 * fragment is created, and keeps a copy of the entries the adapter reports through
 * StartUploadListener. The title-bar button, labelled collect_next, serialises those entries with
 * Gson and sends them via putUserTalk. When talkSaved turns true, the fragment navigates to
 * completion_introduce_fragment. The back icon only pops the navigation back stack and changes no
 * view model state.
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
import com.brireno.talku.databinding.FragmentCollectStartCopyBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.adapter.CompletionStartAdapter
import com.brireno.talku.ui.collectinfo.listener.StartUploadListener
import com.brireno.talku.ui.collectinfo.viewmodel.CompletionViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 完善资料：填写开场话题，保存后去写自我介绍
 */
class CompletionStartFragment : BaseFragment<CompletionViewModel>(R.layout.fragment_collect_start_copy) {

    private val startBinding by viewBinding(FragmentCollectStartCopyBinding::bind)
    private val startAdapter by lazy { CompletionStartAdapter(requireContext(), null) }
    /**
     * Empty until the adapter reports, in which case the saved JSON is "[]".
     */
    private var entities: List<CollectStartUploadEntity> = ArrayList()

    override fun initData() {
        startBinding.actionPanel.iconImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { findNavController().popBackStack() }
        // Each tap outside the 500 ms window sends again. Navigation follows talkSaved, not the
        // tap itself.
        startBinding.actionPanel.titleText.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.putUserTalk(Gson().toJson(entities)) }
    }

    override fun initListener() {
        viewModel.talkList.observe(this) {
            startAdapter.setList(it)
        }
        viewModel.talkSaved.observe(this) {
            if (it) {
                findNavController().navigate(R.id.completion_introduce_fragment)
            }
        }
    }

    override fun initView(view: View) {
        initImmersionBar(false)
        startBinding.actionPanel.titleText.text = getString(R.string.collect_next)
        startAdapter.listener = object : StartUploadListener {
            override fun onEntitiesLoaded(entities: List<CollectStartUploadEntity>) {
                // toList takes a snapshot, so later edits to the adapter's list do not reach the
                // upload until the adapter reports again.
                this@CompletionStartFragment.entities = entities.toList()
            }
        }
        startAdapter.recyclerView = startBinding.recyclerModules
        startBinding.recyclerModules.adapter = startAdapter

        lifecycleScope.launchWhenCreated {
            viewModel.loadTalkList()
        }
    }
}
