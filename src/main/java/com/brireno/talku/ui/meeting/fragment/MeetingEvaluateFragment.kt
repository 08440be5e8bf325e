/*
 * Shows a bottom drawer where the user rates a meeting with another user and writes two texts,
 * then submits them through EvaluateViewModel. onCreate reads the meeting id and the other user
 * from the arguments and starts observing the boolean result. initViews, run from onViewCreated,
 * wires the submit and close taps. A true result notifies dismissListener and closes the drawer,
 * and onDismiss relays the dialog's dismissal to dismissListener.onDismiss before the base
 * handling.
 */
package com.brireno.talku.ui.meeting.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PlainHandleView
import com.github.heyalex.utils.BottomDrawerDelegate
import com.gyf.immersionbar.ImmersionBar
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.FragmentMeetingEvaluateBinding
import com.brireno.talku.ui.main.callback.SheetCallback
import com.brireno.talku.ui.meeting.viewmodel.EvaluateViewModel
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MeetingEvaluateFragment : BottomDrawerFragment() {

    private lateinit var mViewModel: EvaluateViewModel

    private lateinit var evaluateBinding: FragmentMeetingEvaluateBinding

    private var user: UserBean? = null

    private var meetingId: String? = null

    /**
     * Set by the host. While it is null, both callbacks are skipped.
     */
    var dismissListener: SheetCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so its result live data belongs to this
        // drawer alone.
        mViewModel = ViewModelProvider(this).get(EvaluateViewModel::class.java)
        arguments?.let {
            meetingId = it.getString("meeting_id_str")
            // Whenever arguments exist, they must hold a UserBean under this key, because the cast
            // is to a non-null type.
            user = it.getSerializable("meeting_evaluate_user") as UserBean
        }
        // Observed from onCreate with the fragment as owner, so results are delivered only while
        // the fragment is at least started, and observation ends when it is destroyed.
        mViewModel.meetingEvaluate2LiveData.observe(this){
            if (it){
                ToastUtil.show3(requireContext() , requireContext().getString(R.string.evaluate_success))
                // On success the callback hears onCancel before dismissWithBehavior() runs. On failure the drawer
                // stays open.
                dismissListener?.onCancel()
                dismissWithBehavior()
            }else{
                ToastUtil.show3(requireContext() , requireContext().getString(R.string.evaluate_failed))
            }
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = bottomDrawerDialog
        // The bottom drawer delegate is attached only when the dialog already exists at this
        // point.
        if (dialog != null) {
            setBottomDrawerDelegate(BottomDrawerDelegate(requireContext(), dialog))
        }
        evaluateBinding = FragmentMeetingEvaluateBinding.inflate(inflater, container, false)
        return evaluateBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host hears onDismiss before the base class runs its own dismissal handling.
        dismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The results of the clicks() chains below are not kept, hence the suppression.
     */
    @SuppressLint("CheckResult")
    private fun initViews() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.ff2E2F33)
            .keyboardEnable(true)
            .init()
        evaluateBinding.apply {
            // The other user's nickname is the format argument of this label.
            tvSubmit.text = requireContext().getString(R.string.evaluate_reward, user?.nickName)
            // debounce sends only the last tap, once 300 ms pass with no further tap, so taps at 0
            // and 200 ms submit once at about 500 ms. It emits on a background scheduler, hence
            // observeOn before the toast and the view model call.
            tvLabel.clicks()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (meetingId != null){
                        // meetingId needs !! because a mutable property cannot be smart-cast. It
                        // is only assigned in onCreate.
                        mViewModel.meetingEvaluate2(meetingId!! , rvFeeling.progress , etComment.textWithoutBlanks , etReview.textWithoutBlanks)
                    }else{
                        ToastUtil.show3(requireContext() , requireContext().getString(R.string.meeting_deleted))
                    }
                }
            icoSmile.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Closes the drawer without submitting anything.
                    dismissWithBehavior()
                }
        }
    }

}
