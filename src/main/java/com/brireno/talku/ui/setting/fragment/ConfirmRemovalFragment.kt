/*
 * Runs the account-removal confirmation screen: it requests a verification code once started,
 * counts down before a resend is allowed, and submits the typed code. User actions go to the view
 * model as calls, and its LiveData results drive the UI. A successful removal logs the user out
 * and shows a three-second countdown before restarting the app.
 */
package com.brireno.talku.ui.setting.fragment

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.databinding.FragmentConfirmRemovalBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.RemovalViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class ConfirmRemovalFragment : BaseFragment<RemovalViewModel>(R.layout.fragment_confirm_removal) {
    private val confirmBinding by viewBinding(FragmentConfirmRemovalBinding::bind)

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false, statusBarColor = R.color.new_primary_80)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model can outlive this view, so its countdown state is reset whenever the view
        // is torn down.
        viewModel.resetCountDown()
    }

    override fun initData() {
        val binding = confirmBinding

        // 激活按钮（确认）
        binding.codeEdit.textChanges()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { sequence ->
                binding.titleText.post {
                    // The result is checked only after typing pauses for 200 ms; for example, 5
                    // characters keep confirm disabled and 6 or more enable it.
                    binding.confirmAction.isEnabled = sequence.length >= 6
                }
            }

        // 重新发送校验码
        binding.titleText.setOnClickListener {
            // The title text doubles as the resend button, and it is only clickable while the
            // countdown is 0.
            viewModel.sendCode()
        }

        // 提交验证码
        binding.confirmAction.clicks()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Because of the debounce, several taps within 200 ms submit the current code
                // once.
                viewModel.removeAccount(binding.codeEdit.text.toString())
            }
    }

    override fun initObserver() {
        viewModel.countDownLiveData.observe(this) {
            val binding = confirmBinding
            // A nonzero value shows the remaining seconds and blocks resending, while 0 restores
            // the clickable prompt.
            if (it != 0) {
                binding.titleText.text = getString(R.string.validate_mobile_send_code, it)
                binding.titleText.setTextColor(ResourcesCompat.getColor(resources, R.color.new_primary_30, null))
                binding.titleText.isEnabled = false
            } else {
                binding.titleText.text = getString(R.string.validate_mobile_to_get)
                binding.titleText.setTextColor(ResourcesCompat.getColorStateList(resources, R.color.purple_700, null))
                binding.titleText.isEnabled = true
            }
        }

        viewModel.sendCodeResult.observe(this) {
            if (it != null) {
                if (it.isSuccess) {
                    val str = getString(R.string.send_code_success_tip)
                    showSnackBar(0, str)
                    // Success and failure both start the same countdown, so a failed send also
                    // waits before a retry.
                    viewModel.startCountDown(0, 60)
                } else {
                    showSnackBar(1, it.message)
                    viewModel.startCountDown(0, 60)
                }
            }
        }

        viewModel.removalResult.observe(this) {
            // Comparing with true also treats a null result as not removed.
            if (it == true) {
                val binding = confirmBinding
                binding.group.visibility = View.GONE
                binding.secondaryGroup.visibility = View.VISIBLE
                val time = 3
                binding.message.text = getString(R.string.destroy_success_message, time)

                // 退出登录
                BasicDataManager.logout(requireContext())

                // 每秒发出一次计数，用于倒计时
                val loginFlow = flow {
                    // Each value is emitted one second after the previous one (1, 2, 3), so the
                    // message reads 2, 1, 0.
                    var index = 1
                    while (index <= time) {
                        delay(1000)
                        emit(index++)
                    }
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    loginFlow.collect {
                        // Collection runs on the IO dispatcher, so the text update has to switch
                        // to Main.
                        withContext(Dispatchers.Main) {
                            binding.message.text = getString(R.string.destroy_success_message, time - it)
                        }

                        if (it == time) {
                            // Restarts only after the last tick, three seconds after success.
                            TalkUApplication.getAppConfig().restartToStart()
                        }
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        // Defers the first code request until the fragment is started.
        lifecycleScope.launchWhenStarted { viewModel.sendCode() }
        arguments?.let {
            // With no arguments, the label keeps its layout text.
            confirmBinding.label.text = it.getString("mobile")
        }
    }
}
