/*
 * Keeps shared date patterns in one object; formatCurrentDate formats the current system time as
 * year-month-day, and getDateFormat returns that same formatter instance.
 */
package com.brireno.talku.utils

import java.text.SimpleDateFormat

object DateFormatUtils {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    private val mdrFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * return the current date in string format
     */
    fun formatCurrentDate(): String = dateFormat.format(System.currentTimeMillis())

    fun getDateFormat() = dateFormat
}
