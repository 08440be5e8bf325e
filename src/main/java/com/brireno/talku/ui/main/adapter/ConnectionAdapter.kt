/*
 * Renders home-feed connection items into one of two view-binding layouts chosen by view type.
 * createBinding stores the inflated binding in the inherited bindings map under its view type, and
 * bindItem then casts each item to HomeFeedBean and fills whichever binding it is given. Nick
 * names inside feed text become blue, clickable spans that open a profile. In the meeting layout,
 * two action rows report the choice through the optional listener and are then replaced by a
 * result text.
 */
package com.brireno.talku.ui.main.adapter

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import androidx.viewbinding.ViewBinding

import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.ConnectionFeedItemBinding
import com.brireno.talku.databinding.ConnectionFeedItemWithMeetingBinding
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingMultiTypeAdapter
import com.brireno.talku.ui.base.recyclerview.ItemViewTypeProvider
import com.brireno.talku.ui.main.callback.FeedCallback
import com.brireno.talku.utils.GlideImageLoader

/**
 * T only has to provide a view type, but bindItem casts every item to HomeFeedBean, so any other
 * item type throws ClassCastException when bound.
 */
class ConnectionAdapter<T : ItemViewTypeProvider>(context: Context, data: MutableList<T>?) : BaseViewBindingMultiTypeAdapter<T>(context, data) {
    /**
     * When null, taps on the action rows still change the views locally but report nothing.
     */
    var listener: FeedCallback? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) {
        // Only viewType 4 gets the plain layout; every other value, including unexpected ones,
        // gets the meeting layout.
        bindings[viewType] = if (viewType == 4) {
            ConnectionFeedItemBinding.inflate(inflater, parent, false)
        } else {
            ConnectionFeedItemWithMeetingBinding.inflate(inflater, parent, false)
        }
    }

    override fun bindItem(binding: ViewBinding, position: Int, item: T) {
        val b = item as HomeFeedBean

        // The two is-checks are independent, and a binding can match at most one of them.
        if (binding is ConnectionFeedItemBinding) {
            // The plain layout shows the user's avatar, name, tips and content with no click
            // handling.
            GlideImageLoader.loadImage(context!!, TimeUtils.toAbsoluteUrl(b.friendMeet.user.avatar.pickey), binding.imageFilterView)
            binding.textView3.text = b.friendMeet.user.nickName
            binding.textView2.text = b.friendMeet.tips
            binding.textView1.text = b.friendMeet.content
        }
        if (binding is ConnectionFeedItemWithMeetingBinding) {
            GlideImageLoader.loadImage(context!!, TimeUtils.toAbsoluteUrl(b.friendMeet.friend.avatar.pickey), binding.imageFilterView)
            // Binding sets the listener again each time, so a recycled view opens the profile of
            // the friend in its current item.
            binding.imageFilterView.setOnClickListener { view ->
                // open friend profile
                ProfileLauncher(context!!, b.friendMeet.friend.uidStr).launch()
            }
            // Friend first, user second; the span builder below relies on that order.
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            binding.textView4.text = buildPairNameSpan(b.friendMeet.friend, b.friendMeet.user)
            binding.textView4.movementMethod = LinkMovementMethod.getInstance()
            // Both branches set text and visibility, so a recycled view never keeps the previous
            // item's tips.
            if (b.friendMeet.tips != null) {
                binding.textView3.text = b.friendMeet.tips
                binding.textView3.visibility = View.VISIBLE
            } else {
                binding.textView3.text = null
                binding.textView3.visibility = View.GONE
            }
            binding.textView2.text = buildUserNameSpan(b.friendMeet.user)
            binding.textView2.movementMethod = LinkMovementMethod.getInstance()

            // meeting card
            GlideImageLoader.loadImage(context!!, TimeUtils.toAbsoluteUrl(b.friendMeet.user.avatar.pickey), binding.meetingCard.image)
            binding.meetingCard.secondText.text = b.friendMeet.user.nickName
            // Empty content hides the intro line instead of leaving a blank row.
            if (b.friendMeet.content.isNotEmpty()) {
                binding.meetingCard.fourthText.visibility = View.VISIBLE
                binding.meetingCard.fourthText.text = b.friendMeet.content
            } else {
                binding.meetingCard.fourthText.visibility = View.GONE
            }
            // if the 'friendshipMeet' is evaluated, use the 'Evaluate' from the 'friendshipMeet'
            val evaluate = b.friendMeet.evaluate
            // A rating is shown read-only; a missing rating hides the view.
            if (evaluate != null) {
                binding.meetingCard.rateView.visibility = View.VISIBLE
                binding.meetingCard.rateView.evaluate = evaluate
                binding.meetingCard.rateView.canRate = false
            } else {
                binding.meetingCard.rateView.visibility = View.GONE
            }
            // The adapter's context must be an Activity here, or the cast throws; the three pairs
            // map the card's views to the profile screen's transition names.
            binding.meetingCard.root.setOnClickListener { view ->
                // open user profile with a shared element transition
                val launcher = ProfileLauncher(context!!, b.friendMeet.user.uidStr)
                launcher.setOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (context as Activity),
                        Pair.create(binding.meetingCard.image, context!!.getString(R.string.profile_avatar_transition_name)),
                        Pair.create(binding.meetingCard.secondText, context!!.getString(R.string.profile_name_transition_name)),
                        Pair.create(binding.meetingCard.fourthText, context!!.getString(R.string.profile_intro_transition_name))
                ))
                launcher.launch(view)
            }

            // Each bind shows both action rows and hides textView1 (the last statement below), so
            // a view whose choice was already made shows the rows again once it is rebound.
            binding.linearLayout1.visibility = View.VISIBLE
            // Accept reports true, hides both rows and shows the activated text with the user's
            // nick name.
            binding.linearLayout1.setOnClickListener { view ->
                listener?.onFeedUpdated(item, true)
                binding.linearLayout1.visibility = View.GONE
                binding.linearLayout2.visibility = View.GONE
                binding.textView1.visibility = View.VISIBLE
                binding.textView1.text = context!!.getString(R.string.connection_feed_activated_text, b.friendMeet.user.nickName)
            }
            binding.linearLayout2.visibility = View.VISIBLE
            // Decline mirrors accept but reports false and shows the declined text.
            binding.linearLayout2.setOnClickListener { view ->
                listener?.onFeedUpdated(item, false)
                binding.linearLayout1.visibility = View.GONE
                binding.linearLayout2.visibility = View.GONE
                binding.textView1.visibility = View.VISIBLE
                binding.textView1.text = context!!.getString(R.string.connection_feed_declined_text, b.friendMeet.user.nickName)
            }
            binding.textView1.visibility = View.GONE
        }
    }

    /**
     * Builds the feed text for the given user, with the nick name colored and clickable.
     */
    private fun buildUserNameSpan(b: UserBean): SpannableStringBuilder {
        // The nick name is formatted into the string resource, and its position is then found by
        // searching the result.
        val ssb = SpannableStringBuilder(context!!.getString(R.string.connection_feed_want_to_connect_you, b.nickName))
        // change '@{userNickName}' color
        val linkColor = ResourcesCompat.getColor(context!!.resources, R.color.blue, null)
        val color1 = ForegroundColorSpan(linkColor)
        // indexOf takes the first occurrence; a null nick name gives start 0 and end 0, an empty
        // span. For example, with the text "Hi Ann" and nick name "Ann", the span covers 3 to 6.
        val userStart = b.nickName?.let { ssb.indexOf(it) } ?: 0
        val userEnd = userStart + (b.nickName?.length ?: 0)
        // INCLUSIVE_EXCLUSIVE lets text inserted at the span start join the span, but text
        // inserted at the end does not.
        ssb.setSpan(color1, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // set click action
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // open user profile
                ProfileLauncher(context!!, b.uidStr).launch()
            }

            // Keeps the default link drawing, then forces the link color to blue and drops the
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context!!.resources, R.color.blue, null)
                ds.isUnderlineText = false // 去掉下划线
            }
        }
        // The click target covers exactly the colored range.
        ssb.setSpan(clickSpan, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * Builds the feed text naming both users, each nick name colored and clickable.
     */
    private fun buildPairNameSpan(b1: UserBean, b2: UserBean): SpannableStringBuilder {
        // Span positions here are computed rather than searched, so the formatted text must start
        // with b1's nick name, followed by one character and then b2's nick name.
        val ssb = SpannableStringBuilder(context!!.getString(R.string.connection_feed_is_connecting_with, b1.nickName, b2.nickName))
        val linkColor = ResourcesCompat.getColor(context!!.resources, R.color.blue, null)
        val color1 = ForegroundColorSpan(linkColor)
        // change '@{friendNickName}' color
        var userStart = 0
        var userEnd = userStart + (b1.nickName?.length ?: 0)
        /**
         * set click action
         * open friend profile
         */
        val clickSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProfileLauncher(context!!, b1.uidStr).launch()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context!!.resources, R.color.blue, null)
                ds.isUnderlineText = false // 去掉下划线
            }
        }
        // The first range opens b1's profile.
        ssb.setSpan(clickSpan1, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(color1, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // change '@{userNickName}' color
        userStart = userEnd + 1
        userEnd = userStart + (b2.nickName?.length ?: 0)
        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // open user profile
                ProfileLauncher(context!!, b2.uidStr).launch()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context!!.resources, R.color.blue, null)
                ds.isUnderlineText = false // 去掉下划线
            }
        }
        // The second range opens b2's profile; a null nick name gives a zero-length range.
        ssb.setSpan(clickSpan2, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(color1, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }
}
