/*
 * Hosts the visitor-removal flow. initView sets the page_removal_visitor graph on the nav host,
 * passing a copy of the intent extras as start arguments. It then styles the toolbar as a close
 * button titled visitor_removal. Each accepted tap on that button pops the navigation back stack.
 * The activity finishes only when there is nothing left to pop.
 */
package com.brireno.talku.ui.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityRemovalBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.base.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RemovalActivity : BaseActivity<BaseViewModel>() {

    private val removalBinding by viewBinding(ActivityRemovalBinding::bind)

    override fun getLayoutId(): Int {
        return R.layout.activity_removal
    }

    override fun initParams() {

    }

    override fun initData() {

    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below is not kept.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        //通过布局xml初始化导航控制器
        val mNavController = findNavController(R.id.nav_host_fragment)
        // The graph is set here rather than in the layout, so the extras become the start
        // destination's arguments.
        mNavController.setGraph(R.navigation.page_removal_visitor, Bundle().apply {
            putAll(intent.extras)
        })

        initBars(darkFont = true, navigationBarColor = R.color.transparent_100)

        val toolbar = removalBinding.toolbarBinding
        toolbar.relativeLayout2.visibility = View.VISIBLE
        toolbar.textView1.visibility = View.GONE
        toolbar.imageView4.visibility = View.GONE
        toolbar.imageView1.setImageResource(R.drawable.icon_close)
        toolbar.textView3.text = getString(R.string.visitor_removal)

        // throttleFirst passes the first tap and drops further taps within 200 ms, so a double tap
        // cannot pop twice. observeOn keeps the pop and the finish on the main thread.
        toolbar.imageView1.clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { Unit ->
                if(!mNavController.popBackStack() ){
                    // popBackStack returns false when only the start destination remains, so
                    // closing from there ends the activity.
                    finish()
                }
            }

    }

}
