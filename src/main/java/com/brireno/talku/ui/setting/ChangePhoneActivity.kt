/*
 * Hosts the phone-number change flow in a navigation host. onCreate finds the nav controller and,
 * only on a fresh start, opens the verify-old-phone screen. initView turns the toolbar into a
 * close button with a visible title, and initData makes that button finish the activity.
 * initParams observes the ViewModel's message LiveData, so each new value becomes the toolbar
 * title.
 */
package com.brireno.talku.ui.setting

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityChangePhoneBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.setting.viewmodel.ChangePhoneViewModel

class ChangePhoneActivity : BaseActivity<ChangePhoneViewModel>() {

    /**
     * Binds lazily to the content view inflated from getLayoutId, so it is only usable after that
     * view exists.
     */
    private val phoneBinding by viewBinding(ActivityChangePhoneBinding::bind)

    private lateinit var mNavController: NavController

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone
    }

    override fun initData() {
        phoneBinding.toolbar.imageView1.setOnClickListener { this.onBackClicked(it) }
    }

    override fun initParams() {
        viewModel.message.observe(
            this
        ) { strings ->
            this.showPhone(strings)
        }
    }


    override fun initView() {
        // The navigation bar uses a transparent colour and the status bar uses dark icons.
        this.initBars(darkFont = true, navigationBarColor = R.color.transparent_100)
        val toolbar = phoneBinding.toolbar
        toolbar.relativeLayout2.visibility = View.VISIBLE
        toolbar.textView1.visibility = View.GONE
        toolbar.imageView4.visibility = View.GONE
        toolbar.textView3.visibility = View.VISIBLE
        toolbar.imageView1.setImageResource(R.drawable.icon_close)
    }

    private fun onBackClicked(view: View) {
        // 返回逻辑：直接 finish 关闭 Activity
        finish()
    }

    /**
     * 在标题栏显示文字
     */
    private fun showPhone(strings: String?) {
        // A null message sets empty text on the title.
        phoneBinding.toolbar.textView3.text=strings
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because the nav_host_fragment view must already exist for
        // the lookup.
        mNavController = findNavController(R.id.nav_host_fragment)
        // On a fresh start, opens at verifyOldPhoneFragment and passes the launching intent's extras
        // through as its arguments.
        if (savedInstanceState == null) {
            mNavController.navigate(R.id.verifyOldPhoneFragment, this.intent.extras)
        }
    }

}
