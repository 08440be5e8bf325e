/*
 * Exposes LiveData for the chat screen and fills it from one-off repository requests. Each public
 * method starts a coroutine through the base class's launch and makes one repository call. It
 * passes the response through parseResult and handleResult, then posts the unwrapped data to the
 * matching LiveData. Schedule lists are first reshaped by buildSchedulePeriods into groups by
 * date. Send status and SMS results go to SingleLiveData, while user info and schedules go to
 * MutableLiveData.
 */
package com.brireno.talku.ui.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.MeetingScheduleBean
import com.brireno.talku.data.model.bean.MessageSendStatusBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.SchedulePeriodEntity
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.MessageRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel

class ChatViewModel : BaseViewModel() {
    val messageSendStatus = SingleLiveData<MessageSendStatusBean>()
    val userInfo = MutableLiveData<UserBean>()
    val availableSchedules = MutableLiveData<List<SchedulePeriodEntity>>()
    val smsNotifyResult = SingleLiveData<Boolean>()

    /**
     * 按日期分组整理约会时间
     */
    private fun buildSchedulePeriods(list: List<MeetingScheduleBean>): List<SchedulePeriodEntity> {
        // Derived date fields are written into the input beans in place. date must be set before
        // the grouping below, because that loop uses it as the key with !!.
        list.forEach {
            it.date = TimeUtils.formatCompactDate(it.scheduleTime)
            it.monthOfYear = TimeUtils.formatMonth(it.scheduleTime)
            it.dayOfMonth = TimeUtils.formatDayOfMonth(it.scheduleTime)
            it.dayOfWeek = TimeUtils.getWeekdayName(it.scheduleTime)
            it.hourOfDay = TimeUtils.formatHour(it.scheduleTime)
            it.minuteOfHour = TimeUtils.formatMinute(it.scheduleTime)
        }

        // mutableMapOf keeps insertion order, so groups follow the order in which each date first
        // appears. For example, beans dated A, B, A yield [A with two beans, B with one].
        val groupMap: MutableMap<String, MutableList<MeetingScheduleBean>> = mutableMapOf()
        list.forEach { item ->
            groupMap.getOrPut(item.date!!) {
                mutableListOf()
            }.add(item)
        }

        return groupMap.map {
            SchedulePeriodEntity().apply {
                // A day is marked hot if at least one of its periods has hotFlag above zero.
                hasHotFlag = it.value.any { item -> item.hotFlag > 0 }
                periods = it.value
            }
        }
    }

    /**
     * 获取可约会
     */
    fun getAvailableMeetingSchedule() {
        launch {
            MeetingRepository
                .getInstanceLazy()
                .getScheduleList2()
                .let { resp ->
                    handleResult(parseResult(resp)) {
                        // postValue can be called from any thread, so the grouped list is
                        // delivered without switching dispatchers.
                        availableSchedules.postValue(buildSchedulePeriods(it))
                    }
                }
        }
    }

    fun getUserInfo(uidStr: String) {
        launch {
            UserRepository
                .getInstanceLazy()
                .getUserInfo(uidStr)
                .let { resp ->
                    handleResult(parseResult(resp)) {
                        userInfo.postValue(it)
                    }
                }
        }
    }

    /**
     * 检查是否能发送消息
     */
    fun messageCanSend(uidStr: String) {
        launch {
            MessageRepository
                .getInstanceLazy()
                .canSend(uidStr)
                .let { resp ->
                    handleResult(parseResult(resp)) {
                        messageSendStatus.postValue(it)
                    }
                }
        }
    }

    fun messageSmsNotify(uidStr: String) {
        launch {
            MessageRepository
                .getInstanceLazy()
                .notifySms(uidStr)
                .let { resp ->
                    handleResult(parseResult(resp), {
                        smsNotifyResult.postValue(true)
                    }, {
                        smsNotifyResult.postValue(false)
                    })
                }
        }
    }
}
