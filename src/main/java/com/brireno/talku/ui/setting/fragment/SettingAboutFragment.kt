/*
 * Shows the about screen: a version label, an optional official-account row, and three tappable
 * rows. initView fills the labels from AppConfig and BasicDataManager, then initData attaches
 * throttled click streams. Two rows open a web page through WebLauncher, and the bottom row copies
 * the account text to the clipboard and shows a toast. The copy handler reads labelTwo, so it
 * depends on initView having filled that label first.
 */
package com.brireno.talku.ui.setting.fragment

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.copyToClipboard
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.databinding.FragmentSettingAboutBinding
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.SettingViewModel
import com.brireno.talku.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 「设置」关于界面
 */
class SettingAboutFragment : BaseFragment<SettingViewModel>(R.layout.fragment_setting_about) {

    companion object {
        @JvmStatic
        fun newInstance(): SettingAboutFragment {
            return SettingAboutFragment()
        }
    }

    private val binding: FragmentSettingAboutBinding by viewBinding(FragmentSettingAboutBinding::bind)

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false, false, R.color.colorAppBackground)
    }

    override fun initView(rootView: View) {
        // Builds "v" + versionName + "(" + versionCode + ")", so name 1.2.0 and code 12 give
        // "v1.2.0(12)", which is then put into the version format string.
        val sb = StringBuffer("v${AppConfig.versionName}").append("(").append(AppConfig.versionCode).append(")")
        binding.apply {
            labelOne.text =
                String.format(requireActivity().getString(R.string.string_set_about_version), sb)
            // 公众号
            with(
                BasicDataManager.getCommonAppTools(requireContext())
            ) {
                // An empty account hides the whole bottom row, so it cannot be tapped and the copy
                // handler never runs with empty text.
                if (weChatOfficialAccount.isEmpty()) {
                    flowBottom.visibility = View.GONE
                } else {
                    flowBottom.visibility = View.VISIBLE
                    labelTwo.text = weChatOfficialAccount
                }
            }
        }
    }

    override fun initData() {
        binding.apply {
            fun copyWeChatAccount() {
                // Copies whatever labelTwo currently shows, which is the account text set in
                // initView.
                requireContext().copyToClipboard("proclub_wechat", labelTwo.text.toString())
                ToastUtil.show3(requireContext(), getString(R.string.string_copy_success))
            }
            // throttleFirst lets the first tap through and drops further taps for 300 ms, so a
            // quick double tap opens only one page.
            flowTop.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                WebLauncher(requireContext()).apply {
                    setUrl(AppConfig.privacyUrl)
                    setTitle(getString(R.string.setting_privacy_title))
                    launch()
                }
            }
            flowMiddle.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                WebLauncher(requireContext()).apply {
                    setUrl(AppConfig.agreementUrl)
                    setTitle(getString(R.string.setting_protocol_title))
                    launch()
                }
            }
            flowBottom.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { copyWeChatAccount() }
        }
    }

    /**
     * Left empty because initData already attaches the click handlers.
     */
    override fun initListener() {
    }
}
