/*
 * Hosts a CommonWebFragment that gets this activity's intent extras as its arguments, and sets up
 * the toolbar from the same extras: title, background color, whether it is hidden, and whether the
 * exit slides out to the bottom.
 */
package com.brireno.talku.ui.common

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityCommonWebBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.ui.common.fragment.CommonWebFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 基础web浏览器界面
 */
class CommonWebActivity : BaseActivity<BaseViewModel>() {
    private val binding by viewBinding(ActivityCommonWebBinding::bind)

    /**
     * Both flags are read from the intent in initView, before initToolbar and any later finish use
     * them.
     */
    private var hideToolbar = false

    private var disappearFromBottom = false

    // web 退出动画
    override fun finish() {
        super.finish()
        // Called right after super.finish so these two animations replace the default exit
        // transition; with the flag false the default stays.
        if (disappearFromBottom) {
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_web
    }

    override fun initParams() {

    }

    override fun initView() {
        // The whole extras bundle is copied into the fragment's arguments, including web_url and
        // web_to_page.
        val webFragment = CommonWebFragment.newInstance(intent.extras)
        supportFragmentManager.beginTransaction().add(
            R.id.container, webFragment).commit()
        intent.getStringExtra("web_title")?.let {
            binding.toolbar.textView3.text = it
        }
        hideToolbar = intent.getBooleanExtra("web_hide_toolbar", false)
        disappearFromBottom = intent.getBooleanExtra("web_disappear_from_bottom", false)

        // An extra of 0, the default, means no color was given; any positive value is used as a
        // color resource id.
        intent.getIntExtra("web_toolbar_color", 0).takeIf { it > 0 }?.run {
            binding.toolbar.linearLayout.setBackgroundColor(ContextCompat.getColor(mContext, this))
        }
        initBars(false, false, R.color.color_ffffff)
        // Runs after hideToolbar is read above, so the branch in initToolbar sees the intent's
        // value.
        binding.run {
            initToolbar()
        }
    }

    override fun initData() {

    }

    private fun ActivityCommonWebBinding.initToolbar() {
        if (!hideToolbar) {
            initBars(true)
            toolbar.run {
                relativeLayout3.isGone = true
                textView3.isVisible = true
                imageView1.setImageResource(R.mipmap.ic_web_back)
                // throttleFirst keeps only the first click in each 200 ms window, so a fast double
                // tap calls finish once.
                imageView1.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        finish()
                    }

            }
        } else {
            toolbar.root.isGone = true
        }
    }
}
