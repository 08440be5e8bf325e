/*
 * Drives the one-tap phone-number login through the Umeng verify SDK for a hosting fragment.
 * login() shows a loading dialog and asks the SDK to pre-fetch the number. On success,
 * setupLoginPage replaces the custom views, builds the bottom-dialog UI config and requests the
 * login token, whose result reaches OneClickTokenListener and then the callback. A failed
 * pre-fetch, a tap on the switch link and a failed token all lead to the SMS verification screen
 * with verifyType as "phone_verify_type", but only when the fragment is a PhoneVerifyFragment;
 * other fragments get no navigation. verifyHelper and loadingDialog are shared with the token
 * listener, which can read them but not reassign them.
 */
package com.brireno.talku.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.brireno.talku.R
import com.brireno.talku.common.dpToPx
import com.brireno.talku.common.getScreenHeight
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.ui.start.PhoneVerifyFragment
import com.brireno.talku.ui.widget.LoadingDialog
import com.brireno.talku.ui.widget.verify.ThirdLoginListener
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterViewConfig
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig

/**
 * 一键登录辅助类（管理登录流程和配置）
 */
class OneClickLoginHelper(private val fragment: Fragment) {
    /**
     * Receives onLoginError and onLoginSuccess; when it is null, a successful token only closes
     * the auth page.
     */
    var callback: ThirdLoginListener? = null
    /**
     * Sent as "phone_verify_type" in every navigation to phoneSmsVerifyFragment, including the one
     * made by the token listener.
     */
    var verifyType = 2
    /**
     * requireActivity throws if the fragment is not attached, so the helper must be created while
     * it is.
     */
    private val activity: Activity = fragment.requireActivity()
    /**
     * Must stay declared before the init block: Kotlin runs property initializers and init blocks
     * in source order, so moving init above this line would hand a null listener to getInstance.
     */
    private val tokenListener: OneClickTokenListener = OneClickTokenListener(fragment, this)
    /**
     * Readable by the token listener in the same module; only this class assigns it, once, in
     * initVerifyHelper.
     */
    internal var verifyHelper: UMVerifyHelper? = null
        private set
    /**
     * Created by the first login() and reused by later calls; it stays null until then.
     */
    internal var loadingDialog: LoadingDialog? = null
        private set

    init {
        initVerifyHelper()
    }

    /**
     * 创建切换登录方式
     */
    private fun createSwitchView(marginTop: Int): View {
        // Builds the switch-to-SMS link that sits in the SDK dialog body, centred horizontally;
        // marginTop is taken as dp and converted here.
        val view = TextView(activity.applicationContext)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, dpToPx(marginTop), 0, 0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        view.setText(R.string.switch_phone_num_login)
        view.setTextColor(ResourcesCompat.getColor(fragment.requireContext().resources, R.color.third_login_Color, null))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)//此处单位是sp
        view.layoutParams = layoutParams
        return view
    }

    /**
     * 初始化友盟一键登录sdk
     */
    private fun initVerifyHelper() {
        // The SDK reports token results to the tokenListener passed here; accelerateLogin
        // registers the same listener again through setAuthListener before each login.
        verifyHelper = UMVerifyHelper.getInstance(fragment.requireContext(), tokenListener)
        /**
         * 设置sdk秘钥
         */
        verifyHelper?.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO")
    }

    /**
     * 详细配置信息
     */
    private fun setupLoginPage(enable: Boolean) {
        // Clearing both custom configs first keeps repeated logins from stacking duplicate switch
        // links and top-button layouts.
        verifyHelper?.removeAuthRegisterXmlConfig()
        verifyHelper?.removeAuthRegisterViewConfig()
        //授权弹窗高度取屏幕高度的22%
        val authViewHeight = (activity.getScreenHeight() * 0.22F).toInt()
        // Layout unit for every vertical position, by integer division. A getScreenHeight of 2000
        // gives authViewHeight 440 and unit (440 - 50) / 10 = 39. The number then sits at 97, the
        // login button at 175, the privacy text at 331 and the slogan at 362, and the switch link
        // gets a top margin of 226 that is converted from dp.
        val unit = (authViewHeight - 50) / 10
        // The custom interface runs switchToSmsLogin with the SDK-supplied context when the link
        // is tapped.
        verifyHelper?.addAuthRegistViewConfig("switch_msg", UMAuthRegisterViewConfig.Builder()
                    .setView(createSwitchView((unit * 5.8).toInt()))
                    .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                    .setCustomInterface { switchToSmsLogin(it) }.build()
            )
        verifyHelper?.addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.layout_login_top_buttons, object : UMAbstractPnsViewDelegate() {
                        override fun onViewCreated(view: View) {
                            // The cancel button in the top layout closes the auth page and, for
                            // PhoneVerifyFragment only, also pops that screen off the back stack.
                            findViewById<View>(R.id.btnUmengResultThirdCancel).apply {
                                setOnClickListener {
                                    verifyHelper?.quitLoginPage()
                                    when (fragment) {
                                        is PhoneVerifyFragment -> {
                                            fragment.findNavController().popBackStack()
                                        }
                                    }
                                }
                            }
                        }
                    }).build()
            )
        verifyHelper?.let {
            val unitDouble = unit.toDouble()
            val unitFloat = unit.toFloat()
            val builder = UMAuthUIConfig.Builder()
                .setAppPrivacyColor(ResourcesCompat.getColor(fragment.requireContext().resources, R.color.third_login_Color, null), ResourcesCompat.getColor(fragment.requireContext().resources, R.color.mainColor, null)) //隐私政策颜色设置
                .setWebViewStatusBarColor(Color.TRANSPARENT)//网页状态栏颜色
                .setNavHidden(true)//隐藏导航栏
                .setSwitchAccHidden(true)//隐藏一键登录切换其他方式按钮
                .setPrivacyState(false)//默认不勾选checkbox
                .setCheckboxHidden(true)//隐藏checkbox
                .setLogoHidden(true)//隐藏logo
                .setNumFieldOffsetY((2.5 * unitDouble).toInt())//手机号位置
                .setNumberSize(29)//手机号字体设置
                .setNumberColor(ResourcesCompat.getColor(fragment.requireContext().resources, R.color.third_login_title_Color, null))//手机号字体颜色
                .setSloganOffsetY((9.3F * unitFloat).toInt())//slogan位置
                .setSloganTextSize(10)//slogan字体大小
                .setLogBtnText(fragment.requireContext().getString(R.string.text_login_btn))
                .setLogBtnOffsetY((unitDouble * 4.5).toInt())//登录按钮位置
                .setLogBtnHeight(46)
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextSize(16)//登录按钮字体设置
                .setLogBtnTextColor(ResourcesCompat.getColor(fragment.requireContext().resources, R.color.common_white_content_color, null))//登录按钮字体颜色
                .setLogBtnBackgroundPath("login_btn_bg")//登录按钮背景
                .setAuthPageActIn("in_activity", "out_activity")//打开授权页动画
                .setAuthPageActOut("in_activity", "out_activity")//关闭授权页动画
                .setPrivacyBefore(fragment.requireContext().getString(R.string.text_agree_privacy_policy_before))//协议文本
                .setVendorPrivacyPrefix("《")//vendor协议名称符
                .setVendorPrivacySuffix("》")//vendor协议名称符
                .setAppPrivacyOne(fragment.requireContext().getString(R.string.text_police_link), "${AppConfig.webBaseUrl}/doc/police.html")//隐私条款1
                .setAppPrivacyTwo(fragment.requireContext().getString(R.string.text_legal_link), "${AppConfig.webBaseUrl}/doc/legal.html")//隐私条款2
                .setPrivacyEnd(fragment.requireContext().getString(R.string.text_agree_privacy_policy_end))
                .setPrivacyTextSize(10)//协议字体大小
                .setPrivacyOffsetY((unitFloat * 8.5F).toInt())//协议位置
                .setDialogHeight(authViewHeight)//设置dialog高度
                .setDialogBottom(true)//dialog显示在底部
                .setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)//竖屏
                .create()
            it.setAuthUIConfig(builder)
        }
        Logger.logDebug("talku_", "configuring···")
        // Opens the configured auth page with 5000 as timeout; the token or the error arrives in
        // tokenListener, not here.
        verifyHelper?.getLoginToken(activity.applicationContext, 5000)
    }

    /**
     * Runs from the switch link: it navigates to the SMS screen for PhoneVerifyFragment, then
     * closes the auth page.
     */
    private fun switchToSmsLogin(context: Context) {
        Toast.makeText(activity.applicationContext,"切换到短信登录方式",Toast.LENGTH_SHORT).show()
        when (fragment) {
            is PhoneVerifyFragment -> {
                val params = Bundle()
                params.putInt("phone_verify_type", verifyType)
                fragment.findNavController().navigate(R.id.phoneSmsVerifyFragment, params)
            }
        }
        verifyHelper?.quitLoginPage()
    }

    /**
     * 检查appkey并加速拉起授权页
     *
     */
    private fun accelerateLogin(enable: Boolean) {
        // The dialog stays up until the pre-fetch succeeds or fails, or until the app key check
        // below stops the flow.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.show()
        verifyHelper?.setAuthListener(tokenListener)
        val appkey = UMUtils.getAppkey(activity.applicationContext)
        Logger.logDebug("talku_", "app key is $appkey")
        // Without an Umeng app key the flow stops here: the dialog is dismissed and neither the
        // callback nor any navigation fires.
        if (TextUtils.isEmpty(appkey)) {
            loadingDialog?.dismiss()
            return
        }
        Logger.logDebug("talku_", "当前环境支持智能认证")
        // 加速拉起授权页
        verifyHelper?.accelerateLoginPage(5000, object : UMPreLoginResultListener {
            // The page is configured and shown only after the number pre-fetch succeeds; the
            // loading dialog closes once the token request has been issued.
            override fun onTokenSuccess(vendor: String) {
                Logger.logDebug("talku_", "预取号成功！$vendor")
                // 拉起授权页
                Logger.logDebug("talku_", "onTokenSuccess")
                setupLoginPage(enable)//配置登录页面
                loadingDialog?.dismiss()
            }

            // Reports an error with no details, then falls back to the SMS screen, the same way a
            // token failure does.
            override fun onTokenFailed(vendor: String, ret: String) {
                Logger.logDebug("talku_", "预取号失败！$ret")
                //获取失败，切换到传统登录页面
                callback?.onLoginError(null)
                loadingDialog?.dismiss()
                when (fragment) {
                    is PhoneVerifyFragment -> {
                        val params = Bundle()
                        params.putInt("phone_verify_type", verifyType)
                        fragment.findNavController().navigate(R.id.phoneSmsVerifyFragment, params)
                    }
                }
            }
        })
    }

    /**
     * 登录
     */
    fun login() {
        // Public entry point; each call restarts the whole sequence of pre-fetch, page
        // configuration and token request.
        accelerateLogin(true)
    }

    /**
     * 退出登录界面
     */
    fun quitLoginPage() {
        // Lets the caller close the auth page, for example after its callback has handled a
        // successful token.
        verifyHelper?.quitLoginPage()
    }
}
