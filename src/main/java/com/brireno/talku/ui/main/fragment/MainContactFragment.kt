/*
 * Contact tab of the main screen, where the user types a phone number to invite or shares an
 * invite link built from the current user's uid. initData wires Rx streams on the views. The
 * invite click sends the number to the shared MainViewModel through userInvite. initListener
 * reacts to the result that arrives in cancelSuccess, and onInvisible resets that value to null so
 * an old result is not shown again.
 */
package com.brireno.talku.ui.main.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.didi.drouter.api.DRouter
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.getShareUrl
import com.brireno.talku.databinding.FragmentMainContactBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.utils.PhoneValidator
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ShareManager
import com.brireno.talku.utils.ToastUtil
import java.util.concurrent.TimeUnit

/**
 * 联系人页面
 */
class MainContactFragment : BaseFragment<MainViewModel>(R.layout.fragment_main_contact) {

    companion object {
        @JvmStatic
        fun newInstance() = MainContactFragment()
    }

    /**
     * The binding is bound to the fragment's view, so it is only usable between view creation and
     * destruction, which is when initData and the observers touch it.
     */
    private val contactBinding by viewBinding(FragmentMainContactBinding::bind)

    override fun initView(view: View) {
        // 初始化视图
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(true)
    }

    override fun onInvisible() {
        super.onInvisible()
        // Posting null clears the last invite result. The observer in initListener ignores null,
        // so coming back to this tab does not reopen the dialog or repeat the toast.
        viewModel.cancelSuccess.postValue(null)
    }

    override fun initData() {
        // 初始化数据
        contactBinding.phoneEdit.focusChanges().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The focus stream is debounced by 300 ms, so quick focus flips are dropped. Only a
            // settled gain of focus (true) while the profile_complete flag is false sends the user
            // to the completion route.
            if (it && !SPUtil.getBoolean("profile_complete", false)) {
                DRouter.build("proclub://completion").start(requireContext())
            }
        }
        contactBinding.phoneEdit.textChanges().subscribe {
            // The invite button is enabled only for non-empty text that PhoneValidator accepts, so
            // a click always carries a number that has passed validation.
            contactBinding.inviteAction.isEnabled = it.isNotEmpty() && PhoneValidator.isValidPhone(it.toString())
        }
        // throttleFirst(200 ms) keeps the first click and drops any others in the next 200 ms, so
        // a double tap sends only one userInvite.
        contactBinding.inviteAction.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            // 邀请联系人
            viewModel.userInvite(contactBinding.phoneEdit.text.toString())
        }
        contactBinding.wechatInviteAction.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            // 微信好友邀请
            if (SPUtil.getBoolean("profile_complete", false)) {
                // If no current user is returned, nothing is shared and no feedback is given.
                BasicDataManager.getCurrentUser()?.let { currentUser ->
                    val openAppIconBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_wrap)
                    ShareManager.share(requireActivity(), 1,
                        requireContext().getShareUrl(currentUser.uidStr),
                        requireContext().getString(R.string.wechat_invite_mini_program_title,currentUser.nickName),
                        requireContext().getString(R.string.wechat_invite_mini_program_content),
                        openAppIconBitmap)
                    // The launcher bitmap is only needed for the share call, so it is recycled as
                    // soon as share returns.
                    openAppIconBitmap.recycle()
                }
            } else {
                DRouter.build("proclub://completion").start(requireContext())
            }
        }
    }

    override fun initListener() {
        // 初始化监听器
        viewModel.cancelSuccess.observe(this) { response ->
            if (response != null) {
                // true means the invite succeeded and a TipDialog opens, false shows a failure
                // toast, and null (the reset value) does nothing.
                if (response) {
                    val dialog = TipDialog(requireContext())
                    dialog.setButtonText(getString(R.string.label_button_confirm))
                    dialog.setTitle(getString(R.string.msg_dialog_invite_contact))
                    dialog.setActionListener(object : TipDialog.ActionListener {
                        override fun onConfirm() {
                            dialog.dismiss()
                        }
                        override fun onCancel() {
                            val tools = BasicDataManager.getCommonAppTools(requireContext())
                            // The SMS recipient is read from the edit field when cancel is
                            // pressed, not from the number that was sent to userInvite.
                            val uri = "smsto:" + contactBinding.phoneEdit.text
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
                            intent.putExtra("sms_body", tools.inviteSms)
                            startActivity(intent)
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                } else {
                    ToastUtil.showToast(requireContext(), getString(R.string.msg_failed_invite))
                }
            }
        }
    }
}
