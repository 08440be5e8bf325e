/*
 * Binds each home-feed entry into a card that shows the recommended user's avatar, nickname, tips
 * and optional content, and turns the nickname inside a formatted header string into a tinted,
 * tappable link. Rows are built through the base adapter's createBinding and bindItem. A tap on
 * the recommended card opens that user's profile with shared-element transitions on the avatar,
 * name and intro views. Taps on the content or footer areas pass the item to the listener with
 * true or false. mContext is force-unwrapped throughout, and the transition path also casts it to
 * Activity.
 */
package com.brireno.talku.ui.main.adapter

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import com.brireno.talku.R
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.HomeFeedItemBinding
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.main.callback.FeedCallback
import com.brireno.talku.utils.GlideImageLoader

class DiscoverAdapter(context: Context, data: MutableList<HomeFeedBean>?) :
    BaseViewBindingQuickAdapter<HomeFeedBean, HomeFeedItemBinding>(context, data) {

    /**
     * Receives onFeedUpdated from the content and footer taps; while it is null, those taps do
     * nothing.
     */
    var listener: FeedCallback? = null

    init {
        setAnimationEnable(true)
    }

    /**
     * Formats the header string around the nickname, finds the first place the nickname occurs in
     * it, and puts a colour span and a click span over exactly that range. For example, if the
     * formatted text were "Meet Ann" and the nickname "Ann", index is 5 and both spans cover 5 to
     * 8. A null nickname becomes empty through orEmpty, so both spans have zero length.
     */
    private fun buildNicknameSpan(user: UserBean): SpannableStringBuilder {
        val text = mContext!!.getString(R.string.meeting_nickname_text, user.nickName)
        val spannable = SpannableStringBuilder(text)
        val index = text.indexOf(user.nickName.orEmpty())

        // Style the nickname portion
        spannable.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(mContext!!.resources, R.color.color_00D2E0, null)),
            index,
            index + user.nickName.orEmpty().length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Click → open Profile page
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the profile of the user this span was built for, through its uidStr.
                ProfileLauncher(mContext!!, user.uidStr).launch()

            }

            // ClickableSpan's default drawing recolours and underlines the text, so this applies
            // the same tint as the colour span again and turns the underline off.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(mContext!!.resources, R.color.color_00D2E0, null)
                ds.isUnderlineText = false
            }
        }

        spannable.setSpan(clickable, index, index + user.nickName.orEmpty().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannable
    }

    override fun bindItem(binding: HomeFeedItemBinding, position: Int, item: HomeFeedBean) {
        // Top feed info
        binding.infoText.text = buildNicknameSpan(item.recommend.user)
        binding.infoText.movementMethod = LinkMovementMethod.getInstance() // needed for click to work

        // Meeting info
        GlideImageLoader.loadImage(
            mContext!!,
            toAbsoluteUrl(item.recommend.user.avatar.pickey),
            binding.recommend.image
        )
        binding.recommend.secondText.text = item.recommend.user.nickName

        // These properties are set on every bind so the tips line always shows at 13sp with no top
        // margin, whatever the layout declares.
        binding.recommend.thirdText.text = item.recommend.tips
        binding.recommend.thirdText.visibility = View.VISIBLE
        binding.recommend.thirdText.textSize = 13f
        val params = binding.recommend.thirdText.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        // The params object is assigned back so the changed margin is applied to the view.
        binding.recommend.thirdText.layoutParams = params

        // Recycled rows keep their last visibility, so both branches set it; null or empty content
        // hides the line.
        if (item.recommend.content.isNullOrEmpty()) {
            binding.recommend.fourthText.visibility = View.GONE
        } else {
            binding.recommend.fourthText.visibility = View.VISIBLE
            binding.recommend.fourthText.text = item.recommend.content
        }

        // Click actions
        binding.recommend.root.setOnClickListener { view ->
            openProfileWithTransitions(item, binding, view)
        }

        // Invite and skip differ only in the flag they send: true for the content area, false for
        // the footer.
        binding.contentLayout.setOnClickListener { view -> onInviteClick(item, view) }
        binding.footerLayout.setOnClickListener { view -> onSkipClick(item, view) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): HomeFeedItemBinding {
        return HomeFeedItemBinding.inflate(inflater, parent, false)
    }

    // ===== navigation & actions =====

    private fun openProfileWithTransitions(item: HomeFeedBean, binding: HomeFeedItemBinding, view: View) {
        // Builds the launcher for the recommended user, then attaches shared-element options
        // before launching from the tapped view.
        val launcher = ProfileLauncher(mContext!!, item.recommend.user.uidStr)

        val avatarPair = Pair.create<View, String>(
            binding.recommend.image,
            mContext!!.getString(R.string.profile_avatar_transition_name)
        )
        val namePair = Pair.create<View, String>(
            binding.recommend.secondText,
            mContext!!.getString(R.string.profile_name_transition_name)
        )
        // Each pair links a view in this row to a transition name read from string resources, so
        // the profile screen must use the same names. The cast of mContext to Activity below
        // throws if the adapter was created with a context that is not an Activity.
        val introPair = Pair.create<View, String>(
            binding.recommend.fourthText,
            mContext!!.getString(R.string.profile_intro_transition_name)
        )

        // Provide the shared-element transition options to the launcher
        launcher.setOptions(
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                mContext as Activity, avatarPair, namePair, introPair
            )
        )

        // Launch from the clicked view
        launcher.launch(view)
    }

    private fun onInviteClick(item: HomeFeedBean, view: View) {
        if (listener != null) {
            listener!!.onFeedUpdated(item, true)
        }
    }

    private fun onSkipClick(item: HomeFeedBean, view: View) {
        if (listener != null) {
            listener!!.onFeedUpdated(item, false)
        }
    }

}
