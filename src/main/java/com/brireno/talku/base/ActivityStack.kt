/*
 * Tracks activities through weak references so code without a Context can find the newest live
 * one; push prunes stale entries and re-appends, and currentActivity reads from the end.
 */
package com.brireno.talku.base

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The resumed activities, newest last. Weak references let finished activities go.
 */
class ActivityStack private constructor() {
    private val activities = ArrayList<WeakReference<Activity>>()

    @Synchronized
    fun push(activity: Activity) {
        // An activity pushed again moves to the end rather than appearing twice.
        activities.removeAll { it.get() == null || it.get() == activity || it.get()!!.isFinishing }
        activities.add(WeakReference(activity))
    }

    @Synchronized
    fun currentActivity(): Activity? =
        activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    companion object {
        @get:JvmName("instance")
        val instance = ActivityStack()

        fun getInstance(): ActivityStack = instance
    }
}
