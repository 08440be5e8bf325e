package com.brireno.talku.ui.collectinfo.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.image.ImageEngineHolder
import com.brireno.talku.common.saveBitmapToGallery
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.common.saveToFile
import com.brireno.talku.constants.AppState
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.DialogExperienceBinding
import com.brireno.talku.databinding.FragmentCollectInformationBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.ProfessionListActivity
import com.brireno.talku.ui.collectinfo.listener.StringCallback
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.ui.widget.wheelpicker.wheelview.WheelView
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectInformationFragment : BaseFragment<CollectViewModel>(R.layout.fragment_collect_information) {

    private val informationBinding: FragmentCollectInformationBinding by viewBinding(FragmentCollectInformationBinding::bind)

    private var photoUri: Uri? = null
    private var selectedMedia: LocalMedia? = null
    private var experiences: List<ExperienceBean> = ArrayList()
    private var professionCategoryId = -1
    private var professionId = -1
    private var professionCategoryName = ""
    private var professionName = ""
    private var selectedExperience: ExperienceBean? = null
    private var selectedExperienceIndex = -1
    private var verifyType = 2
    private var location = ""

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        onPermissionResult(map)
    }

    private val professionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onProfessionResult(result)
    }

    override fun initData() {
        informationBinding.run {
            // 头像
            infoSection.setOnClickListener { openPhotoPicker(this, it) }

            // 行业
            editProfessionContainer.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { openProfessionList(this) }

            // 经历
            editExperienceContainer.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onExperienceClickAction(this) }

            // 城市
            editLocationContainer.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLocationClick() }

            // Next uses a longer 500 ms window, so a quick double tap submits the profile only
            // once.
            actionPanel.actionNext.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onNextClick(this) }
        }
    }

    override fun initListener() {
        viewModel.apply {
            experienceList.observe(this@CollectInformationFragment) { onExperiencesLoaded(it) }
            cityList.observe(this@CollectInformationFragment) { onAreasLoaded(it) }
            user.observe(this@CollectInformationFragment) { onRegisterSuccess(it) }
        }
    }

    override fun initView(view: View) {
        // Both lists start loading once the lifecycle reaches CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.loadExperienceList()
            viewModel.loadLocationData()
        }

        arguments?.let {
            // A missing key gives -1. The initial value 2 only remains when there are no arguments
            // at all.
            verifyType = it.getInt("phone_verify_type", -1)
            Logger.logVerbose("talku_collect_info", "type is $verifyType")

            AppState.userId?.let { headImgUrl ->
                GlideImageLoader.loadImage(
                    requireContext(),
                    headImgUrl,
                    informationBinding.iconImage
                )

                // 将远端头像保存为本地图片，需要存储权限
                val bitmapJob = Glide.with(requireContext())
                    .asBitmap()
                    .load(headImgUrl)
                    .submit(200, 200)
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    permissionLauncher
                ) {
                    // bitmapJob.get() blocks until Glide finishes, so it runs on the IO
                    // dispatcher. The save happens only inside the block handed to
                    // requestPermissions.
                    lifecycleScope.launch(Dispatchers.IO) {
                        bitmapJob.get()?.let { bitmap ->
                            photoUri = saveBitmapToGallery(bitmap, requireContext())

                            photoUri?.let { uri ->
                                Logger.logVerbose("talku_collect_info", "path is $uri")
                            }
                        }
                    }
                }
            }

            AppState.token?.let {
                informationBinding.inputField.setText(it)
            }
        }
        // Fields outlive the view, so a rebuilt view shows the avatar chosen earlier again.
        selectedMedia?.let { localMedia ->
            GlideImageLoader.loadImage(
                requireContext(),
                localMedia.cutPath,
                informationBinding.iconImage
            )
        }

        // When both are set, this load is issued last, after the selectedMedia load.
        photoUri?.let { uri ->
            GlideImageLoader.loadImage(
                requireContext(),
                uri,
                informationBinding.iconImage
            )
        }

        initImmersionBar(false)
        informationBinding.actionPanel.actionPre.isVisible = false
    }

    // <editor-fold defaultstate="collapsed" desc="views">
    private fun openPhotoPicker(binding: FragmentCollectInformationBinding, it: View) {
        // Only one square image can be picked. It is compressed at quality 80 and cropped inside a
        // circular overlay.
        PictureSelector.create(this@CollectInformationFragment)
            .openGallery(PictureMimeType.ofImage())
            .selectionData(mutableListOf<LocalMedia?>().apply { selectedMedia?.let { add(it) } })
            .maxSelectNum(1)
            .isWeChatStyle(true)
            .isCompress(true)
            .compressQuality(80)
            .minimumCompressSize(100)
            .isEnableCrop(true)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .setCircleStrokeWidth(TimeUtils.dpToPx(2))
            .setCircleDimmedBorderColor(Color.parseColor("#FFFFFF"))
            .setCropDimmedColor(Color.parseColor("#90CCCCCC"))
            .showCropFrame(false)
            .showCropGrid(false)
            .withAspectRatio(1, 1)
            .imageEngine(ImageEngineHolder.getImageEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    Logger.logVerbose("talku_collect_info", "this is LocalMedia ${result?.get(0)}")
                    result?.get(0)?.let { localMedia ->
                        GlideImageLoader.loadImage(
                            requireContext(),
                            localMedia.cutPath,
                            binding.iconImage
                        )
                        // This is stored only after the cropped path has been handed to the
                        // loader. It is the value onNextClick checks.
                        selectedMedia = localMedia
                    }
                }

                override fun onCancel() {}
            })
    }

    private fun onExperienceClickAction(it: FragmentCollectInformationBinding) {
        it.inputField.clearFocus()
        showExperienceDialog()
    }

    private fun openProfessionList(it: FragmentCollectInformationBinding) {
        it.inputField.clearFocus()
        professionLauncher.launch(
            Intent(requireActivity(), ProfessionListActivity::class.java).apply {
                // The current ids go to the list, with -1 meaning nothing has been chosen yet.
                putExtra("collect_profession_category_id", professionCategoryId)
                putExtra("collect_profession_id", professionId)
            }
        )
    }

    private fun onLocationClick() {
        openLocationFragment()
    }

    private fun onNextClick(it: FragmentCollectInformationBinding) {
        // Either a picked gallery image or the saved remote avatar satisfies the photo
        // requirement.
        if (selectedMedia == null && photoUri == null) {
            ToastUtil.showToast(requireContext(), getString(R.string.toast_collect_info_no_photo))
            return
        }

        if (it.inputField.text.isNullOrBlank()) {
            ToastUtil.showToast(requireContext(), getString(R.string.toast_collect_info_no_name))
            return
        }

        Logger.logVerbose("talku_collect_info", "this is industryCategoryId $professionCategoryId & industryId $professionId")
        if (professionCategoryId < 0 || professionId < -1) {
            ToastUtil.showToast(
                requireContext(),
                getString(R.string.content_login__collect_info_hint_toast)
            )
            return
        }

        // This guard is what makes selectedExperience!! in the updateUser call below hold.
        selectedExperience ?: run {
            ToastUtil.showToast(requireContext(), getString(R.string.toast_collect_info_no_exprience))
            return
        }

        if (location.isEmpty()) {
            ToastUtil.showToast(requireContext(), getString(R.string.toast_collect_info_no_location))
            return
        }

        Logger.logVerbose("talku_collect_info", "this is $location")
        // location must have the form "province-city". Text before the first "-" becomes province
        // and the part after it becomes city, so "A-B" gives province "A" and city "B".
        viewModel.updateUser(
            requireContext(),
            photoUri,
            selectedMedia,
            professionCategoryId,
            professionId,
            selectedExperience!!.id,
            informationBinding.inputField.text.toString().trim(),
            province = location.split("-")[0],
            city = location.split("-")[1]
        )
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="viewmodel">
    private fun onExperiencesLoaded(it: List<ExperienceBean>) {
        // The list is kept for the wheel dialog, and loading is enabled once it arrives.
        experiences = it
        setLoadingEnabled(true)
    }

    private fun onAreasLoaded(it: List<*>?) {
        // The area list is written to "areas.json" as JSON. A null list is written as the text
        // "null".
        Gson().toJson(it)
            .saveToFile(requireContext(), "areas.json")
    }

    private fun onRegisterSuccess(registerUserBean: UserBean?) {
        // A null user is ignored. A non-null user records step 1 both in the view model and in
        // preferences before navigating on.
        registerUserBean?.let {
            viewModel.position.postValue(1)
            SPUtil.putInt("register_current_step", 1)

            // Type 0 clears the login state and type 3 clears the session constants. Every other
            // type leaves both untouched.
            when (verifyType) {
                0 -> BasicDataManager.clearLoginState()
                3 -> BasicDataManager.clearSessionConstants()
            }
            // The trimmed name is stored under "key_user_name", the same value that was sent to
            // updateUser.
            BasicDataManager.putPreferenceString(
                requireContext(),
                "key_user_name",
                informationBinding.inputField.text.toString().trim()
            )
            findNavController()
                .navigate(R.id.action_collectInformationFragment_to_location)
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="permission">
    private fun onPermissionResult(map: Map<String, Boolean>) {
        Logger.logInfo("talku_permission", "> requestPermissionLauncher - ${map.values}")
        // all() is true for an empty map, so an empty result logs as granted.
        if (map.values.all { it }) {
            Logger.logVerbose("talku_permission", "All permissions granted")
        } else ToastUtil.showToast(
            requireContext(),
            getString(R.string.permission_required_wechat_avatar_hint)
        )

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="startActivityForResult">
    private fun onProfessionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // Missing extras fall back to -1, and a category of -1 fails the category check in
                // onNextClick.
                professionCategoryId = it.getIntExtra("collect_profession_category_id", -1)
                professionId = it.getIntExtra("collect_profession_id", -1)
                professionCategoryName =
                    it.getStringExtra("collect_profession_category_name").orEmpty()
                professionName = it.getStringExtra("collect_profession_name").orEmpty()
                // The label and its colour only change when a profession name came back. Otherwise
                // the placeholder text stays.
                if (professionName.isNotEmpty()) {
                    informationBinding.editProfession.text = getString(
                        R.string.profile_location_formatter,
                        professionCategoryName,
                        professionName
                    )
                    val color = ResourcesCompat.getColor(resources, R.color.color_common_title, null)
                    informationBinding.editProfession.setTextColor(color)
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="experience dialog">
    private fun showExperienceDialog() {
        val dialog = Dialog(requireContext(), R.style.MoviesDialogStyle)
        val binding = DialogExperienceBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        dialog.setContentView(binding.root)
        val layoutParams = binding.root.layoutParams
        // The dialog root is stretched to the full screen width before the window is anchored to
        // the bottom.
        layoutParams.width = resources.displayMetrics.widthPixels
        binding.root.layoutParams = layoutParams
        binding.textView1.setOnClickListener { onExperienceDialogCancel(dialog, it) }
        binding.textView2.setOnClickListener { onExperienceDialogConfirm(dialog, it) }
        binding.wheelView.run {
            val dataList = mutableListOf<String>().apply {
                experiences.forEach { add(it.name) }
            }

            // Experiences arrive asynchronously. Until then the dialog is built but never shown,
            // and the user only sees the loading toast.
            if (dataList.isEmpty()) {
                ToastUtil.showToast(requireContext(), getString(R.string.talku_loading))
                return
            }
            data = dataList

            // The listener is attached only after this initial position is set, so the initial
            // position is not reported through onExperienceScrolled. A first-time dialog therefore
            // starts on item 0 without updating selectedExperienceIndex.
            setSelectedItemPosition(if (selectedExperienceIndex < 0) 0 else selectedExperienceIndex, true)
            onItemSelectedListener = WheelView.OnItemSelectedListener<Any?>(::onExperienceScrolled)
        }
        dialog.window!!.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.MoviesDialogAnimStyle)
        }

        dialog.show()

        // This sets index 0 after showing, so confirming a first-time dialog without scrolling
        // picks the first experience instead of leaving the index at -1.
        if (selectedExperienceIndex < 0) selectedExperienceIndex = 0
    }

    private fun onExperienceDialogCancel(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onExperienceDialogConfirm(dialog: Dialog, view: View) {
        dialog.dismiss()
        // A value of -1 means no position was ever chosen, and then the previous experience is
        // kept.
        if (selectedExperienceIndex != -1) {
            selectedExperience = experiences[selectedExperienceIndex]
            selectedExperience?.let {
                informationBinding.infoLabel.text = it.name
                val color = ResourcesCompat.getColor(resources, R.color.color_common_title, null)
                informationBinding.infoLabel.setTextColor(color)
            }
        }
    }

    private fun onExperienceScrolled(wheelView: WheelView<Any?>, item: Any?, position: Int) {
        selectedExperienceIndex = position
    }

    private fun openLocationFragment() {
        // The current location is passed so the picker starts from it. The callback writes both
        // the field and the label.
        CollectLocationFragment.newInstance(location).apply {
            locationListener = object : StringCallback {
                override fun onTextChanged(locationStr: String) {
                    this@CollectInformationFragment.location = locationStr
                    informationBinding.nameLabel.text = locationStr
                    val color = ResourcesCompat.getColor(
                        this@CollectInformationFragment.resources,
                        R.color.color_common_title,
                        null
                    )
                    informationBinding.nameLabel.setTextColor(color)
                }
            }
            this@CollectInformationFragment.childFragmentManager.beginTransaction()
                .add(this, "collect_location")
                .commit()
        }
    }
    // </editor-fold>
}
