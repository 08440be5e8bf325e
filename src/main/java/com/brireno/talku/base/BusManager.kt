package com.brireno.talku.base

import androidx.lifecycle.MutableLiveData

/**
 * 全局事件总线: one channel per key, shared by every access form below. An observer receives only
 * the values posted after it began to observe (SingleLiveData); one posted while it is paused
 * reaches it when it resumes.
 */
object BusManager {
    private val channels = HashMap<String, SingleLiveData<Any?>>()

    @get:JvmName("instance")
    val instance: BusManager
        get() = this

    fun getInstance(): BusManager = this

    fun obtainGlobalEventViewModel(): BusManager = this

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { SingleLiveData() } as MutableLiveData<T>

    fun <T> getChannel(key: String, type: Class<T>): MutableLiveData<T> = with(key, type)

    fun <T> on(key: String, type: Class<T>): MutableLiveData<T> = with(key, type)

    fun <T> getEvent(key: String, type: Class<T>): MutableLiveData<T> = with(key, type)

    fun <T> getEventBus(key: String, type: Class<T>): MutableLiveData<T> = with(key, type)

    object GlobalEventBusHolder {
        fun getInstance(): BusManager = BusManager

        fun get(): BusManager = BusManager
    }
}

typealias GlobalEventBusHolder = BusManager.GlobalEventBusHolder

typealias GlobalEventBus = BusManager.GlobalEventBusHolder

typealias LiveEventBus = BusManager.GlobalEventBusHolder
