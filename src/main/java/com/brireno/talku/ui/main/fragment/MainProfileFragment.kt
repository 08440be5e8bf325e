/*
 * Shows the signed-in user's profile, starting from the user cached in BasicDataManager and
 * refreshing it each time the fragment becomes visible. onVisible asks the view model for the
 * profile by uidStr, the observer in initListener receives the result, and onUserUpdated stores,
 * persists and rebinds it. The user field is shared state: onClick, onVisible and bindUser all
 * read it. Clicks go three ways: the toolbar settings area opens SettingActivity, the avatar and
 * text fields route to the user page through DRouter, and the toolbar search field opens search
 * with a shared-element transition.
 */
package com.brireno.talku.ui.main.fragment

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.FragmentMainProfileBinding
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.navigation.SearchLauncher
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.setting.SettingActivity
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import java.util.concurrent.TimeUnit

class MainProfileFragment : BaseFragment<MainViewModel>(R.layout.fragment_main_profile),
    View.OnClickListener {
    private val profileBinding: FragmentMainProfileBinding by viewBinding {
        FragmentMainProfileBinding.bind(it.requireView())
    }

    /**
     * Read once when the fragment is constructed; it may be null, and then bindUser shows nothing
     * until the observer delivers a user.
     */
    private var user: UserBean? = BasicDataManager.getCurrentUser()

    /**
     * The registered views are all dispatched in onClick by comparing the clicked view against the
     * binding.
     */
    override fun initData() {
        with(profileBinding) {
            toolbar.relativeLayout3.setOnClickListener(this@MainProfileFragment)
            heightText.setOnClickListener(this@MainProfileFragment)
            avatarImage.setOnClickListener(this@MainProfileFragment)
            weightText.setOnClickListener(this@MainProfileFragment)
            ageText.setOnClickListener(this@MainProfileFragment)

        }
    }

    override fun initListener() {
        // Every emitted user goes through onUserUpdated, so each profile reply both refreshes the
        // views and overwrites the cached user.
        viewModel.user.observe(this) { onUserUpdated(it) }
    }

    override fun initView(view: View) {
        with(profileBinding) {
            toolbar.linearLayout.setBackgroundResource(R.drawable.main_toolbar_bg)
            toolbar.imageView2.apply {
                setImageDrawable(  ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.search_circle,
                    null
                ))
            }
            toolbar.editText.setTextColor(ResourcesCompat.getColor(
                resources,
                R.color.app_white,
                null))
            toolbar.editText.setHintTextColor(ResourcesCompat.getColor(
                resources,
                R.color.app_white,
                null))
            toolbar.relativeLayout3.visibility = View.VISIBLE
            toolbar.imageView4.setImageResource(R.drawable.white_top_setup)
            toolbar.editText.setOnClickListener {
                openProfileWithTransition(this,it)
            }
            bindUser(user)
        }
    }

    /**
     * The field is set first so that later onVisible and onClick calls use the new uidStr; the
     * user is then persisted and the views rebound.
     */
    private fun onUserUpdated(it: UserBean) {
        this.user = it
        BasicDataManager.saveCurrentUser(it)
        bindUser(this.user)
        Logger.logVerbose("talku_main", "update profile")
    }


    private fun openProfileWithTransition(binding: FragmentMainProfileBinding,v:View) {
       val searchLauncher = SearchLauncher(requireContext())
        // The toolbar view is paired with the shared transition name, and the launched screen
        // needs a view with the same transition name for the toolbar animation to run.
        val pair: androidx.core.util.Pair<View, String> =
            Pair.create(binding.toolbar.toolbar, requireContext().getString(R.string.common_tool_bar_transition_name))
        searchLauncher.setOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), pair))
        searchLauncher.launch()
    }


    private fun bindUser(user: UserBean?) {
        // With a null user nothing is bound, and the views keep their layout defaults.
        user?.let { u ->
            with(profileBinding) {
                GlideImageLoader
                    .loadImage(requireActivity(),
                        toAbsoluteUrl(u.avatar.pickey), avatarImage)
                nameText.text = u.meetingCount.toString()
                // The token is read once per bind and captured by both click handlers below, so a
                // token changed later is only used after the next bind.
                val accessToken = SPUtil.getString("key_access_token", "")
                val webClick = WebLauncher(requireContext()).apply { setHideToolbar(true) }
                // throttleFirst lets the first click through and drops the rest for 300 ms: taps
                // at 0, 100 and 350 ms launch at 0 and 350 ms.
                meetingContainer.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                    webClick.setUrl(AppConfig.getMeetingListUrl(accessToken, "all")); webClick.launch()
                }
                periodContainer.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                    webClick.setUrl(AppConfig.getMeetingListUrl(accessToken, "lastWeek")); webClick.launch()
                }
                genderText.text = u.weekCount.toString()
                weightText.text = u.nickName
                // The coins value is formatted through the weight_formatter string resource.
                ageText.text = getString(R.string.weight_formatter, u.coins)

                tagsCard.apply {
                    lifeCycleOwner = this@MainProfileFragment
                    this.user = u
                    editable = false
                    showSeparator = true
                    icon = R.drawable.user_tag
                }
                // Each entry fills the card chosen by its id from 1 to 5, and any other id is
                // ignored. A null or empty array leaves the cards as they were. The hobby card is
                // the only one whose separator is not set here.
                u.talkArray?.let { arr ->
                    if (arr.isNotEmpty()) arr.forEach { t ->
                        when (t.id) {
                            1 -> with(extraCard) { icon = R.drawable.medal; editable = false; showSeparator = true; talkArrayBean = t }
                            2 -> with(interestCard) { icon = R.drawable.support; editable = false; showSeparator = true; talkArrayBean = t }
                            3 -> with(basicInfoCard) { icon = R.drawable.info; editable = false; showSeparator = true; talkArrayBean = t }
                            4 -> with(contactCard) { icon = R.drawable.pin; editable = false; showSeparator = true; talkArrayBean = t }
                            5 -> with(hobbyCard) { icon = R.drawable.badminton; editable = false; talkArrayBean = t }
                        }
                    }
                }

            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Refreshes on every visibility change but only if a user with a uidStr is already known;
        // otherwise no request is made.
        this.user?.uidStr?.let { viewModel.getProfile(it) }
        initImmersionBar(true, false)
    }


    override fun onClick(v: View?) {

        val binding = profileBinding

        // View does not override equals, so each branch matches only that exact view instance.
        when (v) {
            binding.toolbar.relativeLayout3 -> {
                startActivityAndExit(SettingActivity::class.java, true)
            }
            binding.avatarImage, binding.weightText, binding.ageText, binding.heightText -> {
                // This requires a known user: a click before one was cached or observed does
                // nothing.
                this.user?.let { u -> com.didi.drouter.api.DRouter.build("proclub://user?uidStr=${u.uidStr}").start(requireContext()) }
            }
        }
    }


    companion object {
        @JvmStatic
        fun create2(): MainProfileFragment = MainProfileFragment()
    }
}
