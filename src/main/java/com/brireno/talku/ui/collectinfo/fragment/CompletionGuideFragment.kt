/*
 * Shows a completion guide with two click targets, each dropping repeat taps within 300 ms. The
 * action view navigates to the preference destination. The image finishes the host activity and so
 * leaves the flow; initView only sets up the immersion bar.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentCompletionGuideBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.viewmodel.CompletionViewModel
import java.util.concurrent.TimeUnit

class CompletionGuideFragment : BaseFragment<CompletionViewModel>(R.layout.fragment_completion_guide) {

    private val guideBinding by viewBinding(FragmentCompletionGuideBinding::bind)

    @SuppressLint("NewApi")
    override fun initData() {
        // No observeOn is applied here; RxBinding's clicks() emits from the view's click listener
        // on the main thread, so navigate runs there.
        guideBinding.action
            .clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                findNavController().navigate(R.id.action_fragment_completion_guide_to_fragment_preference)
            }
        guideBinding.image
            .clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.finish()
            }
    }

    override fun initListener() {
    }

    override fun initView(view: View) {
        initImmersionBar(false)
    }
}
