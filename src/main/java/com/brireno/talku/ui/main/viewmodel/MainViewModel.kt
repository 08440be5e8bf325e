/*
 * Backs the main screens by running repository calls inside launch and publishing the results
 * through LiveData fields that the UI observes. Most loaders unwrap a response with parseResp and
 * handleResult and post the success value to a single field. Meeting and invite actions hand off
 * to same-package extension functions, which post to the success flags. Schedule lists from
 * getMeetingData and getScheduleList both go through groupSchedulesByDate, which turns flat
 * schedule beans into per-day groups. Every field is set with postValue, so a result can come from
 * a background coroutine and still reaches observers on the main thread.
 */
package com.brireno.talku.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.data.model.bean.MeetingScheduleBean
import com.brireno.talku.data.model.bean.MessageBean
import com.brireno.talku.data.model.bean.MessageCheckBean
import com.brireno.talku.data.model.bean.RoomInfo
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.bean.UserSigBean
import com.brireno.talku.data.model.entity.ContactEntity
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.model.entity.MeetingPageEntity
import com.brireno.talku.data.model.entity.SchedulePeriodEntity
import com.brireno.talku.data.repository.HomeRepository
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.MessageRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.network.ResponseErrorCode
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.ui.main.viewmodel.meetingAdd as postMeetingAdd
import com.brireno.talku.ui.main.viewmodel.meetingCancel as postMeetingCancel
import com.brireno.talku.ui.main.viewmodel.meetingConfirm as postMeetingConfirm
import com.brireno.talku.ui.main.viewmodel.meetingConsultSave as postMeetingConsultSave
import com.brireno.talku.ui.main.viewmodel.meetingCreate as postMeetingCreate
import com.brireno.talku.ui.main.viewmodel.meetingDel as postMeetingDel
import com.brireno.talku.ui.main.viewmodel.meetingUpdateTimeApply as postMeetingUpdateTimeApply
import com.brireno.talku.ui.main.viewmodel.userInvite as postUserInvite

class MainViewModel : BaseViewModel() {
    /**
     * homeFeeds and connectionFeeds are separate lists, filled by getHomeFeedList and
     * getConnectionFeedList.
     */
    val homeFeeds = SingleLiveData<List<HomeFeedBean>>()
    val connectionFeeds = SingleLiveData<List<HomeFeedBean>>()
    val schedulePeriods = MutableLiveData<List<SchedulePeriodEntity>>()
    val contacts = MutableLiveData<List<ContactEntity>>()
    val messages = MutableLiveData<List<MessageBean>>()
    /**
     * Set by CreateRoomCallback, which posts each room it receives.
     */
    val room = MutableLiveData<RoomInfo>()
    private val unusedData = MutableLiveData<Any>()
    val user = MutableLiveData<UserBean>()
    val statusFlag = MutableLiveData<Boolean>()
    val feedItem = MutableLiveData<HomeFeedBean>()
    val feedUpdate = MutableLiveData<HomeFeedBean>()
    val meetingPage = MutableLiveData<MeetingPageEntity>()
    val meetingFlag = MutableLiveData<Boolean>()
    val cancelSuccess = SingleLiveData<Boolean>()
    val createSuccess = SingleLiveData<Boolean>()
    val deleteSuccess = SingleLiveData<Boolean>()
    val confirmSuccess = SingleLiveData<Boolean>()
    val inviteSuccess = SingleLiveData<Boolean>()
    val updateSuccess = SingleLiveData<Boolean>()
    val messageCheck = MutableLiveData<MessageCheckBean>()
    val resultFlag = SingleLiveData<Boolean>()
    val userSigBean = MutableLiveData<UserSigBean>()
    val profileLoaded = MutableLiveData<Boolean>()

    fun getProfile(uidStr: String) {
        launch({
            handleResult(parseResp(UserRepository.instance.getProfile(uidStr)), {
                user.postValue(it)
            })
        })
    }

    // Meeting changes report back through the success flags that the extension functions post.
    fun meetingAdd(meetingDateJson: String, type: Int = 0) {
        launch({ postMeetingAdd(meetingDateJson, type) })
    }

    fun meetingCancel(reason: String? = null, midStr: String) {
        // orEmpty turns a null reason into an empty string, so the extension always gets a
        // non-null value.
        launch({ postMeetingCancel(reason.orEmpty(), midStr) })
    }

    fun meetingConfirm(midStr: String) {
        launch({ postMeetingConfirm(midStr) })
    }

    fun meetingConsultSave(consult: String, midStr: String) {
        launch({ postMeetingConsultSave(consult, midStr) })
    }

    fun meetingCreate(meetingDateJson: String, type: Int = 0) {
        launch({ postMeetingCreate(meetingDateJson, type) })
    }

    fun meetingUpdateTimeApply(midStr: String, time: Long) {
        launch({ postMeetingUpdateTimeApply(midStr, time) })
    }

    fun meetingDel(midStr: String) {
        launch({ postMeetingDel(midStr) })
    }

    /**
     * The grouped result goes to schedulePeriods, while getMeetingData keeps its groups inside the
     * page entity instead.
     */
    fun getScheduleList(nextWeekFlag: Int) {
        launch({
            val result = MeetingRepository.instance.getScheduleList(nextWeekFlag)
            handleResult(parseResp(result), {
                schedulePeriods.postValue(groupSchedulesByDate(it))
            })
        })
    }

    // Loads the meeting check state, the meeting list and the schedule, then posts them as one page
    fun getMeetingData() {
        // Each call builds a new entity, so one page never mixes data from two loads.
        val entity = MeetingPageEntity()
        launch({
            // The three requests run one after another in the same coroutine. The schedule request
            // has to wait for the check, because it takes nextWeekFlag from the check and falls
            // back to 0 when the check returned no data.
            val checkResp = MeetingRepository.instance.getMeetingCheck()
            val listResp = MeetingRepository.instance.getMeetingList()
            val scheduleResp = MeetingRepository.instance.getScheduleList(checkResp.data?.nextWeekFlag ?: 0)

            // Each failed response posts its own error, so one load can post up to three errors,
            // and a failure does not stop the page from being posted.
            if (checkResp.result != ResponseErrorCode.SUCCESS.code) {
                postError(HttpError(checkResp.result, checkResp.message))
            }
            if (listResp.result != ResponseErrorCode.SUCCESS.code) {
                postError(HttpError(listResp.result, listResp.message))
            }
            if (scheduleResp.result != ResponseErrorCode.SUCCESS.code) {
                postError(HttpError(scheduleResp.result, scheduleResp.message))
            }

            // A field is set only when its response carried data, so a failed part keeps the value
            // MeetingPageEntity started with.
            checkResp.data?.let { entity.checkBean = it }
            listResp.data?.let { entity.meetingListBean = it }
            scheduleResp.data?.let { entity.scheduleEntities = groupSchedulesByDate(it) }
            meetingPage.postValue(entity)
        })
    }

    /**
     * Changes the input beans in place by filling their display fields from scheduleTime, then
     * groups them by the compact date string.
     */
    fun groupSchedulesByDate(scheduleList: List<MeetingScheduleBean>): MutableList<SchedulePeriodEntity> {

        /**解析数据*/
        scheduleList.forEach {
            it.date = TimeUtils.formatCompactDate(it.scheduleTime)
            it.monthOfYear = TimeUtils.formatMonth(it.scheduleTime)
            it.dayOfMonth = TimeUtils.formatDayOfMonth(it.scheduleTime)
            it.dayOfWeek = TimeUtils.getWeekdayName(it.scheduleTime)
            it.hourOfDay = TimeUtils.formatHour(it.scheduleTime)
            it.minuteOfHour = TimeUtils.formatMinute(it.scheduleTime)
        }

        /**分类数据*/
        val map: Map<String, List<MeetingScheduleBean>> = scheduleList.groupBy {
            // groupBy keeps keys in the order they first appear, so the result follows the input
            // order of dates rather than a sorted order.
            it.date!!
        }

        /**封装数据*/
        val list = mutableListOf<SchedulePeriodEntity>()
        map.forEach { (_, t) ->
            val entity = SchedulePeriodEntity()
            // Example: dates D1, D1, D2 with hotFlag 0, 2, 0 give two entities: D1 with hasHotFlag
            // true and two periods, and D2 with false and one period.
            entity.hasHotFlag = t.any { item -> item.hotFlag > 0 }
            entity.periods = t
            list.add(entity)
        }

        return list
    }

    fun getHomeFeedList() {
        launch({
            val result = HomeRepository.instance.getHomeFeedList()
            handleResult(parseResp(result), {
                homeFeeds.postValue(it)
            }, {
                postError(it)
            })
        })
    }

    fun getConnectionFeedList(size: Int? = 10, since: String? = "") {
        launch({
            val result = HomeRepository.instance.getConnectionFeedList(size, since)
            handleResult(parseResp(result), {
                connectionFeeds.postValue(it)
            })
        })
    }

    // The extension posts to feedUpdate (category 1) or feedItem (category 2).
    fun likeOrUnlike(status: Int, bean: HomeFeedBean, feedCategory: Int) {
        // The arguments go in a different order, bean first, which picks the extension rather than
        // this member, so the call does not call itself.
        launch({ likeOrUnlike(bean, status, feedCategory) })
    }

    fun messageCheck() {
        launch({
            val result = MessageRepository.instance.messageCheck()
            handleResult(parseResp(result), {
                messageCheck.postValue(it)
            })
        })
    }

    fun userInvite(mobile: String) {
        launch({ postUserInvite(mobile) })
    }

    fun getUserSig() {
        launch({
            handleResult(parseResp(UserRepository.instance.getUserSig()), {
                userSigBean.postValue(it)
            })
        })
    }

    /**
     * Success and failure go to separate callback objects that are given this view model, so they
     * can post to its fields.
     */
    fun meetingGuideClose() {
        launch({
            handleResult(
                parseResp(MeetingRepository.instance.meetingGuideClose()),
                MainViewModelMeetingGuideCloseSuccess(this@MainViewModel),
                MainViewModelMeetingGuideCloseFailure(this@MainViewModel)
            )
        })
    }
}
