/*
 * Binds each completed meeting into a card showing the matched user's circular avatar, nickname,
 * the meeting content and a formatted meeting time. bindItem picks one of two layouts from
 * evaluateFlag: a positive flag fills the rate view and hides the card layout. Otherwise the card
 * layout offers two buttons that open a comment web page with matchFlag 1 or 0. Tapping the whole
 * row opens the matched user's profile with a shared-element transition on the avatar, name and
 * content views.
 */
package com.brireno.talku.ui.profile.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.common.ViewUtils
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.bean.MeetingCompleteBean
import com.brireno.talku.databinding.MeetingCardBinding
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import java.util.concurrent.TimeUnit

class AnalysisAdapter(context: Context, data: MutableList<MeetingCompleteBean>?) :
    BaseViewBindingQuickAdapter<MeetingCompleteBean, MeetingCardBinding>(context, data) {


    /**
     * The Disposables returned by the two click subscriptions below are not kept, and this
     * suppression silences the lint check for that.
     */
    @SuppressLint("CheckResult")
    override fun bindItem(binding: MeetingCardBinding, position: Int, item: MeetingCompleteBean) {


        // The avatar is forced to 50 dp square on every bind, overriding whatever size the
        // inflated layout gave it.
        val imageParams = binding.image.layoutParams
        imageParams.width = TimeUtils.dpToPx(50) // Set desired width
        imageParams.height = TimeUtils.dpToPx(50) // Set desired height
        binding.image.layoutParams = imageParams

        GlideImageLoader.loadCircleImage(
            mContext!!,
            TimeUtils.toAbsoluteUrl(item.matchUser.avatar.pickey),
            binding.image
        )
        binding.secondText.text = item.matchUser.nickName
        binding.thirdText.text = item.content
        binding.fourthText.isVisible = true
        Logger.logVerbose("talku_main", "time is ${item.meetingTime}")
        // The meeting time is formatted with a pattern read from resources, then inserted into the
        // material_with string.
        binding.fourthText.text =
            mContext!!.getString(
                R.string.material_with,
                TimeUtils.formatDate(item.meetingTime, mContext!!.getString(R.string.comlete_meeting_time_format))
            )


        // Make the RateBar visible
        binding.rateView.visibility = View.VISIBLE
        // Any flag above zero, for example 1, takes the rate-view branch, while 0 or a negative
        // value takes the comment-card branch, so only one of the two views stays shown.
        if (item.evaluateFlag > 0) {
            ViewUtils.hide(binding.cardLayout)
            binding.rateView.evaluate = item.evaluate
            binding.rateView.midStr = item.midStr
            binding.rateView.userName = item.matchUser.nickName
            binding.rateView.canRate = item.evaluateFlag < 1
        } else {
            ViewUtils.hide(binding.rateView)
            binding.tvTag.text = mContext!!.getString(
                R.string.please_match_for_us,
                item.matchUser.nickName
            )

            // The token is read once per bind and captured by both click handlers, so a later
            // change is seen only after the row is rebound. A missing key yields the empty
            // default.
            val token =
                SPUtil
                    .getString("key_access_token", "")

            // Both buttons in this row share one launcher, and each handler sets its own URL just
            // before launching.
            val webLauncher = WebLauncher(mContext!!)
            webLauncher.setHideToolbar(true)
            webLauncher.setDisappearFromBottom(true)


            // throttleFirst keeps only the first tap in each 300 ms window, so a double tap opens
            // the page once. This button sends matchFlag 1.
            binding.flowTags.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {


                webLauncher.setUrl(AppConfig.getCommentUrl(
                    item.midStr, token, matchFlag = 1
                ))
                webLauncher.launch()


            }

            // Same throttling as above. This button sends matchFlag 0.
            binding.secondFlow.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

                webLauncher.setUrl(AppConfig.getCommentUrl(
                    item.midStr, token, matchFlag = 0
                ))
                webLauncher.launch()

            }


            // Shown explicitly because a recycled card may have had this layout hidden by the
            // rate-view branch in an earlier bind.
            ViewUtils.show(binding.cardLayout)
        }


        binding.root.setOnClickListener {
            val profileLauncher = ProfileLauncher(mContext!!, item.matchUser.uidStr)

            val imagePair: Pair<View, String> =
                Pair.create(binding.image, mContext!!.getString(R.string.profile_avatar_transition_name))
            val titlePair: Pair<View, String> =
                Pair.create(binding.secondText, mContext!!.getString(R.string.profile_name_transition_name))
            val descriptionPair: Pair<View, String> =
                Pair.create(binding.thirdText, mContext!!.getString(R.string.profile_intro_transition_name))


            // The cast requires the adapter's context to be an Activity. Each pair ties a view in
            // this row to a transition name for the profile screen's animation.
            val options: ActivityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    mContext as Activity,
                    imagePair,
                    titlePair,
                    descriptionPair
                )


            profileLauncher.setOptions(options)
            profileLauncher.launch(it)
        }


    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MeetingCardBinding = MeetingCardBinding.inflate(inflater, parent, false)
}
