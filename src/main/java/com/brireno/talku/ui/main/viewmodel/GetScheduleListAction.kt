/*
 * Fetches the schedules for a period from MeetingRepository and groups them by date with
 * groupSchedulesByDate before posting them to schedulePeriods.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

class GetScheduleListAction(
    private val period: Int,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val data = MeetingRepository.instanceLazy.getScheduleList(period)
        val result = viewModel.handleResponse(data)
        viewModel.handleResult(result) {
            viewModel.schedulePeriods.postValue(viewModel.groupSchedulesByDate(it))
        }
    }
}
