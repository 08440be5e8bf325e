/*
 * Shows the removal application screen: a tap on the cancel button moves to the reject-select
 * destination and passes along the arguments this fragment received, and the status bar is
 * restyled each time the fragment becomes visible.
 */
package com.brireno.talku.ui.setting.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentApplyRemovalBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.RemovalViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ApplyRemovalFragment : BaseFragment<RemovalViewModel>(R.layout.fragment_apply_removal) {

    private val applyBinding by viewBinding(FragmentApplyRemovalBinding::bind)

    override fun initData() {
        // throttleFirst keeps only the first tap in each 200 ms window, so a quick double tap
        // issues a single navigate call.
        applyBinding.btCancel.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { navigateOnClick(it) }
    }

    override fun initListener() {

    }

    override fun initView(root: View) {

    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(isDarkFont = false, statusBarColor = R.color.color_white)
    }

    private fun navigateOnClick(it: Unit) {
        findNavController().navigate(R.id.action_applyRemovalFragment_to_rejectSelectFragment, arguments)
    }
}
