/*
 * Receives WeChat open SDK callbacks for this app. initData builds an IWXAPI for
 * BuildConfig.WECHAT_APP_ID, registers it and hands the launch intent to handleIntent, which calls
 * back onReq or onResp on this activity; onNewIntent does the same for later intents. onReq treats
 * a message shown from WeChat as a route and starts it through DRouter. onResp turns a login
 * result into a toast or an auth code posted on the global event bus, logs mini-program results
 * and reports any other response as a share result, finishing the activity in those handled cases.
 * A loading dialog stays up from initData until onDestroy.
 */
package com.brireno.talku.wxapi

import android.content.Intent
import android.widget.Toast

import by.kirich1409.viewbindingdelegate.viewBinding

import com.gyf.immersionbar.ImmersionBar
import com.brireno.talku.R
import com.brireno.talku.BuildConfig
import com.brireno.talku.constants.AppState
import com.brireno.talku.base.BusManager
import com.brireno.talku.databinding.ActivityWxentryBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.ui.widget.LoadingDialog
import com.brireno.talku.utils.Logger
import com.didi.drouter.api.DRouter
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseActivity<BaseViewModel>(),
    IWXAPIEventHandler {


    /**
     * Set in initData; onNewIntent calls it too, so initData must have run before any new intent
     * is delivered.
     */
    private lateinit var mApi: IWXAPI
    /**
     * Shown at the end of initData and dismissed in onDestroy only if it is still showing.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Binds to the layout returned by getLayoutId.
     */
    private val wxBinding: ActivityWxentryBinding by viewBinding(ActivityWxentryBinding::bind)

    override fun initParams() {

    }


    override fun getLayoutId(): Int {

        return R.layout.activity_wxentry
    }

    /**
     * The API has to be created and registered before handleIntent parses the intent, because that
     * call dispatches straight into onReq or onResp.
     */
    override fun initData() {
        //1 通过工厂类来获取
        mApi = WXAPIFactory.createWXAPI(mContext,

            BuildConfig.WECHAT_APP_ID, false)

        //2 注册到微信
        mApi.registerApp(BuildConfig.WECHAT_APP_ID)

        //3 处理从微信返回的数据
        mApi.handleIntent(intent, this)

        loadingDialog = LoadingDialog(mContext)
        loadingDialog.show()
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f)
            .transparentNavigationBar()
            .init()


        // The empty view shows a fixed error state; with canReload off there is no retry.
        wxBinding.emptyView.icon = R.drawable.ic_error_undraw
        wxBinding.emptyView.tip = R.string.sharing_abnormal
        wxBinding.emptyView.canReload = false
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismissIfShowing()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it rather than the launch intent.
        setIntent(intent)
        mApi.handleIntent(intent, this)
    }

    //微信向应用发送请求
    override fun onReq(req: BaseReq) {
        Logger.logInfo("talku_third_party", req.openId)
        // Only show-message requests are handled; any other request type is ignored and leaves the
        // activity open.
        when (req.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                if (req is ShowMessageFromWX.Req) {
                    // The ext string goes to DRouter unchanged as the route to start.
                    val extInfo = req.message.messageExt
                    Logger.logVerbose("talku_third_party", "extInfo is $extInfo")
                    // 对 action 进行跳转
                    DRouter
                        .build(extInfo)
                        .start()
                }
            }
        }
    }

    //微信向应用发送回执
    override fun onResp(resp: BaseResp) {

        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // Denied and cancelled logins show a toast and finish; any other error code falls
                // through with no toast and no finish.
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                        Toast.makeText(this, getString(R.string.wechat_login_denied_text), Toast.LENGTH_LONG).show()
                        finish()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        Toast.makeText(this, getString(R.string.wechat_login_cancel_text), Toast.LENGTH_LONG).show()
                        finish()
                    }
                    BaseResp.ErrCode.ERR_OK -> {
                        // Being inside the COMMAND_SENDAUTH branch makes this response a
                        // SendAuth.Resp.
                        val authResp = resp as SendAuth.Resp
                        // A logged-in user's code goes out on the wechat_login_success_bind key,
                        // otherwise on wechat_login_success; listeners on the global event view
                        // model receive it.
                        if (AppState.isLoggedIn){
                            BusManager
                                .obtainGlobalEventViewModel()
                                .getEventBus("wechat_login_success_bind", String::class.java)
                                .postValue(authResp.code)
                        }else{
                            BusManager
                                .obtainGlobalEventViewModel()
                                .getEventBus("wechat_login_success", String::class.java)
                                .postValue(authResp.code)
                        }
                        finish()
                    }
                }
            }
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                // The mini-program's extMsg is only logged, then the activity closes.
                val extraData =
                    (resp as WXLaunchMiniProgram.Resp).extMsg
                Logger.logVerbose(
                    "talku_third_party",
                    "this is mini program extra data $extraData"
                )
                finish()
            }
            else -> {
                val result: String
                // Any other response type is treated as a share result: known codes map to share
                // messages, and an unknown code shows the crash_info text.
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> result = getString(R.string.wechat_share_success_text)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> result =
                        getString(R.string.wechat_share_cancel_text)
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> result =
                        getString(R.string.wechat_share_denied_text)
                    else -> result = getString(R.string.crash_info)
                }
                Toast.makeText(this, result, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }
}
