/*
 * Base for screens bound to one ViewModel type that follow a fixed setup order. onCreate resolves
 * the ViewModel from the subclass's generic type argument and then runs initParams. It then
 * inflates getLayoutId and calls initView, initListener, initObserver, initViewObservable and
 * initData in turn, so each hook can rely on what the earlier ones prepared. Each resume and pause
 * is reported to page analytics under the subclass's simple name, and forward navigation and back
 * presses play slide transitions. Weibo share callbacks go to a manager that exists only after
 * state restoration.
 */
package com.brireno.talku.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.brireno.talku.R
import com.brireno.talku.ui.widget.LoadingDialog
import com.brireno.talku.ui.widget.snackbar.MySnackBar
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SinaWeiboManager
import com.brireno.talku.utils.UmengManager
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.ParameterizedType

/**
 * BaseActivity
 *
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity(), WbShareCallback {

    /**
     * Assigned in initViewModel during onCreate; reading viewModel before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mViewModel: VM
    protected lateinit var mContext: Context

    val viewModel: VM
        get() = mViewModel

    val context: Context
        get() = mContext
    private var mSnackBar: MySnackBar? = null
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Assigned only in onRestoreInstanceState, so until a state restore the share callbacks below
     * reach it through ?. and do nothing.
     */
    private var mSinaWeiboManager: SinaWeiboManager? = null

    abstract fun getLayoutId(): Int

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.logVerbose(
            "talku_third_party",
            "onRestoreInstanceState, mSinaWeiboManager = $mSinaWeiboManager"
        )
        // A new manager replaces any earlier one on every restore.
        mSinaWeiboManager = SinaWeiboManager(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.logVerbose(
            "talku_third_party",
            "onNewIntent.mSinaWeiboManager: $mSinaWeiboManager"
        )
        // Passes the returned share intent to the manager with this activity as the
        // WbShareCallback, which leads back to onComplete, onCancel or onError.
        mSinaWeiboManager?.handleResponse(intent, this@BaseActivity)
    }

    /**
     * An error is reported to the manager as completion, the same as onComplete.
     */
    open override fun onError(baseResponse: UiError?) {
        mSinaWeiboManager?.onComplete()
    }

    /**
     * 页面跳转动画
     */
    open fun animateForward() {
        this.overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    /**
     * 回退动画
     */
    open fun animateBack() {
        this.overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    /**
     * 状态栏与导航栏设置
     */
    protected fun initBars(
        darkFont: Boolean,
        fitsSystemWindow: Boolean = true,
        @ColorRes navigationBarColor: Int = R.color.white,
        handleKeyBoard: Boolean = false
    ) {
        val immersionBar = ImmersionBar.with(this)
        // Going by the code, darkFont only selects titleBar on R.id.toolbar, and fitsSystemWindow
        // only turns on the dark status bar font with 0.2f as its alpha fallback.
        if (darkFont) {
            immersionBar.titleBar(R.id.toolbar)
        }
        if (fitsSystemWindow) {
            immersionBar
                .statusBarDarkFont(true, 0.2f)
        }
        // A non-zero force_fsg_nav_bar global setting, default 0, picks a transparent,
        // non-fullscreen navigation bar; otherwise the given color with dark icons is used.
        val pixelFormat: Int = Settings.Global.getInt(
            mContext.contentResolver, "force_fsg_nav_bar", 0
        )
        if (pixelFormat != 0) {
            immersionBar.transparentNavigationBar()
                .fullScreen(false)
        } else {
            immersionBar.navigationBarColor(navigationBarColor)
                .navigationBarDarkIcon(true, 0.2f)
        }
        if (handleKeyBoard) {
            immersionBar.keyboardEnable(true)
        }
        // None of the settings above take effect until init is called.
        immersionBar.init()
    }

    override fun onPause() {
        Logger.logVerbose(
            "talku_app_path",
            javaClass.simpleName + " onPause"
        )
        // simpleName is empty for anonymous classes, and those are not reported as pages.
        val pageName = javaClass.simpleName
        if (!TextUtils.isEmpty(pageName)) {
            UmengManager.onPageEnd(pageName)
        }
        MobclickAgent.onPause(this)
        super.onPause()
    }


    override fun onResume() {
        Logger.logVerbose("talku_app_path", javaClass.simpleName + "  onResume")
        val pageName = javaClass.simpleName
        if (!TextUtils.isEmpty(pageName)) {
            UmengManager.onPageStart(pageName)
        }
        MobclickAgent.onResume(this)
        super.onResume()
    }

    protected fun navigateTo(clazz: Class<*>) {
        // overridePendingTransition has to follow startActivity to apply to this transition, hence
        // the order.
        startActivity(Intent(this, clazz))
        animateForward()
    }

    override fun onBackPressed() {
        // super finishes or pops first, and the back animation is then applied to that transition.
        super.onBackPressed()
        animateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // initViewModel runs before initParams so params can be handed to the ViewModel; views
        // exist only after setContentView, so initParams must not touch them.
        initViewModel()
        initParams()
        val contentView = (findViewById<View>(android.R.id.content) as ViewGroup).rootView as ViewGroup
        setContentView(getLayoutId())
        initView()
        initListener()
        initObserver()
        initViewObservable()
        // 加载数据
        initData()
    }

    open override fun onCancel() {
        mSinaWeiboManager?.onCancel()
    }

    open override fun onComplete() {
        mSinaWeiboManager?.onComplete()
    }

    open fun initData() {}

    abstract fun initView()

    open fun initParams() {}

    open fun initListener() {}

    open fun initObserver() {}

    open fun initViewObservable() {}

    private fun getViewModelClass(): Class<VM> {
        // Requires the runtime class to extend BaseActivity directly with a concrete class
        // argument, e.g. LoginActivity : BaseActivity<LoginViewModel>() yields LoginViewModel;
        // otherwise a cast throws ClassCastException.
        val type = javaClass.genericSuperclass as ParameterizedType
        return type.actualTypeArguments[0] as Class<VM>
    }

    private fun initViewModel() {
        // The provider is scoped to this activity, so the same ViewModel instance is returned
        // after a configuration change.
        mViewModel = ViewModelProvider(this).get(getViewModelClass() as Class<VM>)
        // Only a reference to addObserver is created; it is never invoked
        mViewModel.let { lifecycle::addObserver }
    }

    override fun onDestroy() {
        // The snackbar is dismissed and released only while it is shown; the loading dialog is
        // dismissed whenever it is held.
        if (mSnackBar != null) {
            if (mSnackBar!!.isShown()) {
                mSnackBar?.dismiss()
                mSnackBar = null
            }
        }
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
        super.onDestroy()
    }
}
