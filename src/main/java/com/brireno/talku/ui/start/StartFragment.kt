/*
 * First page of the start flow: it offers registration plus WeChat and Weibo sign-in and routes
 * once StartViewModel reports a result. WeChat returns its code through the wechat_login_success
 * channel. Weibo results arrive through sina_login_success, which StartActivity fills from
 * onActivityResult. Both paths end in a multipart form sent through viewModel.thirdPartyLogin,
 * with the clipboard inviter id added when present. navigateAfterLogin stores the status, token
 * and user that StartActivity reads on later launches, then moves on and finishes the host
 * activity; the phone-verify and phone-bind signals open the verify page with type 0 or 3.
 */
package com.brireno.talku.ui.start

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.GlobalEventBusHolder
import com.brireno.talku.common.dp
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.model.entity.RegistrationEntity
import com.brireno.talku.data.model.entity.SinaBridgeEntity
import com.brireno.talku.data.model.entity.ThirdLoginErrorEntity
import com.brireno.talku.databinding.FragmentStartBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.start.viewmodel.StartViewModel
import com.brireno.talku.ui.widget.verify.ThirdLoginListener
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.SinaWeiboManager
import com.brireno.talku.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.MultipartBody

/**
 * 启动页第一个页面
 */
class StartFragment :BaseFragment<StartViewModel>(R.layout.fragment_start) {

    /**
     * Bound to the fragment's view, so it is usable only while that view exists.
     */
    private val startBinding by viewBinding(FragmentStartBinding::bind)
    /**
     * Created on the first Weibo click and then reused, so the result relayed later reaches the
     * same instance that started the login.
     */
    private lateinit var sinaWeiboManager:SinaWeiboManager

    override fun initListener() {
        // Both login result streams share one routing path.
        viewModel.thirdLoginResult().observe(this@StartFragment) {
            navigateAfterLogin(it)
        }
        viewModel.loginResult().observe(this) {
            navigateAfterLogin(it)
        }
        // The type is passed as phone_verify_type: 0 for phone verification and 3 for phone
        // binding.
        viewModel.phoneVerifyRequired().observe(this) {
            navigateToVerify(it, 0)
        }
        viewModel.phoneBindRequired().observe(this) {
            navigateToVerify(it, 3)
        }
    }

    override fun initData() {
        // Observed with the fragment as owner, so this fragment only handles codes that arrive
        // while it is alive.
        GlobalEventBusHolder.getInstance().getChannel("wechat_login_success", String::class.java).observe(this) {
            onWechatLogin(it)
        }
        GlobalEventBusHolder.getInstance().getChannel("sina_login_success", SinaBridgeEntity::class.java).observe(this) {
            onSinaLoginResult(it)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initView(rootView: View) {
        initImmersionBar(false)

        // Rounded 23dp corners on all four sides for the llLang background.
        val shapeAppearanceModel: ShapeAppearanceModel =
            ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(23.dp.toFloat())
            .build()

        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(
                ResourcesCompat
                    .getColor(
                        resources, R.color.system_red, null
                    )
            )
            setPaintStyle(Paint.Style.FILL)
            // Compat mode ALWAYS makes the drawable paint its own shadow, using the 10dp
            // elevation, a 1dp vertical offset and the same red as the fill.
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            initializeElevationOverlay(requireContext())
            elevation=10.dp.toFloat()
            setShadowColor(ResourcesCompat
                .getColor(
                    resources, R.color.system_red, null
                ))
            setShadowVerticalOffset(
                1.dp,
            )
        }

        //父布局关闭 clipChildren，避免阴影被裁剪
        (startBinding.llLang.parent as? ViewGroup)?.setClipChildren(false)
        startBinding.llLang.background = materialShapeDrawable

        // llActions opens registration, llLang starts WeChat login and llContent starts Weibo
        // login.
        startBinding.llActions.setOnClickListener{
            findNavController().navigate(R.id.action_startFragment_to_registerFragment)
        }
        startBinding.llLang.setOnClickListener {
            onWechatLoginClick()
        }
        startBinding.llContent.setOnClickListener{
            onSinaLoginClick()
        }
    }

    private fun onWechatLoginClick(){
        val api = WXAPIFactory.createWXAPI(requireContext(),
                "YOUR_WECHAT_APP_ID", false)
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast(requireContext(), getString(R.string.notice_wechat_unavailable))
        } else {
            // The result comes back asynchronously; onWechatLogin receives the code through the
            // event channel, not through this method.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "ProClub"
            api.sendReq(req)
        }
    }

    private fun onWechatLogin(code: String?) {
        // A null or empty code shows the error toast and sends nothing.
        if (code != null && code.isNotEmpty()) {
            val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("wxCode", code)
            // Inviter id saved by StartActivity from the clipboard; it is added only when
            // non-empty, so requests without an invite carry no such field.
            val inviterUid = SPUtil.getString("key_inviter_uid_str","")
            if (inviterUid.isNotEmpty()){
                body.addFormDataPart("inviteUidStr",inviterUid)
            }
            // The second argument 0 marks WeChat; the Weibo path passes 1.
            viewModel.thirdPartyLogin(body.build(), 0)
        } else {
            ToastUtil.showToast(requireContext(), getString(R.string.notice_wechat_login_error))
        }
    }


    private fun onSinaLoginClick() {
        // Clears any Weibo uid left from an earlier attempt before a new one starts.
        WeiboSession.uid = ""
        if (!this@StartFragment::sinaWeiboManager.isInitialized) {
            sinaWeiboManager = SinaWeiboManager(requireContext())
        }
        sinaWeiboManager.share(requireActivity(), object : ThirdLoginListener {
            override fun onLoginSuccess(registrationInfo: RegistrationEntity) {
                // The openid, avatar URL and nickname are kept in WeiboSession, but the form
                // carries only sinaOpenId, and only when it is non-null.
                WeiboSession.accountKey = registrationInfo.sinaOpenId
                WeiboSession.reserved = registrationInfo.avatarUrl
                WeiboSession.accountName = registrationInfo.nickName
                val body = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                registrationInfo.sinaOpenId?.let { body.addFormDataPart("sinaOpenId", it) }
                val inviterUid = SPUtil.getString("key_inviter_uid_str","")
                if (inviterUid.isNotEmpty()){
                    body.addFormDataPart("inviteUidStr",inviterUid)
                }
                viewModel.thirdPartyLogin(body.build(), 1)
            }

            override fun onLoginError(response: ThirdLoginErrorEntity?) {
                // Errors are only logged, with no toast, and the page stays as it is.
                Logger.logVerbose("talku_third_party", "nonono")
            }
        })
    }


    private fun onSinaLoginResult(bridgeEntity: SinaBridgeEntity) {
        // The return inside run exits the whole method, so the toast below shows only when data is
        // null or no Weibo login was started on this instance. Because every activity result is
        // relayed, any result without data also reaches the toast.
        bridgeEntity.data?.run {
            if (this@StartFragment::sinaWeiboManager.isInitialized) {
                sinaWeiboManager.onActivityResult(bridgeEntity.requestCode, bridgeEntity.resultCode, this)
                return
            }
        }
        ToastUtil.showToast(requireContext(), getString(R.string.notice_weibo_login_error))
    }


    private fun navigateAfterLogin(loginBean: LoginBean?) {
        // A null result changes nothing and the page stays open.
        if (loginBean != null) {
            // These values drive StartActivity.navigateByLoginState on the next launch: status 0
            // then opens CollectActivity, and any status other than -1 or 0 opens MainActivity.
            SPUtil.putInt("invite_status", loginBean.status)
            SPUtil.putString("key_access_token", loginBean.accessToken)
            BasicDataManager.saveCurrentUser(loginBean.user)
            // Each branch navigates and then finishes the host activity. Example: status 0 opens
            // collectInfoFragment with this fragment's own arguments, while status 5 opens
            // verifyFragment2.
            when (loginBean.status) {
                -1 -> {
                    findNavController().navigate(R.id.action_startFragment_to_loginStepFragment)
                    requireActivity().finish()
                }
                0 -> {
                    findNavController().navigate(R.id.action_startFragment_to_collectInfoFragment, arguments)
                    requireActivity().finish()
                }
                else -> {
                    findNavController().navigate(R.id.action_startFragment_to_verifyFragment2)
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * 需要验证手机号时跳转到验证页
     */
    private fun navigateToVerify(verified: Boolean?, type: Int) {
        // Only an explicit true navigates; false or null is ignored.
        if (verified != null && verified) {
            val bundle = Bundle()
            bundle.putInt("phone_verify_type", type)
            findNavController().navigate(R.id.action_startFragment_to_verifyFragment, bundle)
        }
    }
}
