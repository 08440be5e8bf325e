/*
 * Shows a welcome screen whose body text, footer line and action button depend on the
 * "start_welcome_type" and "phone_verify_type" arguments, with the body HTML taken from
 * BasicDataManager's common app tools. For the not-invited case it may load a QR image through
 * Glide on an IO coroutine and keep it in the bitmap field. A long press on that image requests
 * storage permissions, and the permission callback saves the same bitmap to the gallery. The
 * button routes to the main, forgot or login screen and finishes the hosting activity. onDestroy
 * drops the bitmap and clears the Glide request.
 */
package com.brireno.talku.ui.start

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.databinding.FragmentWelcomeBinding
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.common.getFilePathFromUri
import com.brireno.talku.common.saveBitmapToGallery
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.start.viewmodel.StartViewModel
import com.brireno.talku.utils.LogUtil
import com.brireno.talku.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeFragment : BaseFragment<StartViewModel>(R.layout.fragment_welcome) {
    private val welcomeBinding by viewBinding(FragmentWelcomeBinding::bind)

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Assigned only inside the load coroutine, and the long-press listener that leads to
     * saveBitmap is attached after that assignment.
     */
    private var bitmap: Bitmap? = null

    /**
     * Held so onDestroy can clear the pending or finished Glide request.
     */
    private var glideTarget: FutureTarget<Bitmap>? = null

    override fun initData() {

    }

    override fun initView(view: View) {
        initImmersionBar(false)
        requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { isGranted: Map<String, Boolean> ->
                val granted = isGranted.values.all { it }
                if (granted) {
                    LogUtil.d("talku_permission", "permission granted")
                    saveBitmap()
                } else {
                    LogUtil.d("talku_permission", "this is permission not granted")
                    ToastUtil.showToast(requireContext(), getString(R.string.storage_permission_required_hint))
                }
            }
        // Both default to -1 when the key is absent; if arguments itself is null they are null,
        // which is unequal to -1, so the invited branch runs and the click handler falls past both
        // type checks.
        val type = arguments?.getInt("start_welcome_type", -1)
        val from = arguments?.getInt("phone_verify_type", -1)

        val cat = BasicDataManager.getCommonAppTools(requireContext())
        val binding = welcomeBinding

        var footText = ""
        if (type != -1) {
            footText = this@WelcomeFragment.getString(R.string.welcome_title_invited)
            LogUtil.d("talku_app_path", "this is ${cat.welcome}")
            // The flags overload of fromHtml exists only from API 24 (N); older devices use the
            // one-argument form.
            binding.expectTv.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(cat.welcome, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(cat.welcome)
            }
            binding.tellUsTv.text = getString(R.string.activate_now)
        } else {
            footText = this@WelcomeFragment.getString(R.string.welcome_title_not_invited)
            binding.expectTv.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(cat.unInvite, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(cat.unInvite)
            }

            // With an empty proclubWeixin the container keeps its layout visibility and no QR load
            // starts.
            if (cat.proclubWeixin.isNotEmpty()) {
                binding.container.visibility = View.VISIBLE

                val mGlideRequest  : FutureTarget<Bitmap> = Glide.with(requireContext())
                    .asBitmap()
                    .load(cat.proclubWeixin.toAbsoluteUrl())
                    .submit()
                glideTarget = mGlideRequest
                // Load the image off the main thread, then show it; a long press saves it
                lifecycleScope.launch(Dispatchers.IO) {
                    // get() on the FutureTarget blocks until Glide finishes, hence the IO
                    // dispatcher; on failure the coroutine returns early, leaving no image and no
                    // long-press listener.
                    bitmap = try {
                        mGlideRequest.get()
                    } catch (e: Exception) {
                        LogUtil.d("talku_app_path", "qr load failed: ${e.message}")
                        return@launch
                    }
                    // View changes must happen on the main thread.
                    withContext(Dispatchers.Main) {
                        binding.qrIv.setImageBitmap(bitmap)
                        binding.qrIv.setOnLongClickListener {
                            requestPermissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                            true
                        }
                    }
                }
            }
        }

        binding.privacyTv.text = footText
        binding.tellUsTv.setOnClickListener {
            // Branches are checked in order, type before from. Example: type 2 with from 3 clears
            // the session constants and then opens login; type 2 with from 0 clears the login
            // state instead.
            when {
                type == -1 -> {
                    findNavController().navigate(R.id.action_to_main_activity)
                    requireActivity().finish()
                }
                type == 0 -> {
                    findNavController().navigate(R.id.action_welcome_to_forgot, arguments)
                    requireActivity().finish()
                }
                from == 0 -> {
                    BasicDataManager.clearLoginState()
                    findNavController().navigate(R.id.action_global_login_activity)
                    requireActivity().finish()
                }
                else -> {
                    if (from == 3) {
                        BasicDataManager.clearSessionConstants()
                    }
                    findNavController().navigate(R.id.action_global_login_activity)
                    requireActivity().finish()
                }
            }
        }
    }

    private fun saveBitmap() {
        // The uri is null when no bitmap is held or the gallery save returns null, and either case
        // shows the failure toast.
        val uri = bitmap?.let {
            saveBitmapToGallery(it, requireContext())
        }
        if (uri != null) {
            ToastUtil.showToast(requireContext(), getString(R.string.save_success_path, getFilePathFromUri(uri, requireContext())))
        } else {
            ToastUtil.showToast(requireContext(), getString(R.string.save_fail_hint))
        }

    }

    override fun initListener() {
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmap = null
        // Clearing the target releases the bitmap Glide loaded for this request.
        glideTarget?.let { Glide.with(requireContext().applicationContext).clear(it) }
        glideTarget = null
    }
}
