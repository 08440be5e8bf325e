/*
 * Saves the consult text for meeting midStr and posts the outcome to confirmSuccess: true on
 * success, false on failure.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

/**
 * 质询报告保存
 */
suspend fun MainViewModel.meetingConsultSave(consult: String, midStr: String) {
    val resp = MeetingRepository.getInstanceLazy().saveConsult(consult, midStr)
    handleResult(parseResult(resp), {
        confirmSuccess.postValue(true)
    }) {
        confirmSuccess.postValue(false)
    }
}
