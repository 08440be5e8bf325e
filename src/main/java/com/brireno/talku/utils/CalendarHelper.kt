package com.brireno.talku.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * 系统日历: adds events to the device calendar (needs READ/WRITE_CALENDAR).
 */
object CalendarHelper {

    /**
     * Adds an event of durationMinutes from startTime to the first calendar on the device. With no
     * calendar on the device nothing is added.
     */
    fun addEvent(context: Context?, title: String, description: String, startTime: Long, durationMinutes: Int) {
        val resolver = context?.contentResolver ?: return
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DTEND, startTime + durationMinutes * 60_000L)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, values)
    }
}
