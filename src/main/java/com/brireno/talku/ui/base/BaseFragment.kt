package com.brireno.talku.ui.base

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brireno.talku.R
import com.brireno.talku.ui.widget.LoadingDialog
import com.brireno.talku.ui.widget.snackbar.MySnackBar
import com.brireno.talku.ui.widget.snackbar.Prompt
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType

/**
 * BaseFragment: inflates layoutId, shares the hosting activity's view model of type VM, and calls
 * the visibility hooks when the fragment is really shown or hidden.
 */
abstract class BaseFragment<VM : ViewModel>(layoutId: Int) : Fragment(layoutId) {
    lateinit var viewModel: VM

    // With lazy loading the first data fetch waits until the fragment is first visible; a fragment
    // that reads it (the meeting tab) loads in initView when it is off.
    var lazyLoading = false
    private var visibleNow = false
    private var firstVisible = true
    private var loadingDialog: LoadingDialog? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The direct subclass fixes VM, as in X : BaseFragment<MyVM>(...).
        val type = javaClass.genericSuperclass as ParameterizedType
        viewModel = ViewModelProvider(requireActivity()).get(type.actualTypeArguments[0] as Class<VM>)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        initEvent()
        initObserver()
        initData()
    }

    abstract fun initView(view: View)

    open fun initData() {}

    open fun initListener() {}

    open fun initEvent() {}

    open fun initObserver() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchVisible(true)
    }

    override fun onPause() {
        super.onPause()
        dispatchVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) dispatchVisible(!hidden)
    }

    private fun dispatchVisible(visible: Boolean) {
        if (visible == visibleNow) return
        visibleNow = visible
        if (!visible) {
            onInvisible()
            return
        }
        if (firstVisible) {
            firstVisible = false
            onVisibleFirst()
        } else {
            onVisibleExceptFirst()
        }
        onVisible()
    }

    open fun onVisible() {}

    open fun onInvisible() {}

    open fun onVisibleFirst() {}

    open fun onVisibleExceptFirst() {}

    /**
     * 状态栏: dark or light icons, an optional transparent bar, and a status bar colour.
     */
    fun initImmersionBar(isDarkFont: Boolean = true, transparentBar: Boolean = false, @ColorRes statusBarColor: Int = 0) {
        val bar = ImmersionBar.with(this).statusBarDarkFont(isDarkFont, 0.2f)
        if (transparentBar) bar.transparentStatusBar()
        if (statusBarColor != 0) bar.statusBarColor(statusBarColor)
        bar.init()
    }

    /**
     * type 0 shows a success message, anything else an error.
     */
    fun showSnackBar(type: Int, msg: String?) {
        val root = view ?: return
        MySnackBar.make(root, msg.orEmpty(), -1, if (type == 0) Prompt.SUCCESS else Prompt.ERROR).show()
    }

    fun setLoadingEnabled(enabled: Boolean) {
        if (enabled) {
            loadingDialog = (loadingDialog ?: LoadingDialog(requireContext())).also { it.show() }
        } else {
            loadingDialog?.dismissIfShowing()
        }
    }

    /**
     * Runs onGranted when every permission is held, otherwise asks for them through launcher.
     */
    fun requestPermissions(perms: Array<String>, launcher: ActivityResultLauncher<Array<String>>, onGranted: () -> Unit) {
        if (perms.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        } else {
            launcher.launch(perms)
        }
    }

    fun startActivityAndExit(clazz: Class<*>, anim: Boolean) {
        startActivity(Intent(requireContext(), clazz))
        if (anim) requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Starts clazz on a cleared task; with finish the current activity ends too.
     */
    fun startActivityClearTop(clazz: Class<*>, finish: Boolean) {
        startActivity(Intent(requireContext(), clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        if (finish) requireActivity().finish()
    }

    override fun onDestroyView() {
        loadingDialog?.dismissIfShowing()
        super.onDestroyView()
    }
}
