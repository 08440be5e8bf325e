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

class MainViewModel : BaseViewModel() {
    val homeFeeds = SingleLiveData<List<HomeFeedBean>>()
    val connectionFeeds = SingleLiveData<List<HomeFeedBean>>()
    val schedulePeriods = MutableLiveData<List<SchedulePeriodEntity>>()
    val contacts = MutableLiveData<List<ContactEntity>>()
    val messages = MutableLiveData<List<MessageBean>>()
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

    fun getProfile(uidStr: String) {
        launch({
            handleResult(parseResp(UserRepository.instance.getProfile(uidStr)), {
                user.postValue(it)
            })
        })
    }

    fun meetingAdd(meetingDateJson: String, type: Int = 0) {
        launch({
            val result = MeetingRepository.instance.meetingAdd(meetingDateJson, type)
            handleResult(parseResp(result), {
                // Meeting changes report back by reloading the home feed, not by posting to the
                // success flags.
                getHomeFeedList()
            })
        })
    }

    fun meetingCancel(reason: String? = null, midStr: String) {
        launch({
            val result = MeetingRepository.instance.meetingCancel(reason, midStr)
            handleResult(parseResp(result), {
                getHomeFeedList()
            })
        })
    }

    fun meetingConfirm(midStr: String) {
        launch({
            val result = MeetingRepository.instance.meetingConfirm(midStr)
            handleResult(parseResp(result), {
                // Both callbacks reload the home feed, so the feed is refreshed whichever branch
                // handleResult takes.
                getHomeFeedList()
            }, {
                getHomeFeedList()
            })
        })
    }

    fun meetingConsultSave(consult: String, midStr: String) {
        launch({
            val result = MeetingRepository.instance.meetingConsultSave(consult, midStr)
            handleResult(parseResp(result), {
                getHomeFeedList()
            })
        })
    }

    fun meetingCreate(meetingDateJson: String, type: Int = 0) {
        launch({
            val result = MeetingRepository.instance.meetingCreate(meetingDateJson, type)
            handleResult(parseResp(result), {
                getHomeFeedList()
            })
        })
    }

    fun meetingUpdateTimeApply(midStr: String, time: Long) {
        launch({
            val result = MeetingRepository.instance.meetingUpdateTimeApply(midStr, time)
            handleResult(parseResp(result), {
                getHomeFeedList()
            })
        })
    }

    fun meetingDel(midStr: String) {
        launch({
            val result = MeetingRepository.instance.meetingDelete(midStr)
            handleResult(parseResp(result), {
                getHomeFeedList()
            })
        })
    }

    fun getScheduleList(nextWeekFlag: Int) {
        launch({
            val result = MeetingRepository.instance.getScheduleList(nextWeekFlag)
            handleResult(parseResp(result), {
                // Raw slots are grouped into per-day periods before observers see them.
                schedulePeriods.postValue(groupSchedulesByDate(it))
            })
        })
    }

    // Loads the meeting check state, the meeting list and the schedule, then posts them as one page
    fun getMeetingData() {
        // Each call builds a new entity, so a page posted earlier is not changed by a later load.
        val entity = MeetingPageEntity()
        launch({
            val checkResp = MeetingRepository.instance.getMeetingCheck()
            val listResp = MeetingRepository.instance.getMeetingList()
            // The schedule request reuses nextWeekFlag from the check response and falls back to 0
            // when that response has no data. The three requests run one after another, not in
            // parallel.
            val scheduleResp = MeetingRepository.instance.getScheduleList(checkResp.data?.nextWeekFlag ?: 0)

            // A failed response posts an error but does not stop the method. The page is still
            // posted below with whichever parts arrived.
            if (checkResp.result != ResponseErrorCode.SUCCESS.code) {
                postError(HttpError(checkResp.result, checkResp.message))
            }
            if (listResp.result != ResponseErrorCode.SUCCESS.code) {
                postError(HttpError(listResp.result, listResp.message))
            }
            if (scheduleResp.result != ResponseErrorCode.SUCCESS.code) {
                postError(HttpError(scheduleResp.result, scheduleResp.message))
            }

            // A part whose response had no data keeps the entity's default value.
            checkResp.data?.let { entity.checkBean = it }
            listResp.data?.let { entity.meetingListBean = it }
            scheduleResp.data?.let { entity.scheduleEntities = groupSchedulesByDate(it) }
            meetingPage.postValue(entity)
        })
    }

    /**
     * Mutates each bean in place, filling the date fields from scheduleTime. Returns one period
     * per distinct date, and an empty input gives an empty list.
     */
    private fun groupSchedulesByDate(scheduleList: List<MeetingScheduleBean>): MutableList<SchedulePeriodEntity> {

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
            // date was assigned for every bean in the loop above.
            it.date!!
        }

        /**封装数据*/
        val list = mutableListOf<SchedulePeriodEntity>()
        map.forEach { (_, t) ->
            val entity = SchedulePeriodEntity()
            // A day is marked hot when at least one of its slots has hotFlag above 0.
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

    fun likeOrUnlike(type: Int, item: HomeFeedBean, isLike: Int) {
        launch({
            val result = HomeRepository.instance.likeOrUnlike(type, item, isLike)
            handleResult(parseResp(result), {
                // Posts the same item that was passed in. The response data is not used.
                feedUpdate.postValue(item)
            })
        })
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
        launch({
            val result = UserRepository.instance.userInvite(mobile)
            handleResult(parseResp(result), {
                // Only the flag is posted; the response data is not used.
                inviteSuccess.postValue(true)
            })
        })
    }

    fun getUserSig() {
        launch({
            handleResult(parseResp(UserRepository.instance.getUserSig()), {
                userSigBean.postValue(it)
            })
        })
    }

    fun meetingGuideClose() {
        launch({
            // Nothing is posted from either callback, so no observer hears about this call's
            // outcome.
            handleResult(parseResp(MeetingRepository.instance.meetingGuideClose()), {}, {})
        })
    }
}
