/*
 * Shows a rating form for a finished meeting, submits it through EvaluateViewModel, and swaps the
 * form for a result panel once the view model reports success. initView reads the partner's name
 * and the meeting id from the intent and sets up the toolbar. initData wires the three taps, and
 * initObserver reacts to the boolean result that the submit tap eventually produces through the
 * view model's live data.
 */
package com.brireno.talku.ui.meeting

import android.content.Intent
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityMeetingEvaluateBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.meeting.viewmodel.EvaluateViewModel
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class MeetingEvaluateActivity : BaseActivity<EvaluateViewModel>() {

    private val evaluateBinding by viewBinding(ActivityMeetingEvaluateBinding::bind)

    override fun getLayoutId(): Int = R.layout.activity_meeting_evaluate

    /**
     * Set from the intent in initView and null when that extra is absent, in which case the
     * titleText tap sends nothing.
     */
    private var friendMeetingId: String? = null
    override fun initView() {
        val userName = intent.getStringExtra("friend_meeting_user_name")
        friendMeetingId = intent.getStringExtra("friend_meeting_id")
        initBars(true, navigationBarColor = R.color.white)
        evaluateBinding.apply {
            toolbarBinding.linearLayout.visibility = View.GONE
            toolbarBinding.textView3.visibility = View.VISIBLE
            toolbarBinding.relativeLayout1.visibility = View.VISIBLE
            toolbarBinding.imageView2.setImageResource(R.mipmap.ic_delete)
            toolbarBinding.textView3.text = getString(R.string.meeting_evaluate_title, userName)
        }
    }

    override fun initData() {
        evaluateBinding.apply {
            // Tapping titleText sends the rating and both texts. throttleFirst keeps the first tap
            // and drops any others within 300 ms, so taps at 0, 100 and 350 ms send twice.
            titleText.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Nothing is submitted without a meeting id
                    friendMeetingId?.let { id ->
                        viewModel.meetingEvaluate2(id, ratingBar.progress, feedbackEdit.textWithoutBlanks, commentEdit.textWithoutBlanks)
                    }
                }
            scoreText.setOnClickListener { finish() }
            // Opens MainActivity with tabId 1 and leaves this screen open underneath.
            submitText.setOnClickListener {
                val main = Intent(context, MainActivity::class.java)
                main.putExtra("tabId", 1)
                context.startActivity(main)
            }
        }
    }

    override fun initObserver() {
        evaluateBinding.apply {
            viewModel.meetingEvaluate2LiveData.observe(this@MeetingEvaluateActivity) {
                // True hides the form and the toolbar, shows relativeLayout and sets resultView's
                // title to meeting_evaluate_title2. False only shows a toast, so the form stays
                // for another try.
                if (it) {
                    ToastUtil.show3(context, getString(R.string.evaluate_success))
                    group.visibility = View.GONE
                    toolbarBinding.toolbar.visibility = View.GONE
                    relativeLayout.visibility = View.VISIBLE
                    resultView.title = R.string.meeting_evaluate_title2
                } else {
                    ToastUtil.show3(context, getString(R.string.evaluate_failed))
                }
            }
        }
    }
}
