/*
 * Keeps one process-wide pair of badge flags, both false at first. postValue lets any thread set
 * them, and observers get the newest value on the main thread.
 */
package com.brireno.talku.ui.base

import androidx.lifecycle.MutableLiveData

/**
 * 小红点: whether the notice and the chat badges show.
 */
class RedPointManager private constructor() {
    val noticeRedPoint = MutableLiveData(false)
    val chatRedPoint = MutableLiveData(false)

    fun setNoticeRedPoint(show: Boolean) = noticeRedPoint.postValue(show)

    fun setChatRedPoint(show: Boolean) = chatRedPoint.postValue(show)

    companion object {
        private val instance = RedPointManager()

        fun getInstance(): RedPointManager = instance
    }
}
