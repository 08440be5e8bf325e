/*
 * Binds a RecyclerView list of MeetingBean rows into one of two layouts and wires each row's
 * buttons to dialogs, screen launches and UserActionListener callbacks. bindItem picks what to
 * show from the item's status and confirm flags, and hands the question area to
 * bindQuestionSection. Calendar and video actions go through checkAndRequestPermissions. If the
 * permissions are already granted, the action runs at once; otherwise the item is kept in
 * meetingBean and the launchers registered in onCreate finish the action from their result
 * callbacks. Those launchers are assigned only in onCreate, so the adapter must observe a
 * lifecycle owner, before it is started, ahead of any such click.
 */
package com.brireno.talku.ui.main.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.formatDayOfMonth
import com.brireno.talku.common.formatHour
import com.brireno.talku.common.formatMinute
import com.brireno.talku.common.formatMonth
import com.brireno.talku.common.getWeekdayName
import com.brireno.talku.common.isSameWeek
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.databinding.MeetingItemMatchBinding
import com.brireno.talku.databinding.MeetingItemNoneBinding
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.navigation.ChatLauncher
import com.brireno.talku.navigation.ProfileLauncher
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingMultiTypeAdapter
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingMultiTypeViewHolder
import com.brireno.talku.ui.main.callback.UserActionListener
import com.brireno.talku.ui.meeting.MeetingConfirmActivity
import com.brireno.talku.ui.meeting.OneToOneMeetingActivity
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.meeting.MeetingQuestionDialog
import com.brireno.talku.ui.widget.meeting.listener.InputListener
import com.brireno.talku.utils.CalendarHelper
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.LogUtil
import com.brireno.talku.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The registry is kept so onCreate can register both permission launchers against the lifecycle
 * owner this observer is attached to. The row click casts mContext to Activity, so the adapter
 * must be built with an Activity context.
 */
class MeetingAdapter(
    context: Context,
    data: MutableList<MeetingBean>?,
    private val registry: ActivityResultRegistry
    ) :
    BaseViewBindingMultiTypeAdapter<MeetingBean>(context, data), DefaultLifecycleObserver {

    /**
     * Holds the row whose permission request is in flight, because the launcher callbacks only get
     * the permission map back. Each click sets it before requesting, so a later click on another
     * row replaces it.
     */
    private var meetingBean: MeetingBean? = null
    /**
     * Both launchers are lateinit and only assigned in onCreate; a calendar or video click handled
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var operateCalendar: ActivityResultLauncher<Array<String>>
    private lateinit var videoResult: ActivityResultLauncher<Array<String>>

    /**
     * Handed to a none-layout card only if it is non-null when that row is bound.
     */
    var deleteListener: InputListener? = null
    /**
     * Every use goes through ?., so with no listener set the block, report, follow and message
     * actions do nothing.
     */
    var actionListener: UserActionListener? = null

    /**
     * bindItem makes gradeText visible for status 3 and hides it for status 4, but leaves it alone
     * for other statuses. Resetting it here stops a recycled status-3 view from showing it on a
     * status-2 or pending row.
     */
    override fun onViewRecycled(holder: BaseViewBindingMultiTypeViewHolder) {
        super.onViewRecycled(holder)
        val binding = holder.binding

        if (binding is MeetingItemMatchBinding) {
            binding.gradeText.visibility = View.GONE
        }
    }


    /**
     * 绑定提问部分
     */
    fun bindQuestionSection(binding: MeetingItemMatchBinding, item: MeetingBean, hasQuestion: Boolean = true) {
        // Builds two question rows. The other user's question shows when matchConsult has text.
        // The current user's question shows when consult has text; otherwise an add button takes
        // its place. hasQuestion controls whether the edit icon and the add button may appear at
        // all. A final time check then hides both controls once the meeting has started.
        binding.apply {

            // 配置 firstQuestion
            item.matchConsult?.let { consult ->
                if (consult.isEmpty()) {
                    // A null matchConsult takes the run branch below and is hidden the same way as
                    // an empty one.
                    firstQuestion.root.visibility = View.GONE
                } else {
                    firstQuestion.root.visibility = View.VISIBLE

                    // 设置显示文本
                    firstQuestion.questionText.text = mContext!!.getString(
                        R.string.text_match_system_question, consult
                    )

                    // 显示头像
                    val avatarUrl = item.matchUser?.avatar?.pickey?.toAbsoluteUrl()
                    // The other user's avatar goes beside their question, while the self question
                    // below uses the signed-in user's avatar.
                    GlideImageLoader.loadImage(mContext!!, avatarUrl, firstQuestion.avatarImage)
                }
            } ?: run { firstQuestion.root.visibility = View.GONE }

            // 配置 selfQuestion
            item.consult?.let { consult ->
                if (consult.isNotEmpty()) {
                    // With hasQuestion false, for example status 3 or when only the other side has
                    // confirmed, the question stays readable but cannot be edited.
                    selfQuestion.root.visibility = View.VISIBLE
                    if (hasQuestion) {
                        selfQuestion.edit.visibility = View.VISIBLE
                    } else {
                        selfQuestion.edit.visibility = View.GONE
                    }
                    // The add button and the existing question are mutually exclusive; the else
                    // branches below do the reverse.
                    addSelfQuestion.visibility = View.GONE // 有问题时隐藏 addSelfQuestion

                    // 设置显示文本
                    selfQuestion.questionText.text = mContext!!.getString(
                        R.string.text_match_user_question, consult
                    )

                    // 设置编辑图标点击事件
                    selfQuestion.edit.clicks()
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // debounce emits on a computation thread, which is why observeOn moves
                            // back to the main thread before a dialog is built. A burst of taps
                            // opens one dialog 300 ms after the last tap. The dialog is prefilled
                            // with the current question.
                            val dialog = MeetingQuestionDialog(mContext!!)
                            dialog.setQuestion(consult)
                            dialog.setListener(object :
                                com.brireno.talku.ui.widget.meeting.listener.ActionListener {
                                override fun onAction() {
                                    dialog.dismiss()
                                }

                                override fun onInput(msg: String) {
                                    // Edited or newly added text is passed back together with the
                                    // meeting's midStr. The same callback serves the edit path and
                                    // both add paths.
                                    actionListener?.onReportUser(msg, item.midStr)
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        }

                    // 设置头像
                    val avatarUrl = BasicDataManager.getCurrentUser()?.avatar?.pickey?.toAbsoluteUrl()
                    GlideImageLoader.loadImage(mContext!!, avatarUrl, selfQuestion.avatarImage)

                } else {
                    // An empty consult behaves like a missing one: the add button is offered only
                    // when hasQuestion is true.
                    selfQuestion.root.visibility = View.GONE
                    if (hasQuestion) {
                        addSelfQuestion.visibility = View.VISIBLE
                    } else {
                        addSelfQuestion.visibility = View.GONE
                    }

                    // 设置 addSelfQuestion 点击事件
                    addSelfQuestion.clicks()
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val dialog = MeetingQuestionDialog(mContext!!)
                            dialog.setListener(object :
                                com.brireno.talku.ui.widget.meeting.listener.ActionListener {
                                override fun onAction() {
                                    dialog.dismiss()
                                }

                                override fun onInput(msg: String) {
                                    actionListener?.onReportUser(msg, item.midStr)
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        }
                }
            } ?: run {
                // Same handling as the empty-string branch above, for a consult that is null.
                selfQuestion.root.visibility = View.GONE
                if (hasQuestion) {
                    addSelfQuestion.visibility = View.VISIBLE
                } else {
                    addSelfQuestion.visibility = View.GONE
                }

                // 设置 addSelfQuestion 点击事件
                addSelfQuestion.clicks()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val dialog = MeetingQuestionDialog(mContext!!)
                        dialog.setListener(object :
                            com.brireno.talku.ui.widget.meeting.listener.ActionListener {
                            override fun onAction() {
                                dialog.dismiss()
                            }

                            override fun onInput(msg: String) {
                                actionListener?.onReportUser(msg, item.midStr)
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
            }

            // This runs after both branches, so it overrides them. Example: a past meetingTime
            // with hasQuestion true and consult set still shows the question, but without the edit
            // icon.
            if (Date().time >= item.meetingTime) {
                addSelfQuestion.visibility = View.GONE
                selfQuestion.edit.visibility = View.GONE
            }
        }
    }

    /**
     * viewType 5 gets the none layout and every other view type gets the match layout. Each
     * binding is stored in the base class's bindings map under its viewType.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) {

        if (viewType == 5) {
            val noneBinding = MeetingItemNoneBinding.inflate(inflater, parent, false)
            bindings.put(viewType, noneBinding)

        } else {
            val matchingBinding = MeetingItemMatchBinding.inflate(inflater, parent, false)
            bindings.put(viewType, matchingBinding)
        }

    }


    /**
     * Only permissions that are not yet granted are requested. Example: READ_CALENDAR granted and
     * WRITE_CALENDAR missing launches a request for WRITE_CALENDAR alone, so the result map holds
     * one entry.
     */
    fun checkAndRequestPermissions(
        context: Context,
        permissionArray: Array<String>,
        requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
        function: (() -> Unit)? = null
    ) {

        val missingPermissions = permissionArray.filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        if (missingPermissions.isEmpty()) {
            // 所有权限都已授予
            LogUtil.d("talku_permission", "All permissions granted")
            // The action runs here only when nothing is missing; otherwise it runs later from the
            // launcher's result callback, through meetingBean.
            function?.invoke()
        } else {
            requestPermissionLauncher.launch(missingPermissions)
        }
    }

    @SuppressLint("NewApi")
    override fun bindItem(binding: ViewBinding, position: Int, item: MeetingBean) {
        // The none layout only forwards the bean, and the delete listener when one is set, to its
        // card view.
        if (binding is MeetingItemNoneBinding) {
            binding.apply {
                card.meetingBean = item
                deleteListener?.let { listener -> card.onDeleteListener = listener }
            }
        }

        // The match layout first fills the parts shared by every status, then the when block below
        // sets the status-specific views.
        if (binding is MeetingItemMatchBinding) {
            binding.apply {
                // region 通用部分
                tagText.text = mContext!!.getString(
                    R.string.text_meeting_tag,
                    formatMonth(item.meetingTime),
                    formatDayOfMonth(item.meetingTime))

                // isSameWeek chooses between two format strings. Both receive the same weekday,
                // hour and minute arguments.
                timeText.text = mContext!!.getString(
                    if (isSameWeek(item.meetingTime)) {
                        R.string.text_meeting_time1
                    } else {
                        R.string.text_meeting_time2
                    },
                    getWeekdayName(item.meetingTime),
                    formatHour(item.meetingTime),
                    formatMinute(item.meetingTime)
                )

                // 加载头像
                val avatarUrl = item.matchUser?.avatar?.pickey?.toAbsoluteUrl()
                // circle_white is passed for both image-loader drawables, so a missing avatar URL
                // shows the white circle.
                GlideImageLoader.loadCircleImage(mContext!!, avatarUrl, matchAvatar,
                    R.drawable.circle_white, R.drawable.circle_white)

                // When there is no matchUser, the click listener is cleared so a recycled view
                // does not open an earlier row's profile.
                item.matchUser?.let { user ->
                    matchAvatar.clicks()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            ProfileLauncher(mContext!!, user.uidStr).launch()
                        }
                } ?: matchAvatar.setOnClickListener(null)

                remarkText.text = item.matchUser?.nickName
                answerText.text = item.talk


                root.clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // Rows with status 3 or 4 are not tappable. Every other status opens the
                        // confirm screen.
                        if (item.status == 3 || item.status == 4) return@subscribe

                        val intent = Intent(mContext, MeetingConfirmActivity::class.java)
                        val sharedElement1 = binding.matchAvatar
                        val pair1: Pair<View, String> = Pair.create(
                            sharedElement1,
                            mContext!!.getString(R.string.meeting_avatar_transition_name)
                        )

                        // The shared-element transition needs an Activity; any other context type
                        // makes this cast throw.
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (mContext as Activity), pair1
                        )

                        // The bean goes in under the same extra key that enterRoom uses for the
                        // meeting screen.
                        intent.putExtra("confirm_meeting_bean", item)
                        mContext!!.startActivity(intent, options.toBundle())
                    }
                // endregion
                when (item.status) {
                    // Status 2 offers the calendar, cancel, video and chat actions. The calendar
                    // and cancel buttons only appear while the meeting is still in the future.
                    2 -> {
                        dateText.text = mContext!!.getString(R.string.text_meeting_confirm)

                        if (System.currentTimeMillis() < item.meetingTime) {
                            nameText.visibility = View.VISIBLE
                            nameText.setOnClickListener {
                                // The bean is stored before the request, because a first-time
                                // grant is handled by the operateCalendar callback, not by the
                                // lambda below.
                                meetingBean = item
                                val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                                checkAndRequestPermissions(mContext!!, permissions, operateCalendar) {
                                    addToCalendar(item)
                                }
                            }
                            // In this branch cancel keeps whatever label the layout or an earlier
                            // binding gave it, and it reports through onUserClick rather than
                            // showing the block dialog.
                            cancel.visibility = View.VISIBLE

                            cancel.clicks()
                                .debounce(300, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    actionListener?.onUserClick(item.midStr)
                                }
                        } else {
                            nameText.visibility = View.GONE
                            cancel.visibility = View.GONE
                        }





                        // statusText is the video entry point. It needs camera and microphone
                        // permission, and it goes through videoResult the same way the calendar
                        // button does.
                        hobbyText.visibility = View.GONE
                        statusText.visibility = View.VISIBLE

                        statusText.setOnClickListener {
                            meetingBean = item
                            val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            checkAndRequestPermissions(mContext!!, permissions, videoResult) {
                                enterRoom(item)
                            }
                        }

                        // throttleFirst passes the first tap at once and drops further taps for
                        // 300 ms, so one chat screen opens per burst.
                        chat.visibility = View.VISIBLE

                        chat.clicks()
                            .throttleFirst(300, TimeUnit.MILLISECONDS)
                            .subscribe {
                                ChatLauncher(mContext!!, item.matchUser).startChat()
                            }


                        // The question area is editable here, subject to the time check inside
                        // bindQuestionSection.
                        bindQuestionSection(binding, item)
                    }
                    // Status 3 shows gradeText and a read-only question area.
                    3 -> {
                        dateText.text = mContext!!.getString(R.string.text_meeting_reject)
                        gradeText.visibility = View.VISIBLE

                        bindQuestionSection(binding, item, false)
                    }
                    // Status 4 does not call bindQuestionSection, so the question rows keep
                    // whatever state the recycled view had.
                    4 -> {
                        dateText.text = mContext!!.getString(R.string.text_meeting_timeout2)
                        gradeText.visibility = View.GONE

                        // The evaluate button appears only while evaluateFlag is below 1, for
                        // example 0.
                        if (item.evaluateFlag < 1) {
                            evaluate.visibility = View.VISIBLE
                            evaluate.clicks()
                                .throttleFirst(300, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // The follow callback assumes matchUser is non-null for status
                                    // 4 rows; a null one throws here.
                                    actionListener?.onFollowUser(item.midStr, item.matchUser!!)
                                }
                        } else {
                            evaluate.visibility = View.GONE
                        }
                    }
                    else -> {
                        // Covers every status other than 2, 3 and 4. The two confirm flags decide
                        // the label and whether the question area can be edited.
                        if (item.confirmFlag != 0 || item.matchConfirmFlag != 0) {
                            // 我或对方已设置
                            if (item.confirmFlag > 0) {
                                dateText.text = mContext!!.getString(R.string.text_meeting_date1)

                                bindQuestionSection(binding, item)

                                hobbyText.visibility = View.GONE
                            }
                            // This check runs after the confirmFlag one. When both flags are
                            // positive, this block wins: date2 text, the block button shown, and a
                            // second bindQuestionSection pass that leaves the questions read-only.
                            if (item.matchConfirmFlag > 0) {
                                dateText.text = mContext!!.getString(R.string.text_meeting_date2)
                                hobbyText.visibility = View.VISIBLE

                                bindQuestionSection(binding, item, false)

                                hobbyText.setOnClickListener {
                                    actionListener?.onBlockUser(item.midStr)
                                }

                            }
                            // In this branch cancel is relabelled as the block action and opens
                            // the confirmation dialog set up below.
                            cancel.visibility = View.VISIBLE
                            cancel.text = mContext!!.getString(R.string.text_meeting_block)
                        } else {
                            // 我和对方都没设置
                            dateText.text = mContext!!.getString(R.string.text_meeting_pending)
                            hobbyText.visibility = View.VISIBLE
                            hobbyText.setOnClickListener {
                                actionListener?.onBlockUser(item.midStr)
                            }

                            cancel.visibility = View.VISIBLE
                            cancel.text = mContext!!.getString(R.string.text_meeting_block)
                        }

                        // debounce plus observeOn, as in the question section, so the TipDialog is
                        // built on the main thread once taps stop for 300 ms.
                        cancel.clicks()
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                var dialog = TipDialog(mContext!!)
                                dialog.setButtonText(mContext!!.getString(R.string.text_meeting_block))
                                dialog.setTitle(mContext!!.getString(R.string.text_meeting_block_tip1))
                                dialog.setSubtitle(mContext!!.getString(R.string.text_meeting_block_tip2))
                                dialog.setConfirmText(mContext!!.getString(R.string.text_cancel))
                                dialog.setCancelText(mContext!!.getString(R.string.text_ok))
                                // Only onCancel reports onMessageUser with the meeting's midStr;
                                // onConfirm just closes the dialog. The setters above pair the
                                // text_ok label with the cancel side.
                                dialog.setActionListener( object : TipDialog.ActionListener {
                                    override fun onConfirm() {
                                        dialog.dismiss()
                                    }

                                    override fun onCancel() {
                                        actionListener?.onMessageUser(item.midStr)
                                        dialog.dismiss()
                                    }
                                })
                                dialog.show()
                            }
                    }
                }
            }
        }
    }


    /**
     * Called directly when camera and audio are already granted, and from the videoResult callback
     * after a grant. It passes the bean under the same key the confirm screen uses.
     */
    fun enterRoom(item: MeetingBean) {
        val intentCall = Intent(mContext!!, OneToOneMeetingActivity::class.java)

        intentCall.putExtra("confirm_meeting_bean", item)
        mContext?.startActivity(intentCall)
    }

    /**
     * The same value, 30, is passed to the calendar event and to the toast text, so the two must
     * be changed together.
     */
    private fun addToCalendar(bean: MeetingBean) {
        // Below Android N nothing is added and no toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CalendarHelper.addEvent(
                mContext,
                mContext!!.getString(R.string.text_meeting_title),
                mContext!!.getString(R.string.text_meeting_tip1, bean.matchUser?.nickName),
                bean.meetingTime,
                30
            )
            ToastUtil.showToast(mContext!!, mContext!!.getString(R.string.text_meeting_tip2, 30))
        }
    }

    /**
     * Registering with the owner ties each launcher to its lifecycle. ActivityResultRegistry only
     * accepts this before the owner is started, so the adapter must be added as an observer early
     * enough for onCreate to run here.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 操作日历 权限
        operateCalendar = registry.register(
            "calendar_permission",
            owner,
            ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            LogUtil.i(
                "talku_permission",
                "> calendarPermissionLauncher - ${permissions.values}"
            )
            // The action runs only if every requested permission was granted. A partial grant, or
            // a request that came back without answers, shows the hint instead.
            val allGranted = permissions.isNotEmpty() && permissions.values.all { it }
            if (allGranted) {
                LogUtil.d("talku_permission", "All permissions granted")
                // Uses the bean stored by the last calendar click; if it is null, nothing is
                // added.
                meetingBean?.let { addToCalendar(it) }
            } else {
                ToastUtil.showToast(mContext!!, mContext!!.getString(R.string.calendar_permission_required_hint))
            }
        }

        // 摄像头 权限
        videoResult = registry.register(
            "camera_permission",
            owner,
            ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            LogUtil.i("talku_permission", "> cameraPermissionLauncher - ${permissions.values}")

            // Same all-granted rule as the calendar callback: the meeting screen opens only if
            // every requested permission came back granted.
            if (permissions.isNotEmpty() && permissions.values.all { it }) {
                LogUtil.d("talku_permission", "All permissions granted")
                // Opens the meeting screen for the row saved when statusText was tapped.
                meetingBean?.let { enterRoom(it) }

            } else {
                ToastUtil.showToast(mContext!!, mContext!!.getString(R.string.camera_permission_required_hint))
            }
        }
    }
}
