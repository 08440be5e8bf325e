/*
 * Shows a bottom drawer where the user picks a report reason, can type extra text and attach one
 * cropped image, and then sends a report about the meeting's matched user through
 * VideoCallViewModel. onCreate starts loading the reasons and passes them to MeetingReportAdapter.
 * It also closes the drawer with a toast once the report LiveData turns true. onViewCreated binds
 * the clicks: choosing a reason swaps the group views and enables textHeader, textSubtitle returns
 * to the reason list, flow opens the image picker and imageView drops the picked image. The reason
 * and selectedMedia fields carry this state between clicks until textHeader passes them to
 * userReport.
 */
package com.brireno.talku.ui.meeting.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PlainHandleView
import com.github.heyalex.utils.BottomDrawerDelegate
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.brireno.talku.R
import com.brireno.talku.base.image.ImageEngineHolder
import com.brireno.talku.common.ViewUtils
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.databinding.FragmentMeetingReportBinding
import com.brireno.talku.ui.meeting.OneToOneMeetingActivity
import com.brireno.talku.ui.meeting.adapter.MeetingReportAdapter
import com.brireno.talku.ui.meeting.listener.OnReportReasonClickListener
import com.brireno.talku.ui.meeting.viewmodel.VideoCallViewModel
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 *  举报和反馈
 */
class MeetingReportFragment : BottomDrawerFragment() {
    /**
     * Builds the dialog this fragment shows, with a centred handle whose width, height and top
     * margin come from dimension resources.
     */
    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.Builder(requireContext()).apply {
            theme(R.style.BottomDrawerDialog)
            handleView(PlainHandleView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.handle_width),
                    resources.getDimensionPixelSize(R.dimen.handle_height),
                    Gravity.CENTER_HORIZONTAL
                ).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.view_margin_auto_s)
                }
            })
        }.build()
    }

    /**
     * Created in onCreate with a null list, so it is only null before onCreate has run.
     */
    private var adapter: MeetingReportAdapter? = null
    private lateinit var viewModel: VideoCallViewModel
    private var meetingBean: MeetingBean? = null
    /**
     * Text of the chosen reason; it is empty while no reason is chosen, and a textSubtitle click
     * empties it again.
     */
    private var reason = ""
    /**
     * The single attached image, or null when none is attached; it is also fed back to the picker
     * as its preselection.
     */
    private var selectedMedia: LocalMedia? = null

    companion object {
        /**
         * The bean is stored under the same key that onCreate reads back, so both places must keep
         * the key in step.
         */
        fun newInstance(meetingBean: MeetingBean) = MeetingReportFragment().apply {
            arguments = Bundle().apply {
                putSerializable("meeting_report_bean", meetingBean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter exists before the observer below, so the first reasons list always has
        // somewhere to go.
        adapter = MeetingReportAdapter(requireContext(), null)
        viewModel = ViewModelProvider(this).get(VideoCallViewModel::class.java)

        // Loading starts once per fragment instance. Results reach the adapter through the
        // reportReasonsLiveData observer registered below.
        lifecycleScope.launchWhenCreated {
            viewModel.getReportReason()
        }


        // Both observers use the fragment as lifecycle owner, so they stay active for the
        // fragment's whole life, not only while the view exists.
        viewModel.reportReasonsLiveData.observe(this) {
            adapter?.setList(it)
        }
        viewModel.reportLiveData.observe(this) {
            // The value is a nullable Boolean. Only true shows the toast and runs dismissWithBehavior(); null or
            // false does nothing.
            if(it != null && it) {
                ToastUtil.showToast(requireContext(), getString(R.string.report_success_desc))
                dismissWithBehavior()
            }
        }

        // If there are no arguments or the key is missing, meetingBean stays null.
        arguments?.let {
            if (it.getSerializable("meeting_report_bean") != null)
                meetingBean = it.getSerializable("meeting_report_bean") as MeetingBean
        }
    }

    private lateinit var binding: FragmentMeetingReportBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A delegate is set only when the dialog already exists at this point; otherwise none is
        // attached.
        bottomDrawerDialog?.let {
            setBottomDrawerDelegate(BottomDrawerDelegate(requireContext(), it))
        }
        binding = FragmentMeetingReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // keyboardEnable(true) asks ImmersionBar to adjust the layout for the soft keyboard while
        // searchInput is being typed into.
        ImmersionBar.with(this).apply {
            navigationBarColor(R.color.common_white_color)
            keyboardEnable(true)
        }.init()
        changeBackgroundColor(ContextCompat.getColor(requireContext(), R.color.common_white_color))
        binding.run {
            // The listener is set here rather than in onCreate because it changes views that exist
            // only after inflation.
            adapter?.listener = object : OnReportReasonClickListener {
                override fun onReasonClick(pos: Int, text: String) {
                    this@MeetingReportFragment.reason = text
                    ViewUtils.hide(group)
                    ViewUtils.show(group1)
                    textContent.text = text
                    textHeader.isEnabled = true
                }
            }
            recyclerView.adapter = adapter
            // throttleFirst lets only the first click through in each 300 ms window: taps at 0 ms
            // and 200 ms give one event, and a tap at 350 ms gives another. This handler resets
            // the whole form: no reason, empty input, submit disabled and no image.
            textSubtitle.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ViewUtils.show(group)
                    ViewUtils.hide(group1)

                    this@MeetingReportFragment.reason = ""
                    searchInput.setText("")
                    textHeader.isEnabled = false
                    ViewUtils.hide(imageFilter)
                    ViewUtils.hide(imageView)
                    selectedMedia = null
                }
            flow.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // The picker allows one image at most, preselects the current one, compresses
                    // it and crops it to a 1:1 aspect ratio.
                    PictureSelector.create(this@MeetingReportFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionData(mutableListOf<LocalMedia>().apply {
                            selectedMedia?.let {
                                add(it)
                            }
                        })
                        .maxSelectNum(1)
                        .isWeChatStyle(true)
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)
                        .isEnableCrop(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .setCropDimmedColor(Color.parseColor("#90CCCCCC"))
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .withAspectRatio(1, 1)
                        .imageEngine(ImageEngineHolder.engine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                Logger.logVerbose("talku_collect_info", "this is LocalMedia " + result?.get(0))
                                val intent = Intent(requireContext(), OneToOneMeetingActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                                // When a result arrives, the preview and its remove button become
                                // visible. The cropped file at cutPath is shown in imageFilter and
                                // replaces any earlier selectedMedia.
                                result?.let {
                                    ViewUtils.show(imageFilter)
                                    ViewUtils.show(imageView)
                                    it[0]?.let { media ->
                                        GlideImageLoader.loadImage(requireContext(), media.cutPath, imageFilter)
                                        selectedMedia = media
                                    }
                                }
                            }

                            override fun onCancel() {}
                        })
                }
            // Removes the attachment, so the next picker opens with nothing preselected and
            // userReport gets a null image.
            imageView.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ViewUtils.hide(imageFilter)
                    ViewUtils.hide(imageView)
                    selectedMedia = null
                }
            // The outcome comes back through the reportLiveData observer registered in onCreate,
            // which dismisses the drawer on success.
            textHeader.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                // selectedMedia may be null when no image was picked. reason is non-empty here
                // because the report action (textHeader) is enabled only after a selection.
                viewModel.userReport(meetingBean!!.matchUser!!.uidStr, reason, searchInput.textWithoutBlanks, selectedMedia)
            }
        }
    }
}
