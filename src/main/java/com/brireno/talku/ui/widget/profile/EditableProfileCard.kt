/*
 * A profile header card that shows a user's avatar, name, industry, working years, city, intro and
 * counters, and switches between a read-only view mode and an edit mode. setUser fills the views
 * and always ends in view mode. In edit mode the action text submits the picked avatar and the
 * changed name and intro to the registered MediaUploadCallback. Debounced text watchers keep
 * nickName and intro in step with the fields, and an image-picker result stores selectedMedia and
 * forces edit mode. setEditable(true) shows the action and cover views and wires avatar taps.
 */
package com.brireno.talku.ui.widget.profile

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.common.ViewUtils
import com.brireno.talku.base.image.ImageEngineHolder
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.EditableProfileCardBinding
import com.brireno.talku.navigation.ChatLauncher
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.profile.callback.MediaUploadCallback
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.KeyboardUtil
import com.brireno.talku.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click listener, so one onClick dispatches taps on the action text, the cover
 * image and the avatar.
 */
class EditableProfileCard : RelativeLayout, View.OnClickListener {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        // Inflated with attachToRoot false and then attached by addView, so the layout root
        // becomes the single child of this RelativeLayout.
        binding = EditableProfileCardBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)
        // set click listeners
        initListeners()
    }

    /**
     * Runs after property initializers, so editing is already false when the watchers subscribe.
     */
    private fun initListeners() {
        binding.actionText.setOnClickListener(this)
        binding.coverImage.setOnClickListener(this)
        // add name watcher
        binding.name.textChanges().skipInitialValue()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Empty text is ignored, so clearing the field keeps the last non-empty name
                    // rather than submitting a blank one.
                    if (it.isNotEmpty()) {
                        nickName = it.toString()
                        Logger.logInfo("talku_profile", "new name is $nickName")
                    }
                    // The setText in setUser reaches this watcher about 300 ms later while editing
                    // is false, so that programmatic change also ends in clearText on the name
                    // field.
                    if (!editing) {
                        binding.name.clearText()
                    }
                }

        // There is no skipInitialValue here, so the current intro text is emitted once on
        // subscribe. There is no observeOn either, so updates arrive on RxJava's computation
        // scheduler used by debounce.
        binding.intro.textChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (it.isNotEmpty()) {
                        intro = it.toString()
                        Logger.logInfo("talku_profile", "new intro is $intro")
                    }
                }
    }

    /**
     * editable says whether this card may be edited at all, while editing below is the current
     * mode.
     */
    private var editable: Boolean = false
    private var nickName: String? = null
    private var intro: String? = null
    /**
     * The image returned by the picker. It is passed back as the preselection on the next pick and
     * sent on submit.
     */
    private var selectedMedia: LocalMedia? = null
    private var onProfileSubmitListener: MediaUploadCallback? = null
    /**
     * locationStr, industryName and experienceBean are only stored by their setters and read by
     * their getters. They are not part of the submit call.
     */
    private var locationStr: String? = null
    private var industryName: String? = null
    private var experienceBean: ExperienceBean? = null
    private var editing = false
    private val mContext: Context
    private val binding: EditableProfileCardBinding
    private var user: UserBean? = null

    // useTextColor gives the read-only look without the forward arrow; showLeft adds the edit icon on the left
    private fun applyDrawables(textView: TextView, useTextColor: Boolean, showLeft: Boolean) {
        if (useTextColor) {
            if (showLeft) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_white_stroke_edit, null),
                        null, null, null)
            } else {
                // With all nulls this removes any icons left from edit mode, such as the forward
                // arrow.
                textView.setCompoundDrawables(null,
                        null, null, null)
            }
        } else {
            var image = ResourcesCompat.getDrawable(resources, R.drawable.ic_white_stroke_edit, null)
            var rightImage = ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_forward_arrow_gray, null)
            if (showLeft) {
                textView.setCompoundDrawablesWithIntrinsicBounds(image,
                        null, rightImage, null)
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, rightImage, null)
            }
            // Padding is set only in this branch, so the read-only branches keep whatever padding
            // was applied before.
            textView.compoundDrawablePadding = TimeUtils.dpToPx(5)
        }
    }

    fun getEditable() = editable
    override fun onClick(v: View?) {
        // The first tap enters edit mode. A tap while already editing submits instead and does not
        // leave edit mode itself.
        if (v == binding.actionText) {
            if (!editing) {
                setEditing(!editing)
            } else {
                // Unchanged values are nulled so that only edits are reported. For example, if the
                // user's name is "Amy" and the field still reads "Amy", null is passed.
                if (nickName == user?.nickName) {
                    nickName = null
                }
                if (intro == user?.introduce) {
                    intro = null
                }
                // on submit
                onProfileSubmitListener?.onUploadSuccess(selectedMedia, nickName, intro)
            }
        } else if (v == binding.avatarImage || v == binding.coverImage) {
            // The context must be an Activity, otherwise this cast throws.
            PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionData(selectedMedia?.let { mutableListOf(it) } ?: ArrayList())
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
                    .forResult(object: OnResultCallbackListener<LocalMedia> {
                        // Cancelling the picker returns the card to view mode, even if it was
                        // editing before.
                        override fun onCancel() {
                            setEditing(false)
                        }

                        // Only the first picked item is used, which matches maxSelectNum(1).
                        // cutPath is the path of the cropped image.
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (result != null) {
                                var media = result[0]
                                if (media != null) {
                                    GlideImageLoader.loadImage(mContext, media.cutPath, binding.avatarImage)
                                    selectedMedia = media
                                    setEditing(true)
                                    Logger.logVerbose("talku_profile", "change avatar ${result[0]?.cutPath}")
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Resets the card from the given user, which may be null, and finishes by switching to view
     * mode.
     */
    fun setUser(user: UserBean?) {
        this.user = user
        GlideImageLoader.loadCircleImage(mContext,
                user?.avatar?.pickey?.let { TimeUtils.toAbsoluteUrl(it) }, binding.avatarImage)
        binding.actionText.isSelected = true
        binding.actionText.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_white_check_mark, null),
                null, null, null)
        // set the values
        val industry = user?.industry
        // The sub-industry name wins over the top-level name. With industry "IT" and subInfo
        // "Android", "Android" is shown.
        if (industry != null) {
            val subInfo = industry.subInfo
            if (subInfo == null) {
                binding.profession.text = industry.name
            } else {
                binding.profession.text = subInfo.name
            }
        } else {
            binding.profession.text = mContext.getString(R.string.user_industry)
        }
        if (user?.workingYears != null) {
            binding.experience.text = mContext.getString(R.string.user_working_years, user?.workingYears?.name)
        } else {
            binding.experience.text = mContext.getString(R.string.working_experience)
        }
        binding.name.setText(user?.nickName)
        binding.name.clearFocus()
        binding.coin.text = mContext.getString(R.string.user_coins, user?.coins)
        if (user?.city != null) {
            binding.location.text = user?.city
        } else {
            // current user and region is empty
            if (user?.isMyself()?: 0 > 0) {
                ViewUtils.show(binding.location)
                binding.location.text = mContext.getString(R.string.click_to_edit_region)
            } else {
                ViewUtils.hide(binding.location)
            }
        }
        // A null introduce only sets the hint and leaves any earlier intro text in place.
        if (user?.introduce != null) {
            binding.intro.setText(user?.introduce)
        } else {
            binding.intro.hint = mContext.getString(R.string.hint_intro_yourself)
        }

        val inviter = user?.inviter
        var disposable: Disposable? = null
        // The disposable is non-null only when an inviter exists, which is what the check below
        // uses to hide the inviter views.
        if (inviter != null) {
            binding.inviterText.text = inviter.nickName
            disposable = binding.inviterText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // launch profile
                val profileLauncher = ProfileLauncher(mContext, inviter.uidStr)
                profileLauncher.launch()
            }
        }
        if (disposable == null) {
            binding.inviterTitle.visibility = View.GONE
            binding.inviterText.visibility = View.GONE
        }
        // Missing counts show as "0".
        binding.heightLabel.text = "${user?.meetingCount?: 0}"
        binding.saveText.text = "${user?.weekCount?: 0}"
        setEditing(false)

        // chat entry depends on the chat flag
        if (user?.chatFlag?: 0 > 0) {
            ViewUtils.show(binding.chat)
            binding.chat.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                // start chat
                val chatLauncher = ChatLauncher(mContext, user)
                chatLauncher.startChat()
            }
        }
    }

    fun getUser() = user

    fun getEditing() = editing

    fun setEditable(editable: Boolean) {
        this.editable = editable
        binding.actionText.visibility = if (editable) View.VISIBLE else View.GONE
        binding.coverImage.visibility = if (editable) View.VISIBLE else View.GONE
        if (editable) {
            binding.avatarImage.setOnClickListener(this)
        }
    }

    /**
     * Swaps the action label and icon, enables or disables the detail fields, and switches their
     * drawables and margins between the two modes.
     */
    fun setEditing(editing: Boolean) {
        this.editing = editing
        if (this.editing) {
            binding.actionText.text = mContext.getString(R.string.user_save)
            val drawable = ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_white_check_mark, null)
            binding.actionText.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null)
            binding.name.isEnabled = true
            binding.location.isEnabled = true
            binding.profession.isEnabled = true
            binding.experience.isEnabled = true
            // The profession margin is 0 in edit mode and 10 dp in view mode, which offsets the
            // missing left icon.
            var params = (binding.profession.layoutParams as ViewGroup.MarginLayoutParams)
            params.marginStart = 0
            binding.profession.layoutParams = params
            applyDrawables(binding.location, false, true)
            applyDrawables(binding.profession, false, false)
            applyDrawables(binding.experience, false, false)
            // Each of the three detail fields forwards its throttled tap to a different callback
            // method: location calls onUploadStart, profession calls onUploadError and experience
            // calls onUploadCancel. These subscriptions are made on every entry into edit mode.
            binding.location.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                onProfileSubmitListener?.onUploadStart()
            }
            binding.profession.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                onProfileSubmitListener?.onUploadError()
            }
            binding.experience.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                onProfileSubmitListener?.onUploadCancel()
            }
            ViewUtils.show(binding.coin)
            ViewUtils.show(binding.inviterTitle)
            ViewUtils.show(binding.inviterText)
            ViewUtils.show(binding.countContainer)
            // Focuses the name field and raises the keyboard for typing right away.
            KeyboardUtil.showKeyboard(binding.name)
        } else {
            binding.actionText.text = mContext.getString(R.string.user_edit)
            val drawable0 = ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_black_edit, null)
            binding.actionText.setCompoundDrawablesWithIntrinsicBounds(
                    drawable0, null, null, null)
            binding.name.isEnabled = false
            binding.location.isEnabled = false
            binding.profession.isEnabled = false
            binding.experience.isEnabled = false
            var params = (binding.profession.layoutParams as ViewGroup.MarginLayoutParams)
            params.marginStart = TimeUtils.dpToPx(10)
            binding.profession.layoutParams = params
            applyDrawables(binding.location, true, true)
            applyDrawables(binding.profession, true, false)
            applyDrawables(binding.experience, true, false)
            ViewUtils.hide(binding.coin)
            ViewUtils.hide(binding.inviterTitle)
            ViewUtils.hide(binding.inviterText)
            ViewUtils.hide(binding.countContainer)
        }
        // The selected state and the intro field's enabled state follow the mode in both branches.
        binding.actionText.isSelected = editing
        binding.intro.isEnabled = editing
    }

    fun getExperienceBean() = experienceBean

    /**
     * A null bean is stored, but the displayed working years text stays as it was.
     */
    fun setExperienceBean(experienceBean: ExperienceBean?) {
        this.experienceBean = experienceBean
        if (this.experienceBean != null) {
            binding.experience.text = mContext.getString(R.string.user_working_years, experienceBean?.name)
        }
    }

    fun getIndustryName() = industryName

    fun setIndustryName(industryName: String?) {
        this.industryName = industryName
        // A null name is stored, but the current profession text stays as it was.
        if (industryName != null) {
            binding.profession.text = industryName
        }
    }

    fun getLocationStr() = locationStr

    fun setLocationStr(locationStr: String?) {
        this.locationStr = locationStr
        if (locationStr != null) {
            // Expects at least one "-" and shows the segment after the first one. For "A-B-C", "B"
            // is shown, and a string with no "-" throws IndexOutOfBoundsException.
            binding.location.text = locationStr.split("-")[1]
        }
    }

    /**
     * Code-only constructor. It builds the same view tree as the attribute constructor.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        binding = EditableProfileCardBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        initListeners()
    }

    fun getOnProfileSubmitListener() = onProfileSubmitListener

    /**
     * The callback receives the submit values and the detail-field taps. It may be null, and then
     * those events are dropped.
     */
    fun setOnProfileSubmitListener(onProfileSubmitListener: MediaUploadCallback?) {
        this.onProfileSubmitListener = onProfileSubmitListener
    }
}
