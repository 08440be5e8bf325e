/*
 * Home tab of the main screen, holding a ViewPager of child fragments with a TabLayout of custom
 * tab titles and a search box that opens search with a shared toolbar transition. onCreate asks
 * for the audio and storage permissions that are missing, through a launcher registered when the
 * fragment is constructed. initView builds the page list and the tab views. initData then restyles
 * each tab title as it is selected or unselected. The tabHolder field is shared and is rebound to
 * the tab being styled each time.
 */
package com.brireno.talku.ui.main.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.RequestState
import com.brireno.talku.databinding.FragmentMainHomeBinding
import com.brireno.talku.navigation.SearchLauncher
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.main.adapter.MainPagerAdapter
import com.brireno.talku.ui.main.viewholder.TabTitleHolder
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.utils.LogUtil
import com.brireno.talku.utils.ToastUtil

/**
 * 主页页面
 */
class MainHomeFragment : BaseFragment<MainViewModel>(R.layout.fragment_main_home), View.OnClickListener {

    private val homeBinding by viewBinding(FragmentMainHomeBinding::bind)
    /**
     * pagerAdapter is recreated in every initView call, but it reuses the same fragments list.
     */
    private var pagerAdapter: MainPagerAdapter? = null
    private var tabHolder: TabTitleHolder? = null
    /**
     * The fragments list outlives the view and is filled only once, so rebuilding the view gives
     * the adapter the same child instances.
     */
    private val fragments = ArrayList<Fragment>()

    private val titles: Array<String> by lazy { resources.getStringArray(R.array.home_tab_titles) }

    /**
     * registerForActivityResult must run before the fragment is created, which is why the launcher
     * is a property initializer and not set up in onCreate.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        LogUtil.i("talku_permission", "> requestPermissionLauncher - " + permissions.values)
        // The result map holds only the permissions that were requested. Any single denial shows
        // the hint toast, and nothing is re-requested.
        if (permissions.values.all { it }) {
            // All permissions granted
            LogUtil.d("talku_permission", "All permissions granted")
        } else {
            // Some permissions denied, show explanation
            ToastUtil.showToast(requireContext(), getString(R.string.permission_required_hint))
        }
    }

    // 添加权限检查和请求函数
    private fun requestPermissions() {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Each permission is paired with its check result, and only the names not yet granted are
        // kept. With only RECORD_AUDIO missing, the launcher is asked for just that one.
        val notGranted = permissions.map { it to ContextCompat.checkSelfPermission(requireContext(), it) }
            .filter { it.second != PackageManager.PERMISSION_GRANTED }
            .map { it.first }
            .toTypedArray()

        if (notGranted.isEmpty()) {
            // All permissions granted
            LogUtil.d("talku_permission", "All permissions granted")
        } else {
            permissionLauncher.launch(notGranted)
        }
    }

    // 点击事件
    override fun onClick(v: View) {

    }

    private fun setupToolbarClick() {
        homeBinding.searchInput.setOnClickListener {
            SearchLauncher(requireContext()).apply {
                // 添加toolbar作为共享元素
                val pair1: Pair<View, String> = Pair.create(homeBinding.toolbar, requireContext().getString(R.string.common_tool_bar_transition_name))
                // The toolbar is passed as a shared element under the common transition name, so
                // the search screen can animate it if its own toolbar uses the same name.
                setOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), pair1))
            }.launch()
        }
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        initImmersionBar(true)
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 请求必要权限
        requestPermissions()
    }

    override fun initView(view: View) {
        setupToolbarClick()
        // 初始化视图
        if (fragments.isEmpty()) {
            // Index 0 becomes FeedFragment and every other index becomes ConnectionFragment. For
            // example, three titles give Feed, Connection, Connection.
            for(index in 0 until titles.count()) {
                if (index == 0) {
                    // feed页面
                    fragments.add(FeedFragment.newInstance())
                } else {
                    // 关系页面
                    fragments.add(ConnectionFragment.newInstance())
                }
            }
        }
        pagerAdapter = MainPagerAdapter(childFragmentManager, 1, fragments)
        homeBinding.viewPager.adapter = pagerAdapter
        // With autoRefresh set to false, the tabs are built once from the adapter and are not
        // rebuilt when the adapter data changes, so the custom views set below stay in place.
        homeBinding.tabLayout.setupWithViewPager(homeBinding.viewPager, false)
        for(index in 0 until titles.count()) {
            val tab = homeBinding.tabLayout.getTabAt(index)
            tab?.setCustomView(R.layout.layout_main_tab)
            tab?.customView?.let {
                // tabHolder is overwritten for each tab, and the block below styles whichever tab
                // it was last bound to.
                tabHolder = TabTitleHolder(it)
            }
            tabHolder?.let {
                it.tabTitle.text = titles[index]
                // Only the first tab starts at 19 and the others keep the layout's size. This
                // matches tab 0 being the one selected after setup.
                if(index == 0) {
                    val textSize = 19f
                    it.tabTitle.textSize = textSize
                }
            }
        }
    }

    override fun initData() {
        // 初始化数据
        homeBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    tabHolder = TabTitleHolder(it)
                }
                tabHolder?.let {
                    val textSize = 19f
                    // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so 19 stays
                    // 19. TextView.setTextSize(float) then reads it as sp, giving 19 sp bold for
                    // the selected tab and 15 sp normal for an unselected one.
                    val scaledSizeInPixels = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, textSize, resources.displayMetrics)
                    it.tabTitle.textSize = scaledSizeInPixels
                    it.tabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    tabHolder = TabTitleHolder(it)
                }
                tabHolder?.let {
                    val textSize = 15f
                    val scaledSizeInPixels = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, textSize, resources.displayMetrics)
                    it.tabTitle.textSize = scaledSizeInPixels
                    it.tabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun initListener() {
        // 初始化监听器
        viewModel.connectionFeeds.observe(this) { state ->
            when (state) {
                is RequestState.Loading -> {
                }
                is RequestState.Success -> {

                }
                is RequestState.Fail -> {

                }

            }
        }
    }

}
