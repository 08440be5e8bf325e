/*
 * Shows a page in a WebView built in code and added to the layout's container. The page is either
 * restored from a saved back/forward history or loaded from the web_url argument. Page scripts are
 * told when the fragment is shown or hidden through onPageShow() and onPageHide(), and can call
 * into the app through a WebJsBridge registered as proclubCommon. A WebParamEntity from the
 * show_home_guide_view bus event is held until the next onVisible, which turns its frames into a
 * highlighted guide overlay. The WebView and the bridge are torn down in onDestroyView.
 */
package com.brireno.talku.ui.common.fragment

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bottle.core.DensityUtils
import com.bottle.core.arch.guide.GuideManager
import com.bottle.core.arch.guide.GuidePage
import com.bottle.core.arch.guide.OnGuideListener
import com.bottle.core.arch.guide.decoration.ImageDecoration
import com.bottle.core.arch.guide.decoration.TextDecoration
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.constants.UrlConfig
import com.brireno.talku.data.model.entity.WebParamEntity
import com.brireno.talku.databinding.FragmentCommonWebBinding
import com.brireno.talku.common.dpToPx
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.brireno.talku.webbridge.WebJsBridge

/**
 * 基础web浏览器
 */
class CommonWebFragment : BaseFragment<BaseViewModel>(R.layout.fragment_common_web) {
    private val webBinding by viewBinding(FragmentCommonWebBinding::bind)
    /**
     * Created in initView and set back to null by releaseWebView, so the other methods reach it
     * through safe calls; initWebView runs right after creation and uses !!.
     */
    private var mCommonWebView: WebView? = null
    private var jsBridge: WebJsBridge? = null
    /**
     * Set by the bus listener and cleared when the guide is dismissed; a non-null value means a
     * guide is waiting for the next onVisible.
     */
    private var webParam: WebParamEntity? = null

    //当前fragment的加载url
    private var url: String = ""
    // 页面代码： 0首页
    private var webToPage: Int = -1
    /**
     * The WebView does not exist yet in onCreate, so the saved state is kept here until initView
     * can restore from it.
     */
    private var savedWebState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        savedWebState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    /**
     * The WebView is removed from the container first, so the layout no longer holds it, then
     * stopped and cleared before destroy. Setting the field to null turns later calls such as
     * evaluateScript into no-ops.
     */
    private fun releaseWebView() {
        // 从容器中取出 webview
        webBinding.container.removeView(mCommonWebView)
        mCommonWebView?.run {
            clearHistory()
            stopLoading()
            clearCache(true)
            destroy()
            mCommonWebView = null
        }

    }
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) =
            CommonWebFragment().apply {
                // A new Bundle gets every entry of the given one, so the caller's bundle is copied
                // rather than attached.
                arguments = Bundle().apply {
                    putAll(bundle)
                }
            }
    }

    override fun initView(view: View) {
        initImmersionBar(false)
        // 获取跳转的传递参数
        arguments?.run {
            // Missing keys give an empty url, which later shows the empty-url toast instead of
            // loading, and a page code of -1, which never clears the red point.
            url = getString("web_url", "")
            webToPage = getInt("web_to_page", -1)
            Logger.instance.logVerbose("talku_web_view", "this is url $url")
        }

        // The WebView gets the object returned by TalkUApplication.getAppConfig() as its context,
        // not the hosting activity.
        mCommonWebView = WebView(TalkUApplication.getAppConfig())
        mCommonWebView?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.color_ffffff, null))
        // -1 is MATCH_PARENT for width and height, so the WebView fills the container.
        val params = FrameLayout.LayoutParams(-1, -1)
        webBinding.container.addView(mCommonWebView, params)
        // Settings, clients and the bridge are installed before the first load. The saved state is
        // then used once and cleared, so a later view recreation loads the url instead of
        // restoring it again.
        initWebView()
        restoreOrLoadUrl(savedWebState, 0)
        savedWebState = null
    }

    override fun initData() {

    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        // The call is static, so it turns off remote debugging of WebView contents for the whole
        // process.
        WebView.setWebContentsDebuggingEnabled(false)
        mCommonWebView!!.apply {
            val webSettings: WebSettings = settings
            webSettings.let { setting ->
                //--------------需要根据实际js接口文档修改---------------
                setting.userAgentString = setting.userAgentString + UrlConfig.userAgent
                //开启JavaScript支持
                setting.javaScriptEnabled = true
                setting.javaScriptCanOpenWindowsAutomatically = true
                //设置支持DOM存储
                setting.domStorageEnabled = true
                // cache 模式：默认加载模式
                setting.cacheMode = -1
                // Lets the page's viewport meta tag decide the layout width.
                setting.useWideViewPort = true
                setting.mediaPlaybackRequiresUserGesture = true
                /* 设置WebView是否能访问本地资源文件内容 */
                setting.allowFileAccess = true
                /* 不允许从file://去访问其他的file资源 */
                setting.allowFileAccessFromFileURLs = false
                /**
                 * 不允许从file:// 页面的Javascript代码去访问任意来源的资源
                 */
                settings.allowUniversalAccessFromFileURLs = false
                /**
                 * 媒体播放需要用户手势触发
                 */
                settings.mediaPlaybackRequiresUserGesture = true
                /**
                 * 作用：允许JS弹窗
                 */
                settings.javaScriptCanOpenWindowsAutomatically = true
                //----------------------------------------------------
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // Only onPageFinished is overridden. When webToPage is 0, the notice red point is
            // cleared after each page that finishes loading.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (webToPage == 0) {
                        RedPointManager.getInstance().setNoticeRedPoint(false)
                    }
                }
            }
            webChromeClient = CommonWebChromeClient()

            // The back key is handled only on key down. It walks back through the WebView history
            // while there is any, finishes the activity once the history is empty, and returns
            // true to consume the event. Other keys and the back key-up return false, so default
            // handling goes on.
            setOnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if (canGoBack()) {
                                goBack()
                            } else requireActivity().finish()
                            return@setOnKeyListener true
                        }
                    }
                }
                false
            }
            // 加入自定义桥接
            jsBridge = WebJsBridge(requireActivity(), mCommonWebView)
            // Page scripts see the bridge as the global object proclubCommon; the bridge's
            // onDestroy is called in onDestroyView.
            jsBridge?.let {
                mCommonWebView?.addJavascriptInterface(it, "proclubCommon")
            }
        }
    }


    class CommonWebChromeClient : WebChromeClient()

    /**
     * 刷新js出发接口
     */
    private fun evaluateScript(jsReal: String) {
        /**
         * jsReal is inserted as is, so callers pass a full call such as onPageShow(). The result
         * callback is null, so any return value is dropped, and after release nothing runs.
         */
        val js = "javascript:$jsReal"
        mCommonWebView?.evaluateJavascript(js, null)
    }


    /**
     * restoreState returns null when the bundle holds no usable WebView state. In that case, or
     * when there is no bundle, the url is loaded, and an empty url shows a toast instead. Example:
     * a first open with no saved state loads the url; a recreation after onSaveInstanceState
     * restores the history and skips loadUrl.
     */
    private fun restoreOrLoadUrl(savedInstanceState: Bundle?, type: Int) {
        var backForwardList: WebBackForwardList? = null
        if (savedInstanceState != null) {
            backForwardList = mCommonWebView?.restoreState(savedInstanceState)
        }
        if (backForwardList == null) {
            if (!TextUtils.isEmpty(url)) {
                Logger.instance.logVerbose("talku_web_view", "url is : $url")
                mCommonWebView?.loadUrl(url)
            } else {
                // 不存在链接时提示
                ToastUtil.instance.show3(requireContext(), getString(R.string.web_url_empty))
            }
        }
    }
    /**
     * 页面可见时，调用个webview页面显示的生命周期
     */
    override fun onVisible() {
        super.onVisible()
        evaluateScript("onPageShow()")
        // The guide is built only while a payload from the bus is pending; each frame's x, y, w
        // and h go through dpToPx.
        webParam?.run {
            val guide = GuideManager(requireActivity())
            // 按倒序为每个区域添加高亮和提示
            this.frames.reversed().forEachIndexed { i, r ->
                if (i == 0) {
                    // After reversing, index 0 is the last frame of the list, and only that frame
                    // gets the like image and texts; every other frame gets the unlike set.
                    // Example: frames [A, B, C] become [C, B, A], so C gets the like page, B and A
                    // get unlike pages, and the pages are added to the guide in that order.
                    val holeOne = GuidePage(
                        dpToPx(r.x), dpToPx(r.y),
                        dpToPx(r.w),
                        dpToPx(r.h),
                        0,
                        true
                    )
                    val tipImage =
                        BitmapFactory.decodeResource(
                            this@CommonWebFragment.resources,
                            R.mipmap.guide_like
                        )

                    // On this page both text lines sit 108 dp left of the highlight, at 108 dp and
                    // 78 dp above its top, and the image sits 50 dp left of it and 63 dp above.
                    val tip =
                        TextDecoration(
                            getString(R.string.home_page_guide_like_part_one_text),
                            DensityUtils.spToPx(requireContext(), 24f),
                            ContextCompat.getColor(requireContext(), R.color.white),
                            holeOne.getHighlightRect().left - dpToPx(108),
                            holeOne.getHighlightRect().top - dpToPx(108)
                        )
                    val tip1 = TextDecoration(getString(R.string.home_page_guide_part_two_text),
                        DensityUtils.spToPx(requireContext(), 24f),
                        ContextCompat.getColor(requireContext(), R.color.white),
                        holeOne.getHighlightRect().left - dpToPx(108),
                        holeOne.getHighlightRect().top - dpToPx(78)
                    )
                    val pic = ImageDecoration(
                        tipImage,
                        holeOne.getHighlightRect().left - dpToPx(50),
                        holeOne.getHighlightRect().top - dpToPx(63)
                    )
                    holeOne.addDecoration(tip)
                    holeOne.addDecoration(tip1)
                    holeOne.addDecoration(pic)

                    guide.addGuidePage(holeOne)
                }else {
                    val holeOne = GuidePage(
                        dpToPx(r.x), dpToPx(r.y),
                        dpToPx(r.w),
                        dpToPx(r.h),
                        0,
                        true
                    )
                    val tipImage =
                        BitmapFactory.decodeResource(
                            this@CommonWebFragment.resources,
                            R.mipmap.guide_unlike
                        )

                    // On these pages the texts line up with the highlight's left edge, and the
                    // image sits 20 dp right of its right edge, 63 dp above.
                    val tip =
                        TextDecoration(
                            getString(R.string.home_page_guide_unlike_part_one_text),
                            DensityUtils.spToPx(requireContext(), 24f),
                            ContextCompat.getColor(requireContext(), R.color.white),
                            holeOne.getHighlightRect().left ,
                            holeOne.getHighlightRect().top - dpToPx(108)
                        )
                    val tip1 = TextDecoration(getString(R.string.home_page_guide_part_two_text),
                        DensityUtils.spToPx(requireContext(), 24f),
                        ContextCompat.getColor(requireContext(), R.color.white),
                        holeOne.getHighlightRect().left ,
                        holeOne.getHighlightRect().top - dpToPx(78)
                    )
                    val pic = ImageDecoration(
                        tipImage,
                        holeOne.getHighlightRect().right + dpToPx(20),
                        holeOne.getHighlightRect().top - dpToPx(63)
                    )
                    holeOne.addDecoration(tip)
                    holeOne.addDecoration(tip1)
                    holeOne.addDecoration(pic)

                    guide.addGuidePage(holeOne)
                }
            }
            // On dismiss the key_show_homepage_guide preference is set to false and webParam is
            // cleared, so later onVisible calls skip the guide until a new event arrives.
            guide.setOnGuideListener(object : OnGuideListener {
                override fun onGuideDismiss() {
                    BasicDataManager.instance.putPreferenceBoolean(requireContext(),
                        "key_show_homepage_guide",
                        false)
                    webParam = null
                }

                override fun onPageChanged(position: Int) {

                }
            })
            guide.show()
        }
    }
    /**
     * 页面隐藏时，调用个webview页面显示的生命周期
     */
    override fun onInvisible() {
        super.onInvisible()
        // Pairs with onPageShow() in onVisible, so the page can follow its own visibility.
        evaluateScript("onPageHide()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view destruction, releasing the WebView before the bridge's onDestroy; the
        // next initView builds a new WebView and bridge.
        releaseWebView()
        jsBridge?.onDestroy()
    }

    /**
     *  保存当前浏览页面的webview状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the WebView's back/forward history into outState; onCreate hands it through
        // savedWebState to restoreOrLoadUrl.
        mCommonWebView?.saveState(outState)
    }

    override fun initListener() {
        // Each event value replaces webParam, with this fragment as lifecycle owner; nothing is
        // shown here, only at the next onVisible.
        BusManager.getInstance().getEvent("show_home_guide_view",  WebParamEntity::class.java).observe(this) {
            webParam = it
        }
    }
}
