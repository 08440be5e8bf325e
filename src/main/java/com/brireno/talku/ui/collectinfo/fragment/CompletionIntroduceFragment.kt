/*
 * Lets the user write a self-introduction beside sample introductions from viewModel.userList,
 * which loadIntroduceSample fills once the fragment is created. The title-bar button sends the
 * trimmed text through userUpdateIntroduce, and updateResult true finishes the hosting activity.
 * The back icon finishes it at once without saving.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentCollectIntroduceCopyBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.adapter.IntroduceSampleAdapter
import com.brireno.talku.ui.collectinfo.viewmodel.CompletionViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 完善资料：参考他人的自我介绍，写下自己的介绍，保存后结束
 */
class CompletionIntroduceFragment : BaseFragment<CompletionViewModel>(R.layout.fragment_collect_introduce_copy) {

    private val introduceBinding by viewBinding(FragmentCollectIntroduceCopyBinding::bind)
    private val sampleAdapter by lazy { IntroduceSampleAdapter(requireContext(), null) }

    override fun initData() {
        introduceBinding.actionPanel.iconImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { activity?.finish() }
        // Any tap within 500 ms of the first is dropped, so one save request goes out per burst of
        // taps.
        introduceBinding.actionPanel.titleText.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val introduce = introduceBinding.searchBar.text.toString().trim()
                // Blank or whitespace-only input sends nothing, so the screen stays open.
                if (introduce.isNotEmpty()) viewModel.userUpdateIntroduce(introduce)
            }
    }

    override fun initListener() {
        viewModel.userList.observe(this) {
            sampleAdapter.setList(it)
        }
        viewModel.updateResult.observe(this) {
            // A false result leaves the screen open, so the text can be sent again.
            if (it) activity?.finish()
        }
    }

    override fun initView(view: View) {
        initImmersionBar(false)
        introduceBinding.actionPanel.titleText.text = getString(R.string.complete)
        introduceBinding.recyclerList.adapter = sampleAdapter

        lifecycleScope.launchWhenCreated {
            viewModel.loadIntroduceSample()
        }
    }
}
