/*
 * Shows a user's profile: the viewer's own, which can be edited, or someone else's, which can be
 * liked or unliked. The user id comes from the launch intent, and once the activity is started it
 * asks ProfileViewModel for the profile and the experience list. LiveData observers registered in
 * initParams send each result back into the views. bindUser fills the cards and attaches edit
 * callbacks only when the profile belongs to the viewer. Edits from the profession screen, a
 * location fragment and an experience dialog are kept in fields and sent together when the profile
 * card is submitted; each save result closes the matching editor and shows a toast.
 */
package com.brireno.talku.ui.profile

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.didi.drouter.annotation.Router
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.saveToFile
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.TalkArrayBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.databinding.ActivityProfileBinding
import com.brireno.talku.databinding.DialogExperienceBinding
import com.brireno.talku.router.ProfileRouteInterceptor
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.collectinfo.ProfessionListActivity
import com.brireno.talku.ui.collectinfo.fragment.CollectLocationFragment
import com.brireno.talku.ui.collectinfo.listener.StringCallback
import com.brireno.talku.ui.profile.callback.InterestSelectCallback
import com.brireno.talku.ui.profile.callback.MediaUploadCallback
import com.brireno.talku.ui.profile.callback.TalkPairCallback
import com.brireno.talku.ui.profile.viewmodel.ProfileViewModel
import com.brireno.talku.ui.widget.wheelpicker.wheelview.WheelView
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.brireno.talku.utils.im.TIMManager

/**
 * Opened by the router under scheme proclub and host user, with ProfileRouteInterceptor run on the
 * route first.
 */
@Router(scheme = "proclub", host = "user", path = "", interceptor = [ProfileRouteInterceptor::class])
class ProfileActivity : BaseActivity<ProfileViewModel>() {
    /**
     * Binds to the inflated activity_profile layout returned by getLayoutId.
     */
    private val profileBinding: ActivityProfileBinding by viewBinding(ActivityProfileBinding::bind)
    //当前用户的id
    private var userId: String = ""
    //用于判断当前更新等是第几条条目
    private var talkArrayId: Int = -1
    /**
     * Current location text as shown on the profile card, updated by the location picker and split
     * on "-" when sent.
     */
    private var location: String = ""
    /**
     * Snapshot taken in bindUser so onUploadSuccess can tell whether the location was changed.
     */
    private var initialLocation: String = ""

    //当前职业信息
    private var industryCategoryId: Int = -1
    /**
     * Starts at -2 on purpose: a profession result stores -1 or more here, so a value below -1
     * means the profession screen never returned a result.
     */
    private var industryId: Int = -2
    private var industryCategoryName: String = ""
    private var industryName: String = ""
    private var user: UserBean? = null

    //体验年限
    private var selectedExperience: ExperienceBean? = null
    /**
     * -1 until the experience dialog is first opened; it then keeps the last wheel position across
     * openings.
     */
    private var experienceIndex: Int = -1
    private var experiences: List<ExperienceBean> = mutableListOf()

    /**
     * Receives the profession screen's choice and shows the most specific name available.
     */
    private val professionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let {
               industryCategoryId = it.getIntExtra("collect_profession_category_id", -1)
                industryId = it.getIntExtra("collect_profession_id", -1)
                industryCategoryName = it.getStringExtra("collect_profession_category_name") ?: ""
                industryName = it.getStringExtra("collect_profession_name") ?: ""
                // Example: id 7 with name "X" shows "X"; id 0 or -1 shows the category name
                // instead; id 7 with an empty name leaves the card unchanged.
                if (industryId > 0) {
                    if (industryName.isNotEmpty()) {
                        profileBinding.profileCard.setIndustryName(industryName)
                    }
                } else {
                    profileBinding.profileCard.setIndustryName(industryCategoryName)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_profile

    override fun initView() {
        initBars(true, false, R.color.all_white, true)

        profileBinding.toolbarBinding.apply {
            textView1.visibility = View.INVISIBLE
            imageView1.visibility = View.VISIBLE
            imageView4.setImageResource(R.drawable.svg_doneic)
            imageView2.visibility = View.GONE

            // The left toolbar icon closes the screen.
            imageView1.setOnClickListener {
                finish()
            }
        }

        // The tags card needs an owner for its own lifecycle-bound work.
        profileBinding.tagsCard.lifeCycleOwner = this
    }

    override fun initData() {}

    override fun initParams() {
        // Each LiveData from the view model is routed to one handler below; the observers stop
        // when this activity is destroyed.
        viewModel.userProfile.observe(this, ::onUserLoaded)
        viewModel.cityList.observe(this,::onAreasLoaded)
        viewModel.httpError.observe(this, ::onErrorReceived)
        viewModel.experienceList.observe(this, ::onExperiencesLoaded)
        viewModel.talkUpdateResult.observe(this, ::onTalkArraySaved)
        viewModel.updatedUser.observe(this, ::onUserSaved)
        viewModel.topicPutResult.observe(this, ::onBasicInfoSaved)

        viewModel.likeSuccess.observe(this, ::showNicknameTipOne)

        viewModel.unlikeSuccess.observe(this, ::showNicknameTipTwo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "uidStr" wins when present and non-empty; otherwise "user_id_str" is used, and an empty
        // id results if neither is set.
        userId = if (intent.getStringExtra("uidStr").isNullOrEmpty()) {
            intent.getStringExtra("user_id_str") ?: ""
        } else {
            intent.getStringExtra("uidStr") ?: ""
        }

        // Both requests start only once the activity reaches STARTED; their results come back
        // through the observers set up in initParams.
        lifecycleScope.launchWhenStarted {
            viewModel.getProfile(userId)
            viewModel.getExperienceList()
        }
    }

    private fun onUserLoaded(result: UserBean) {
        user = result
        bindUser(result)
        // The city list is fetched only for the viewer's own profile, since only that profile can
        // edit its location.
        if (result.isMyself() > 0) {
            //citylist
            viewModel.getLocationData()
        }
    }

    private fun onAreasLoaded(result: List<*>) {
        // The area list is serialized to JSON and written to areas.json in app storage instead of
        // being shown here.
        Gson().toJson(result).saveToFile(mContext, "areas.json")
    }

    private fun onErrorReceived(error: HttpError?) {
        // A null error is ignored; any real error is shown and the screen is closed.
        error?.let {
            ToastUtil.show3(mContext,it.errorMsg)
            finish()
        }
    }

    private fun onExperiencesLoaded(result: List<ExperienceBean>) {
        // Replaces the empty default list, so the experience dialog shows no items until this
        // arrives.
        experiences = result
    }

    /**
     * talkArrayId was set by the talk pair callback just before the request, which tells this
     * handler which card to take out of edit mode.
     */
    private fun onTalkArraySaved(result: Boolean) {
        if (result) {
            ToastUtil.show3(mContext, mContext.getString(R.string.update_success))
            with(profileBinding) {
                // Ids 1 to 5 map to hobby, education, birthday, city and industry cards; any other
                // id is only logged.
                if (talkArrayId == 1) {
                    hobbyCard.editing = false
                } else if (talkArrayId == 2) {
                    educationCard.editing = false
                } else if (talkArrayId == 3) {
                    birthdayCard.editing = false
                } else if (talkArrayId == 4) {
                    cityCard.editing = false
                } else if (talkArrayId == 5) {
                    industryCard.editing = false
                } else {
                    Logger.logInfo("talku_profile", "malformed id get")
                }
            }
        } else {
            ToastUtil.show3(mContext, mContext.getString(R.string.update_failed))
        }
    }

    private fun onUserSaved(profile: UserBean?) {
        // A non-null profile means success: the edit mode ends, the profile is stored as the
        // current user, and the IM layer's own user info is refreshed.
        profile?.let {
            ToastUtil.show3(mContext, mContext.getString(R.string.update_success))
            profileBinding.profileCard.setEditing(false)
            BasicDataManager.saveCurrentUser(it)
            TIMManager.getOrCreate(mContext).updateSelfInfo()
        } ?: run {
            ToastUtil.show3(mContext, mContext.getString(R.string.update_failed))
        }
    }

    private fun onBasicInfoSaved(result: Boolean) {
        if (result) {
            ToastUtil.show3(mContext, mContext.getString(R.string.update_success))
            // The profile is loaded again so the tags shown come from the server; this runs
            // bindUser again through onUserLoaded.
            viewModel.getProfile(userId)
            profileBinding.tagsCard.editing = false
        } else {
            ToastUtil.show3(mContext, mContext.getString(R.string.update_failed))
        }
    }

    private fun showNicknameTipOne(result: Boolean) {
        // Both the like and unlike buttons are hidden and replaced by a message built from the
        // last loaded nickname.
        profileBinding.apply {
            leftLayout.visibility = View.GONE
            rightLayout.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            titleText.text = mContext.getString(R.string.matched_pop, user?.nickName)
        }
    }

    private fun showNicknameTipTwo(result: Boolean) {
        profileBinding.apply {
            leftLayout.visibility = View.GONE
            rightLayout.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            titleText.text = mContext.getString(R.string.remove_pop, user?.nickName)
        }
    }

    /**
     * Fills every card from one UserBean and sets up all edit callbacks; it runs again on each
     * profile reload, so the listeners are replaced each time.
     */
    private fun bindUser(result: UserBean) {
        profileBinding.apply {
            if (result.isMyself() > 0) {
                toolbarBinding.textView3.text = getString(R.string.user_title, "我")
            } else {
                // user was set to this same result in onUserLoaded, so this is the loaded
                // nickname, or "TA" when it is null.
                toolbarBinding.textView3.text = getString(R.string.user_title, user?.nickName ?: "TA")
            }

            // The like and unlike prompt appears only when likeCardFlag is positive.
            if (result.likeCardFlag > 0) {
                contentLayout.visibility = View.VISIBLE
                val prefix = mContext.getString(R.string.who_interested_pop, result.nickName)
                val wholeString = SpannableStringBuilder(prefix).apply {
                    // The colour span covers index 3 up to 3 plus the nickname length; for
                    // example, a 4-character nickname colours indices 3 to 6, and a null nickname
                    // gives an empty span at 3.
                    setSpan(ForegroundColorSpan(ResourcesCompat.getColor(mContext.resources, R.color.textp, null)), 3, 3 + (result.nickName?.length ?: 0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                submitText.text = wholeString

                leftLayout.setOnClickListener {
                    // Left sends 2 and right sends 1 for the same user id.
                    viewModel.userLikeOrUnLike(result.uidStr, 2)
                }
                rightLayout.setOnClickListener {
                    viewModel.userLikeOrUnLike(result.uidStr, 1)
                }
            }

            // location is set only when a city is present; otherwise it keeps its earlier value,
            // and initialLocation copies whatever that is.
            result.city?.let {
                location = getString(R.string.profile_location_formatter, result.province, it)
            }
            initialLocation = location

            profileCard.apply {
                setUser(result)
                setEditable(result.isMyself() > 0)
                tagsCard.bindUser(result)
                tagsCard.editable = result.isMyself() > 0
                // The four callbacks of this card are used to open the location picker, open the
                // profession screen, submit the profile and open the experience picker.
                setOnProfileSubmitListener(object : MediaUploadCallback {
                    override fun onUploadStart() {
                        showLocationPicker()
                    }

                    override fun onUploadError() {
                        val intent = Intent(mContext, ProfessionListActivity::class.java)
                        intent.putExtra("collect_profession_category_id", industryCategoryId)
                        intent.putExtra("collect_profession_id", industryId)
                        professionLauncher.launch(intent)
                    }

                    override fun onUploadSuccess(
                        photo: LocalMedia?,
                        signature: String?,
                        interests: String?
                    ) {
                        // Nothing is sent when all of these are unchanged: no photo, signature or
                        // interests, both profession ids still at their starting values, no
                        // experience chosen, and the same location. In that case editing simply
                        // ends.
                        if (photo == null && signature == null && interests == null && industryCategoryId < 0 && industryId < -1 && selectedExperience == null && location == initialLocation) {
                            this@apply.setEditing(false)
                        } else {
                            // The third argument is always null here. The location is split on
                            // "-", piece 0 and piece 1 are passed, and an empty location sends
                            // null for both.
                            viewModel.userUpdate(photo, interests, null, signature, industryCategoryId, industryId, selectedExperience, if (location.isEmpty()) null else location.split("-")[0], if (location.isEmpty()) null else location.split("-")[1])
                        }
                    }

                    override fun onUploadCancel() {
                       openExperiencePicker()
                    }
                })
            }

            tagsCard.apply {
                icon = R.drawable.svg_brandic
                onTagSubmitListener = object : InterestSelectCallback {
                    override fun onInterestsSelected(result: List<Int>) {
                        // An empty selection just closes the editor; otherwise the ids go out as a
                        // JSON array, for example [3,7] becomes "[3,7]".
                        if (result.isEmpty()) {
                            profileBinding.tagsCard.editing = false
                        } else {
                            viewModel.putUserTopic(Gson().toJson(result))
                        }
                    }
                }
            }

            val callback = object : TalkPairCallback {
                override fun onTalkPairSelected(origin: TalkArrayBean, new: TalkArrayBean) {
                    // The id is stored so onTalkArraySaved can close the right card when the
                    // result arrives.
                    talkArrayId = origin.id
                    viewModel.updateUserTalk(origin.id, new.content!!)

                }
            }

            result.talkArray?.forEach {
                // Ids 1 to 4 each have their own card; every other id, not only 5, is bound to the
                // industry card.
                when (it.id) {
                    1 -> {
                        hobbyCard.apply {
                            //set data
                            talkArrayBean = it
                            //set icon
                            icon = R.drawable.svg_hobbyic
                            //set editable
                            editable = result.isMyself() > 0
                            // The submit callback is attached only on the viewer's own profile, so
                            // other profiles stay read-only.
                            if (editable) {
                                onSubmitListener = callback
                            }
                        }
                    }
                    2 -> {
                        educationCard.apply {
                            talkArrayBean = it
                            icon = R.drawable.svg_educationic
                            editable = result.isMyself() > 0
                            if (editable) {
                                onSubmitListener = callback
                            }
                        }
                    }
                    3 -> {
                        birthdayCard.apply {
                            talkArrayBean = it
                            icon = R.drawable.svg_birthdayic
                            editable = result.isMyself() > 0
                            if (editable) {
                                onSubmitListener = callback
                            }
                        }
                    }
                    4 -> {
                        cityCard.apply {
                            talkArrayBean = it
                            icon = R.drawable.svg_cityic
                            editable = result.isMyself() > 0
                            if (editable) {
                                onSubmitListener = callback
                            }
                        }
                    }
                    else -> {
                        industryCard.apply {
                            talkArrayBean = it
                            icon = R.drawable.svg_applyic
                            editable = result.isMyself() > 0
                            if (editable) {
                                onSubmitListener = callback
                            }
                        }
                    }
                }
            }

        }
    }

    private fun showLocationPicker() {
        // The fragment starts from the current location, and each change it reports updates both
        // the field and the card text.
        val fragment = CollectLocationFragment.newInstance(location).apply {
            callback = object : StringCallback {
                override fun onTextChanged(text: String) {
                    location = text
                    profileBinding.profileCard.setLocationStr(text)
                }
            }
        }
        // The fragment is added with no container, under the tag "collect_location".
        supportFragmentManager.beginTransaction()
            .add(fragment, "collect_location")
            .commit()
    }

    private fun openExperiencePicker() {
        // A new bottom dialog is built on each call and shows the experience list loaded so far.
        val dialog = Dialog(mContext, R.style.BottomDialog)
        val binding = DialogExperienceBinding.inflate(LayoutInflater.from(mContext), null, false)
        dialog.setContentView(binding.root)

        val params = binding.root.layoutParams
        // The dialog content is stretched to the full screen width.
        params.width = resources.displayMetrics.widthPixels
        binding.root.layoutParams = params

        // The first button only dismisses the dialog without applying anything.
        binding.textView1.setOnClickListener {
            dialog.dismiss()
        }
        binding.textView2.setOnClickListener {
            dialog.dismiss()
            // Only an index inside the loaded list is applied.
            if(experienceIndex in experiences.indices) {
                selectedExperience = experiences[experienceIndex]
                selectedExperience?.let {
                    profileBinding.profileCard.setExperienceBean(it)
                }
            }
        }
        binding.wheelView.apply {
            this.setData(experiences.map{ it.name }.toMutableList())
            // The wheel opens on the last chosen position, or on the first item when nothing was
            // chosen before.
            if (experienceIndex < 0) this.setSelectedItemPosition(0, true) else this.setSelectedItemPosition(experienceIndex, true)
            this.setOnItemSelectedListener { _, _, position ->
                experienceIndex = position
            }
        }

        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        // Set after showing the dialog, so confirming without moving the wheel picks the first
        // entry; when the list is empty, the index check at confirm applies nothing.
        if (experienceIndex < 0) experienceIndex = 0
    }

}
