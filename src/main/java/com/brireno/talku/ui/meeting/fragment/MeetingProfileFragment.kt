/*
 * Shows another user's profile in a bottom drawer: avatar, self introduction, a topics row and
 * five labelled cards filled from the user's talk entries. newInstance stores the user in the
 * arguments, onCreate reads it back, and initView, run from onViewCreated, fills the views. When
 * no user was read, every view keeps its inflated content.
 */
package com.brireno.talku.ui.meeting.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PlainHandleView
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.FragmentMeetingProfileBinding
import com.brireno.talku.utils.GlideImageLoader

class MeetingProfileFragment : BottomDrawerFragment() {

    /**
     * Stays null unless onCreate finds arguments, and initView fills nothing while it is null.
     */
    private var user: UserBean? = null

    private lateinit var binding: FragmentMeetingProfileBinding

    companion object {
        /**
         * Stores the user under the same argument key that onCreate reads, so fragments built here
         * always carry a user.
         */
        fun newInstance(user: UserBean): MeetingProfileFragment {
            val fragment = MeetingProfileFragment()
            val bundle = Bundle()
            bundle.putSerializable("meeting_evaluate_user", user)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast requires a UserBean under this key whenever arguments are set.
            user = it.getSerializable("meeting_evaluate_user") as UserBean
        }
    }

    // Builds the drawer dialog with a plain handle view on top
    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.Builder(requireContext()).apply {
            theme(R.style.BottomDrawerStyle)

            val handle = PlainHandleView(context).apply {
                val handleWidth = resources.getDimensionPixelSize(R.dimen.bottom_drawer_demo_handle_width)
                val handleHeight = resources.getDimensionPixelSize(R.dimen.bottom_drawer_demo_handle_height)
                layoutParams = FrameLayout.LayoutParams(handleWidth, handleHeight, Gravity.CENTER_HORIZONTAL).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.bottom_drawer_demo_handle_margin_top)
                }
            }
            handleView(handle)
        }.build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMeetingProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Colours the drawer background with colorPrimary before the content is filled.
        changeBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        user?.let { user ->
            GlideImageLoader.loadImage(requireContext(),
                TimeUtils.toAbsoluteUrl(user.avatar.pickey), binding.avatarImage)
            binding.contactDescView.text = getString(R.string.meeting_self_summary_param, user.introduce)
            // A positive isMyself() value picks the age_secret label for this row, and zero or a
            // negative value picks meeting_age_param.
            if (user.isMyself() > 0) {
                binding.tvMineContact.labelText.text = getString(R.string.age_secret)
            } else {
                binding.tvMineContact.labelText.text = getString(R.string.meeting_age_param)
            }
            // Topic names are joined with "、", so topics A and B read "A、B", and an empty list
            // gives empty text.
            binding.tvMineContact.contentText.text = user.topicArray.map { it.name }.joinToString("、")
            // A null talkArray leaves every card as inflated. Each entry's index picks its card,
            // and null or empty content shows the default self-info text. Index 0 and every index
            // from 5 up write basicInfo, so with seven entries basicInfo ends up showing entry 6.
            user.talkArray?.forEachIndexed { index, lableInfo ->
                when(index) {
                    // Indexes 1 to 4 each own one card, in the order avatarPhotos, mineDrawCard,
                    // tagsCard, mineContactCard.
                    1 -> {
                        binding.avatarPhotos.labelText.text = lableInfo.name
                        binding.avatarPhotos.contentText.text = if (lableInfo.content.isNullOrEmpty()) getString(R.string.meeting_self_info_default) else lableInfo.content
                    }
                    2 -> {
                        binding.mineDrawCard.labelText.text = lableInfo.name
                        binding.mineDrawCard.contentText.text = if (lableInfo.content.isNullOrEmpty()) getString(R.string.meeting_self_info_default) else lableInfo.content
                    }
                    3 -> {
                        binding.tagsCard.labelText.text = lableInfo.name
                        binding.tagsCard.contentText.text = if (lableInfo.content.isNullOrEmpty()) getString(R.string.meeting_self_info_default) else lableInfo.content
                    }
                    4 -> {
                        binding.mineContactCard.labelText.text = lableInfo.name
                        binding.mineContactCard.contentText.text = if (lableInfo.content.isNullOrEmpty()) getString(R.string.meeting_self_info_default) else lableInfo.content
                        // Only this card hides its divider.
                        binding.mineContactCard.divider.visibility = View.GONE
                    }
                    // The first entry and any entry past the fifth land in the contact item
                    else -> {
                        binding.basicInfo.labelText.text = lableInfo.name
                        binding.basicInfo.contentText.text = if (lableInfo.content.isNullOrEmpty()) getString(R.string.meeting_self_info_default) else lableInfo.content
                    }
                }
            }
        }
    }

}
