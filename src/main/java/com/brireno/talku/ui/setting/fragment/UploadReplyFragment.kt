/*
 * Shows one question page per goal passed in the fragment arguments, collects the options the user
 * selected, and sends them through CollectViewModel. onCreate reads operateType, fromPage and the
 * goal list before initView runs, so the view and pager are built from them. When fromPage is 0,
 * every goal is saved in one userGoalPut call. Otherwise only the first goal is updated, and when
 * operateType is not 0 it can also be deleted. Outcomes come back on three LiveData streams
 * observed in initListener. Each stream shows a toast and then navigates or finishes the activity.
 */
package com.brireno.talku.ui.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.entity.ReplyEntity
import com.brireno.talku.databinding.FragmentUploadReplyBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.ui.setting.adapter.QuestionPagerAdapter
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class UploadReplyFragment : BaseFragment<CollectViewModel>(R.layout.fragment_upload_reply) {

    /**
     * A value of 0 means Back pops the navigation stack and the delete button stays hidden. A
     * value of 1 adds a third argument to userGoalUpdate.
     */
    private var operateType: Int = 0
    /**
     * A value of 0 means "save all goals" mode; any other value means "update the first goal"
     * mode.
     */
    private var fromPage: Int = 0

    private val uploadBinding by viewBinding(FragmentUploadReplyBinding::bind)

    /**
     * The order of this list fixes the order of the pager pages and the indicator icons.
     */
    private var mUserGoalList: MutableList<CollectCommonBean> = mutableListOf()
    private var questionFragments: MutableList<Fragment> = mutableListOf()

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false, statusBarColor = R.color.color_ffffff)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        operateType = arguments?.getInt("goal_operate_type", 0) ?: 0
        fromPage = arguments?.getInt("goal_from_page", 0) ?: 0
        // If the argument is missing, an empty list is used, which leads to the empty-list toasts
        // on Next and Delete.
        mUserGoalList = (arguments?.getSerializable("user_goal_list") ?: ArrayList<CollectCommonBean>()) as MutableList<CollectCommonBean>
        mUserGoalList.forEach {
            questionFragments.add(QuestionFragment.newInstance(it))
        }
    }

    /**
     * The Unit parameter is the click event emitted by the throttled RxBinding stream.
     */
    private fun onPrevClicked(unit: Unit) {
        if (operateType == 0) {
            findNavController().popBackStack()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Each selected option becomes a ReplyEntity of its question's qid and the option's seq. For
     * example, question 7 with option 2 selected gives ReplyEntity(7, 2).
     */
    private fun onNextClicked(unit: Unit) {
        Logger.logVerbose("talku_setting", "list is $mUserGoalList")
        val replyList = mutableListOf<ReplyEntity>()
        if (mUserGoalList.isNotEmpty()) {
            if (fromPage == 0) {
                mUserGoalList.forEach { cc -> cc.questions?.forEach {
                    it.options.forEach { option ->
                        if (option.isSelected) {
                            replyList.add(ReplyEntity(it.qid, option.seq))
                        }
                    }
                } }
                // The goal ids are sent as a JSON array. For example, goals with ids 3 and 5 give
                // "[3,5]", sent together with the replies JSON.
                viewModel.userGoalPut(Gson().toJson(mutableListOf<Int>().apply { mUserGoalList.forEach { this.add(it.id) } }),
                    Gson().toJson(replyList))
            } else {
                // In update mode only the first goal's answers are gathered, even if more goals
                // were passed in.
                mUserGoalList[0].questions?.forEach {
                    it.options.forEach { option ->
                        if (option.isSelected) {
                            replyList.add(ReplyEntity(it.qid, option.seq))
                        }
                    }
                }
                // When operateType is 1, the first goal's id is passed again as a third argument.
                // Any other value uses the two-argument call.
                if (operateType == 1) {
                    viewModel.userGoalUpdate(mUserGoalList[0].id, Gson().toJson(replyList), mUserGoalList[0].id)
                } else {
                    viewModel.userGoalUpdate(mUserGoalList[0].id, Gson().toJson(replyList))
                }
            }
        } else {
            // With no goals, nothing is sent and only a toast is shown.
            ToastUtil.show3(requireContext(), getString(R.string.at_change_at))
        }
    }

    /**
     * Delete always targets the first goal in the list.
     */
    private fun onDeleteClicked(view: View) {
        if (mUserGoalList.isNotEmpty()) {
            viewModel.userGoalDelete(mUserGoalList[0].id)
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.at_change_at))
        }
    }

    /**
     * Handles the delete outcome. Success finishes the activity; failure only shows a toast.
     */
    private fun onSaveResult(result: Boolean) {
        if (result) {
            ToastUtil.show3(requireContext(), getString(R.string.am_success))
            requireActivity().finish()
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.am_failure))
        }
    }

    /**
     * Handles the update outcome. Success finishes the activity when fromPage is 1, and otherwise
     * navigates to the collection screen.
     */
    private fun onSubmitResult(result: Boolean) {
        if (result) {
            ToastUtil.show3(requireContext(), getString(R.string.am_success))
            if (fromPage == 1) {
                requireActivity().finish()
            } else {
                findNavController().navigate(R.id.action_uploadReply_to_settingCollection)
            }
        } else {
            ToastUtil.show3(requireContext(), getString(R.string.am_failure))
        }
    }

    /**
     * Before navigating, it posts position 2 to the shared view model. A failure is ignored
     * without a message.
     */
    private fun onGoalPutDone(success: Boolean) {
        if (success) {
            ToastUtil.show3(requireContext(), getString(R.string.am_success))
            viewModel.position.postValue(2)
            findNavController().navigate(R.id.action_uploadReply_to_settingCollection)
        }
    }

    /**
     * throttleFirst lets the first tap through and drops further taps within 500 ms, so a double
     * tap does not submit twice. The delete button is not throttled.
     */
    override fun initData() {
        // throttled click handling
        uploadBinding.actionPanelBar.iconImage.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onPrevClicked(it)
            }
        uploadBinding.actionPanelBar.titleText.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onNextClicked(it)
            }
        uploadBinding.commitTv.setOnClickListener(this::onDeleteClicked)
    }

    override fun initListener() {
        viewModel.goalDeleted.observe(this) {
            onSaveResult(it)
        }
        viewModel.goalUpdated.observe(this) {
            onSubmitResult(it)
        }
        viewModel.goalPutDone.observe(this) {
            onGoalPutDone(it)
        }
    }

    override fun initView(view: View) {
        uploadBinding.run {
            titleTv.text = getString(R.string.cu_upload_reply_title)
            messageTv.text = getString(R.string.cu_upload_reply_label)

            if (fromPage == 0) {
                actionPanelBar.titleText.text = getString(R.string.hs_save)
                commitTv.visibility = View.GONE
            } else {
                actionPanelBar.titleText.text = getString(R.string.gp_submit)
                // In update mode the delete button appears only when operateType is not 0.
                commitTv.visibility = if (operateType == 0) View.GONE else View.VISIBLE
            }

            val icons = mUserGoalList.map { it.iconUrl }
            indicator.setMIcons(icons)
            // The number of visible tabs equals the number of icons, so every goal's tab shows at
            // once.
            indicator.setMVisibleTabNum(icons.size)
            indicator.setViewPagerWithIndicator(viewpager)

            // Uses childFragmentManager with the page fragments created in onCreate, one per goal.
            viewpager.adapter = QuestionPagerAdapter(childFragmentManager, fragments = questionFragments)
        }
    }
}
