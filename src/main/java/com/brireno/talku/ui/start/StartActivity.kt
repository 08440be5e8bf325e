/*
 * Entry screen that decides where the app goes first. When launched with a link, it hands the URI
 * to DRouter and closes. Otherwise initView shows the privacy notice once. After acceptance, or if
 * it was already accepted, navigateByLoginState reads the stored user and the invite_status that
 * StartFragment writes after login, then picks CollectActivity, MainActivity or the nav_start
 * graph. On every resume it reads the clipboard for an inviter id that StartFragment adds to login
 * requests. It also relays every activity result to the sina_login_success channel so the Weibo
 * flow in the fragment can finish.
 */
package com.brireno.talku.ui.start

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.didi.drouter.api.DRouter
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.GlobalEventBusHolder
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.common.getClipboardText
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.entity.SinaBridgeEntity
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.collectinfo.CollectActivity
import com.brireno.talku.ui.common.CommonWebActivity
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.start.viewmodel.StartViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.utils.KeyboardUtil
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.tencent.bugly.crashreport.CrashReport
import java.util.regex.Pattern

class StartActivity : BaseActivity<StartViewModel>() {

    /**
     * Set only by setupNavGraph; it stays null when the screen leaves for CollectActivity or
     * MainActivity instead.
     */
    private var navHostController: NavController? = null
    /**
     * Holds the last clipboard read made in handleClipboardInvite; it is overwritten on every
     * resume, even with null or empty text.
     */
    private var clipboardText: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_start

    }

    /**
     * 通过链接唤起时交给路由处理并关闭当前页
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the link check, so this setup call happens even when the screen finishes
        // right away.
        TalkUApplication.application.requestAppEnvAndTool(this)
        if (intent.data != null) {
            // The whole URI string is used as the route, and the activity finishes right after
            // starting it, so it does not stay behind the routed page.
            DRouter.build(intent.data.toString()).start(this)
            finish()
        }
    }

    override fun initParams() {
    }

    /**
     * 检查隐私政策告知弹窗
     */
    private fun showPrivacyPopup() {
        // This flag is set only in onCancel below; while it is false the notice is shown on every
        // start.
        val hasShowPrivacyPopup = BasicDataManager.getPreferenceBoolean(
            this@StartActivity, "has_show_privacy_popup", false
        )
        if (!hasShowPrivacyPopup) {
            val style = SpannableStringBuilder(getString(R.string.privacy_popup_content))
            val userAgreementClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@StartActivity.context, CommonWebActivity::class.java)
                    intent.putExtra("web_url", AppConfig.agreementUrl)
                    intent.putExtra("web_title", getString(R.string.user_agreement))
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourcesCompat.getColor(resources, R.color.system_red, null)
                }
            }
            // Fixed character offsets into privacy_popup_content. If that text or a translation of
            // it changes length, this range and the one below must be moved or the link lands on
            // the wrong words; an end past the text length makes setSpan throw.
            style.setSpan(userAgreementClickableSpan, 113, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@StartActivity.context, CommonWebActivity::class.java)
                    intent.putExtra("web_url", AppConfig.privacyUrl)
                    intent.putExtra("web_title", getString(R.string.privacy_policy))
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourcesCompat.getColor(resources, R.color.system_red, null)
                }
            }
            // Second link range, starting one character after the first one ends.
            style.setSpan(privacyClickableSpan, 120, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val popup = TipDialog(this@StartActivity)
                .apply {
                    setButtonText(getString(R.string.agree_and_continue))
                    setContent(style)
                    setConfirmText(getString(R.string.button_text_cancel))
                    setCancelText(getString(R.string.button_text_ok))
                    setActionListener(object : TipDialog.ActionListener {
                        // Closes the entry screen without saving the flag, so the notice appears
                        // again on the next launch.
                        override fun onConfirm() {
                            dismiss()
                            finish()
                        }

                        // The flag is saved before navigating, so later starts skip the popup and
                        // go straight to navigateByLoginState.
                        override fun onCancel() {
                            dismiss()
                            BasicDataManager.putPreferenceBoolean(
                                this@StartActivity.context, "has_show_privacy_popup", true
                            )
                            navigateByLoginState()
                        }
                    })
                }
            popup.show()
        } else {
            navigateByLoginState()
        }
    }

    /**
     * 更新用户登录态信息
     */
    private fun navigateByLoginState() {
        /**
         * 更新用户登录态信息
         */
        BasicDataManager.getCurrentUser()?.run {
            // Tags crash reports with the stored user's id and nickname before routing.
            CrashReport.setUserId(uidStr)
            CrashReport.putUserData(TalkUApplication.application, "用户 Id", uidStr)
            CrashReport.putUserData(TalkUApplication.application, "用户昵称", nickName)
            // invite_status is written by StartFragment.navigateAfterLogin. A missing value
            // defaults to -1, which is handled the same as a stored -1: the start graph. Example:
            // a stored 0 opens CollectActivity and a stored 2 opens MainActivity.
            val inviteStatus = SPUtil.getInt("invite_status", -1)
            // Every branch yields Unit, never null, so the elvis fallback runs only when
            // getCurrentUser returns null.
            when (inviteStatus) {
                -1 -> setupNavGraph()
                0 -> {
                    navigateTo(CollectActivity::class.java)
                    finish()
                }
                else -> {
                    navigateTo(MainActivity::class.java)
                    finish()
                }
            }
        }
            ?: setupNavGraph()
    }

    private fun setupNavGraph(){
        // Looks up the NavHost in activity_start and inflates nav_start into it; findNavController
        // throws if that view has no NavController.
        navHostController = findNavController(R.id.nav_host_fragment_content_start)
        navHostController?.setGraph(R.navigation.nav_start)
    }

    override fun initData() {
        // Runs once the lifecycle reaches CREATED and dismisses any soft keyboard on entry.
        lifecycleScope.launchWhenCreated {
            KeyboardUtil.hideKeyboard(this@StartActivity)
        }
    }

    override fun initView() {
        showPrivacyPopup()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from every request code are posted; StartFragment's onSinaLoginResult decides
        // what to do with them.
        GlobalEventBusHolder.getInstance()
                .getChannel("sina_login_success", SinaBridgeEntity::class.java)
                .postValue(SinaBridgeEntity(requestCode, resultCode, data))

    }

    override fun onResume() {
        super.onResume()
        // Posting defers the clipboard read onto the main thread queue until after onResume
        // returns. Because it repeats on each resume, an invite copied while the app was in the
        // background is still picked up.
        window.decorView.post { handleClipboardInvite(this@StartActivity) }
    }

    companion object {
        /**
         * 从剪贴板内容中解析邀请人 uid 并保存
         */
        private fun handleClipboardInvite(activity: StartActivity) {
            // A null or empty result skips parsing, and any inviter id saved earlier is left as it
            // is.
            val text = activity.getClipboardText()
            activity.clipboardText = text
            Logger.logInfo("talku_invite", "clipboard is $text")
            val clipboardText = activity.clipboardText
            // Only text with this prefix is parsed; anything else leaves the stored inviter id
            // untouched.
            if (!clipboardText.isNullOrEmpty()&&clipboardText.startsWith("data:image/png;base64")){
                // Both groups are greedy and '.' stops at line breaks, so text containing a
                // newline never matches. Example: "data:image/png;base64,AB`+k:42`+" gives group 2
                // "k:42", and splitting on ':' gives "42", which is saved.
                val pattern = Pattern.compile("^(.*)`[+](.*)`[+]$")
                val matcher = pattern.matcher(clipboardText)
                Logger.logVerbose("talku_invite", "test regex is ${matcher.matches()}")
                if (matcher.matches()){
                    Logger.logVerbose("talku_invite", "matcher is ${matcher.group(0)}")
                    Logger.logVerbose("talku_invite", "inviter uidStr is ${matcher.group(2)}")
                    // If group 2 has no ':', getOrNull(1) is null and nothing is saved. Otherwise
                    // the value replaces any earlier inviter id and is later read by StartFragment
                    // when it builds login forms.
                    matcher.group(2)?.split(":")?.getOrNull(1)?.let {  SPUtil.putString("key_inviter_uid_str", it) }
                }
            }
        }
    }
}
