/*
 * Shows the collect guide screen, whose search button ends the collect flow. A click clears the
 * stored registration step and sets invite_status to 1. It then opens MainActivity with tabId 1
 * and finishes the host activity. initView only sets up the immersion bar, and initListener is
 * empty.
 */
package com.brireno.talku.ui.collectinfo.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentCollectGuideBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.utils.SPUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CollectGuideFragment : BaseFragment<CollectViewModel>(
    R.layout.fragment_collect_guide
) {

    private val guideBinding by viewBinding(FragmentCollectGuideBinding::bind)

    @SuppressLint("NewApi")
    override fun initData() {
        // throttleFirst keeps only the first click in each 300 ms window, so a double tap cannot
        // start MainActivity twice.
        guideBinding.btnSearch.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                openMainActivity()
            }
    }

    override fun initListener() {
    }

    private fun openMainActivity() {
        // Clears the saved registration step, so no registration step stays
        // recorded, and marks the profile complete (status above 0), so the next start opens the main screen.
        SPUtil.remove("register_current_step")
        SPUtil.putInt("invite_status", 1)
        val targetIntent = Intent(requireContext(), MainActivity::class.java)
        targetIntent.putExtra("tabId", 1)
        startActivity(targetIntent)
        // Finishing the host activity takes it off the task's back stack, so Back from
        // MainActivity does not return to this screen.
        activity?.finish()
    }

    override fun initView(view: View) {
        initImmersionBar(false)
    }
}
