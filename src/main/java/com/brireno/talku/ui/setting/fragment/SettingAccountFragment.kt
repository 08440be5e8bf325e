/*
 * Shows the user's linked sign-in accounts (mobile, WeChat, Weibo) on three setting cards, and
 * lets the user bind, unbind or change them, remove the account, or log out. On create the
 * fragment asks SettingViewModel for the account list and fills the cards when the observed list
 * arrives. Every card reports taps through one shared ValueChangeListener, which stores the tapped
 * type in accountType before acting. Bind and unbind results come back through observed view-model
 * results, and onBindResult reads accountType to pick the card, so a result applies to the card
 * tapped last. WeChat codes arrive over the global event bus, while Weibo authorization runs
 * through SinaWeiboManager, which needs onActivityResult forwarded to it.
 */
package com.brireno.talku.ui.setting.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.constants.AppState
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.data.model.bean.AccountBean
import com.brireno.talku.data.model.entity.RegistrationEntity
import com.brireno.talku.data.model.entity.ThirdLoginErrorEntity
import com.brireno.talku.databinding.FragmentSettingAccountBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.ChangePhoneActivity
import com.brireno.talku.ui.setting.RemovalActivity
import com.brireno.talku.ui.setting.listener.ValueChangeListener
import com.brireno.talku.ui.setting.viewmodel.SettingViewModel
import com.brireno.talku.ui.start.StartActivity
import com.brireno.talku.ui.widget.verify.ThirdLoginListener
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SinaWeiboManager
import com.brireno.talku.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingAccountFragment : BaseFragment<SettingViewModel>(R.layout.fragment_setting_account) {

    /**
     * Account type of the card tapped last (0 mobile, 1 WeChat, 2 Weibo); it is -1 until any card
     * is tapped, and in that state a bind or unbind result restyles no card.
     */
    private var accountType = -1
    /**
     * Created on the first Weibo bind tap and reused after that, so activity results reach the
     * instance that started the authorization; it is null before that.
     */
    private var sinaWeiboManager: SinaWeiboManager? = null
    private val accountBindingDelegate = viewBinding<SettingAccountFragment, FragmentSettingAccountBinding>(FragmentSettingAccountBinding::bind)
    private val accountBinding by accountBindingDelegate

    /**
     * Any click on the container view starts logout; the outcome arrives later through
     * onLogoutResult.
     */
    private fun onButtonClick(view: View) {
        viewModel.logout()
    }

    // 接收Bus里面传来的消息
    private fun onWechatCodeReceived(code: String) {
        // The code comes from the wechat_login_success_bind bus event registered in initEvent; the
        // server result is delivered through getWechatBindResult to onBindResult.
        viewModel.userAccountWechatBind(code)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingAccountFragment()
    }

    /**
     * Opens the removal screen with the mobile card's shown info in the "mobile" extra; the Unit
     * parameter only matches the item type of the click stream.
     */
    private fun onRemovalRequested(unit: Unit) {
        val intent = Intent(requireContext(), RemovalActivity::class.java)
        intent.putExtra("mobile", accountBinding.mobileCard.info)
        startActivity(intent)
    }

    /**
     * On success, local login data is cleared before StartActivity is opened with the back stack
     * cleared, and then the host activity finishes; a false result does nothing.
     */
    private fun onLogoutResult(logoutOk: Boolean) {
        if (logoutOk) {
            val context = requireContext()
            BasicDataManager.instance.logout(context)
            startActivityClearTop(StartActivity::class.java, true)
            activity?.finish()
        }
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false, statusBarColor = R.color.COLOR_BG_LEVEL_1)
    }

    /**
     * Weibo authorization returns here; results without a data intent are dropped, and nothing
     * happens if no Weibo bind was started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            sinaWeiboManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each entry updates the card for its accountType, and entries of other types are ignored; a
     * type missing from the list leaves its card as initView set it. Bound WeChat and Weibo cards
     * get actionType 2, which the tap callback treats as unbind. For example, a list holding only
     * a type-2 entry marks just the Weibo card as bound.
     */
    private fun onAccountsLoaded(accounts: List<AccountBean>) {
        if (accounts.isNotEmpty()) {
            for (account in accounts) {
                when (account.accountType) {
                    0 -> {
                        accountBinding.mobileCard.info = account.nickName
                        accountBinding.mobileCard.actionType = 0
                    }
                    1 -> {
                        accountBinding.cardLogout.info = account.nickName
                        accountBinding.cardLogout.actionType = 2
                        accountBinding.cardLogout.icon = ResourcesCompat.getDrawable(resources, R.mipmap.icon_wechat, null)
                    }
                    2 -> {
                        accountBinding.cardSecurity.info = account.nickName
                        accountBinding.cardSecurity.actionType = 2
                        accountBinding.cardSecurity.icon = ResourcesCompat.getDrawable(resources, R.mipmap.icon_weibo, null)
                    }
                }
            }
        }
    }

    /**
     * Shared by WeChat and generic bind results; accountType chooses which card gets the bound
     * label and highlighted icon, and the success toast shows even if accountType matches neither.
     */
    private fun onBindResult(success: Boolean) {
        if (success) {
            when (accountType) {
                1 -> {
                    accountBinding.cardLogout.info = getString(R.string.iaccount_wechat)
                    accountBinding.cardLogout.actionType = 2
                    accountBinding.cardLogout.icon =
                        ResourcesCompat.getDrawable(resources, R.mipmap.icon_wechat_choose, null)
                }
                2 -> {
                    accountBinding.cardSecurity.info = getString(R.string.iaccount_weibo)
                    accountBinding.cardSecurity.actionType = 2
                    accountBinding.cardSecurity.icon =
                        ResourcesCompat.getDrawable(resources, R.mipmap.icon_weibo_choose, null)
                }
            }
            val context = requireContext()
            ToastUtil.instance.show3(context, getString(R.string.operation_succ))
        }
    }

    /**
     * Only a Weibo unbind reloads the list; after a WeChat unbind the cards keep their current
     * display.
     */
    private fun onUnbindResult(success: Boolean) {
        if (success) {
            val context = requireContext()
            ToastUtil.instance.show3(context, getString(R.string.operation_succ))
            if (accountType == 2) {
                // 新浪微博需要重新获取列表
                viewModel.userAccountList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is not returned here; it arrives through getAccountList, observed in
        // initListener.
        lifecycleScope.launchWhenCreated {
            // 获取绑定账号列表
            viewModel.userAccountList()
        }
    }

    override fun initEvent() {
        accountBinding.container.setOnClickListener(this::onButtonClick)

        // One listener serves all three cards; the accountType argument identifies the card, and
        // cardAction 2 (the bound state) means unbind, while any other value means bind.
        val settingCardActionCallback = object : ValueChangeListener {
            override fun onChanged(accountType: Int, cardAction: Int) {
                this@SettingAccountFragment.accountType = accountType
                // 0:Mobile;1:Wechat;2:Weibo;
                when (accountType) {
                    0 -> {
                        val intent = Intent(requireContext(), ChangePhoneActivity::class.java)
                        // 跳转到添加手机号码页
                        if (accountBinding.mobileCard.cardInfo.text.equals(getString(R.string.not_set))) {
                            intent.putExtra("add_phone", true)
                            startActivity(intent)
                        } else {
                            intent.putExtra("mobile", accountBinding.mobileCard.info)
                            val pairMobile = Pair.create<View, String>(accountBinding.mobileCard.cardInfo, requireContext().getString(
                                R.string.setting_mobile_transition_name))
                            // 保留共享原素
                            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()
                                , pairMobile)
                            startActivity(intent, optionsCompat.toBundle())
                        }
                    }
                    1 -> {
                        if (cardAction == 2) {
                            // 解绑微信
                            viewModel.userAccountUnBind(accountType)
                        } else {
                            // 绑定微信
                            val api = WXAPIFactory.createWXAPI(requireContext(), "WECHAT_APP_ID")
                            // Without the WeChat app installed, only a tip is shown and no auth
                            // request is sent.
                            if (!api.isWXAppInstalled) {
                                ToastUtil.instance.show3(
                                    requireContext(),
                                    requireContext().getString(R.string.weChat_not_install_tip)
                                )
                            } else {
                                AppState.isLoggedIn = true
                                // 获取微信用户信息
                                val req = SendAuth.Req()
                                // The request asks for user-info scope; this fragment receives the
                                // resulting code only through the wechat_login_success_bind bus
                                // event, not from sendReq.
                                req.scope = "snsapi_userinfo"
                                req.state = "ProClub"
                                api.sendReq(req)
                            }
                        }
                    }
                    2 -> {
                        if (cardAction == 2) {
                            viewModel.userAccountUnBind(accountType)
                        } else {
                            WeiboSession.uid = ""
                            if (null == sinaWeiboManager) {
                                // Reusing an existing manager keeps onActivityResult forwarding
                                // pointed at the same instance.
                                sinaWeiboManager = SinaWeiboManager(requireContext())
                            }
                            sinaWeiboManager?.share(requireActivity(), object : ThirdLoginListener { // 新浪微博唤起
                                override fun onLoginSuccess(registrationInfo : RegistrationEntity ) {
                                    // 接收到数据
                                    Logger.instance.logVerbose(
                                        "talku_third_party",
                                        "this is " + registrationInfo.toString()
                                    )
                                    // Binds with the Weibo open id and profile data; accountType
                                    // is read from the fragment field at callback time, so it is 2
                                    // unless another card was tapped in the meantime.
                                    viewModel.userAccountBind(
                                        registrationInfo.sinaOpenId,
                                        this@SettingAccountFragment.accountType,
                                        registrationInfo.avatarUrl,
                                        registrationInfo.nickName
                                    )
                                }

                                override fun onLoginError(
                                    errorEntity: ThirdLoginErrorEntity?
                                ) {
                                    // Null errors are ignored; the toast runs on the main
                                    // dispatcher inside the fragment's lifecycle scope, so it is
                                    // dropped if that scope is cancelled first.
                                    errorEntity?.run {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            val context = requireContext()
                                            ToastUtil.instance.show3(context, requestCode)
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }

        // All three cards share the same callback, which tells them apart by the accountType it
        // receives.
        accountBinding.mobileCard.settingActionCallback = settingCardActionCallback
        accountBinding.cardLogout.settingActionCallback = settingCardActionCallback
        accountBinding.cardSecurity.settingActionCallback = settingCardActionCallback

        // Observed with the fragment as lifecycle owner, so delivery is tied to this fragment's
        // lifecycle.
        BusManager.GlobalEventBusHolder.get().with("wechat_login_success_bind", String::class.java)
            .observe(this, this::onWechatCodeReceived)

        val removeAccount = accountBinding.sectionTitle
        // Debounce emits only after 300 ms without a click, so taps at 0 and 200 ms give one
        // emission at 500 ms. That emission comes on a background scheduler, so it is moved to the
        // main thread before an activity is started.
        removeAccount.clicks().debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onRemovalRequested(it)
            }
    }

    /**
     * This is the default state before the list arrives: actionType 1 means a tap binds, and the
     * cardType values 1 and 2 match the account types that onAccountsLoaded uses for these two
     * cards.
     */
    override fun initView(v: View) {
        val big = accountBinding
        big.cardLogout.actionType = 1
        big.cardLogout.cardType = 1

        big.cardSecurity.actionType = 1
        big.cardSecurity.cardType = 2
    }

    /**
     * Both the WeChat bind result and the generic bind result are routed to onBindResult, which
     * depends on accountType.
     */
    override fun initListener() {
        viewModel.getLogoutResult().observe(this, this::onLogoutResult)

        // 获取绑定账号列表
        viewModel.getAccountList().observe(this, this::onAccountsLoaded)

        viewModel.getWechatBindResult().observe(this, this::onBindResult)

        viewModel.getUnbindResult().observe(this, this::onUnbindResult)

        viewModel.getBindResult().observe(this) { success ->
            onBindResult(success)
        }
    }

    /**
     * On success it shows a toast, clears the stored login state and reloads the account list;
     * unlike onLogoutResult, it neither restarts nor finishes the activity.
     */
    private fun onAccountRemoved(success: Boolean) {
        if (success) {
            ToastUtil.instance.show3(requireContext(), getString(R.string.operation_succ))
            BasicDataManager.instance.clearLoginState()
            viewModel.userAccountList()
        }
    }
}
