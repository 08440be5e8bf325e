/*
 * Formatting helpers for durations, clock times, dates and relative times, built mostly on
 * SimpleDateFormat in the default locale and on Calendar. Alongside them are a dp-to-pixel
 * conversion, a resolver from relative paths to OSS URLs, and a MediaStore path lookup.
 * formatMessageTime composes formatHour, formatMinute, formatMonth and formatDayOfMonth. The Long
 * and Int extension properties forward to the same functions, and the TimeUtils object exposes
 * them again under one name.
 */
package com.brireno.talku.common

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.brireno.talku.R
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.constants.UrlConfig
import com.brireno.talku.utils.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Duration is in seconds. For example, 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, so
 * the result is "01:02:05". Hours of 100 or more print all their digits.
 */
fun formatDuration(duration: Long): String {
    val hours: Long = duration / 3600
    val minutes: Long = duration / 60 % 60
    val seconds: Long = duration % 60

    return StringBuilder()
        .then { if (hours < 10) "0$hours" else "$hours" }.append(":")
        .then { if (minutes < 10) "0$minutes" else "$minutes" }.append(":")
        .then { if (seconds < 10) "0$seconds" else "$seconds" }.toString()
}

/**
 * 将Long格式的时间转换为Date
 */
fun formatDate(time: Long, format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(time)
}

/**
 * 将Long格式的时间转换为紧凑型的Date
 */
fun formatCompactDate(time: Long): String {
    // The locale is fixed rather than taken from the device, so the compact date does not change
    // with the user's locale setting.
    return SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(time)
}

/**
 * 将Long格式的时间转换为日
 */
fun formatDayOfMonth(time: Long): String {
    return SimpleDateFormat("dd", Locale.getDefault()).format(time)
}

fun getWeekdayName(timestamp: Long): String {

    val weekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // Formatting and reparsing as "yyyy-MM-dd" drops the time of day. The weekday is therefore the
    // one of the timestamp's date in the default time zone.
    val date = dateFormat.parse(dateFormat.format(timestamp))

    val calendar = Calendar.getInstance()

    calendar.time = date!!

    // Calendar.DAY_OF_WEEK returns 1-based index where 1 = Sunday, 2 = Monday, etc.

    // So we subtract 1 to map it to array index 0-6

    val dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1

    // DAY_OF_WEEK runs from 1 to 7, so dayIndex is 0 to 6. The guard only clamps a value below
    // zero.
    return weekdays[if (dayIndex < 0) 0 else dayIndex]
}

// Appends the text produced by the block
private inline fun StringBuilder.then(block: () -> String): StringBuilder {
    return this.append(block())
}

fun dpToPx(dp: Int): Int {
    val metrics = Resources.getSystem().displayMetrics
    // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
    // becomes 28. The density comes from the system resources, not from a context.
    return (dp * metrics.density + 0.5f).toInt()
}

/**
 * Prefixes a relative path with the OSS base URL; values starting with "http" are returned unchanged.
 */
fun toAbsoluteUrl(url: String): String {
    if (TextUtils.isEmpty(url)) {
        return ""
    }

    if (!TextUtils.isEmpty(url)
        && url.lowercase(Locale.ROOT).startsWith("http")
    ) {
        return url
    }

    // Both "img/a.png" and "/img/a.png" become the base URL followed by "/img/a.png". Exactly one
    // slash joins them.
    return if (url.startsWith("/")) UrlConfig.ossBaseUrl + url else UrlConfig.ossBaseUrl + "/" + url
}

fun formatHour(time: Long): String {
    return SimpleDateFormat("HH", Locale.getDefault()).format(time)
}

fun formatMessageTime(time: Long): String {

    // 1、比较传进来的日期和当前日期
    val calendar = Calendar.getInstance()

    // 这行代码可以确保中国星期从星期一开始算
    calendar.firstDayOfWeek = Calendar.MONDAY

    val nowYear = calendar[Calendar.YEAR]
    val nowDay = calendar[Calendar.DAY_OF_YEAR]
    // The current year and day-of-year are read before the calendar is moved to the given time.
    calendar.time = Date(time)
    val mReDay = calendar[Calendar.DAY_OF_YEAR]

    // 2、得到天数差值
    when (if (calendar[Calendar.YEAR] == nowYear) nowDay - mReDay else -1) {
        // 3、如果差值为0，代表是今天，返回hh:mm
        0 -> {
            return formatHour(time) + ":" + formatMinute(time)
        }
        // 4、如果差值为1，代表是昨天, 返回昨天和hh:mm
        1 -> {
            return "昨天" + formatHour(time) + ":" + formatMinute(time)
        }
        else -> {
            return formatMonth(time) + "月" + formatDayOfMonth(time) + "日" + " " + formatHour(
                time
            ) + ":" + formatMinute(
                time
            )
        }
    }
}

fun formatMinute(time: Long): String {
    return SimpleDateFormat("mm", Locale.getDefault()).format(time)
}

fun formatMonth(time: Long): String {
    return SimpleDateFormat("MM", Locale.getDefault()).format(time)
}

/**
 * 根据Uri获取文件的绝对路径
 * @param uri  The Uri to query.
 * @param context
 */
fun getFilePathFromUri(uri: Uri, context: Context): String? {

    var filePath: String? = null
    val cursor = context.contentResolver.query(
        uri,
        arrayOf(MediaStore.Files.FileColumns.DATA),
        null, null, null
    )

    // The result is null when the query returns no cursor or no rows. A missing DATA column
    // throws, and the finally block still closes the cursor.
    if (cursor != null) {
        try {
            val columnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex)
            }
        } finally {
            cursor.close()
        }
    }

    return filePath
}

/**
 * The thresholds are strict, so exactly 60,000 ms ago still gives "just now", and so does a time
 * in the future. A difference of 3,700,000 ms is past one hour and gives hours = 1.
 */
fun formatTimeAgo(time: Long): String {
    val now = System.currentTimeMillis()
    val timeDifference = now - time
    return when {
        // More than 1 day ago, show full date format
        timeDifference > 24 * 60 * 60 * 1000 -> {
            val originalDate = DateFormatUtils.getDateFormat().format(Date(time))
            val currentYear = DateFormatUtils.getDateFormat().format(Date(now))
            
            // Check if the date is in the same year
            // Compare the year part of both dates
            if (currentYear.length > 4 && originalDate.length > 4) {
                val currentYearPart = currentYear.substring(0, 4)
                val originalYearPart = originalDate.substring(0, 4)
                if (currentYearPart == originalYearPart) {
                    originalDate.substring(5) // Remove year part
                } else {
                    originalDate
                }
            } else {
                originalDate
            }
        }
        
        // More than 1 hour ago, show hours ago
        timeDifference > 60 * 60 * 1000 -> {
            val hours = (timeDifference / (60 * 60 * 1000)).toInt()
            TalkUApplication.instance().getString(R.string.hours_ago, hours)
        }
        
        // More than 1 minute ago, show minutes ago
        timeDifference > 60 * 1000 -> {
            val minutes = (timeDifference / (60 * 1000)).toInt()
            TalkUApplication.instance().getString(R.string.minutes_ago, minutes)
        }
        
        // Less than 1 minute ago, show just now
        else -> {
            TalkUApplication.instance().getString(R.string.just_now)
        }
    }
}

/**
 * Week numbers are compared with Monday as the first day. The eight-day bound stops a matching
 * week number from another year from counting as the same week.
 */
fun isSameWeek(time: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY
    val nowWeek = calendar[Calendar.WEEK_OF_YEAR]
    val nowMillis = calendar.timeInMillis
    calendar.time = Date(time)
    val mReWeek = calendar[Calendar.WEEK_OF_YEAR]
    return nowWeek == mReWeek && Math.abs(nowMillis - time) < 8 * 24 * 60 * 60 * 1000L
}

/**
 * These extension properties forward directly to the top-level functions of the same names.
 */
val Long.formatMonth: String
    get() = formatMonth(this)

val Long.formatDayOfMonth: String
    get() = formatDayOfMonth(this)

val Long.formatHour: String
    get() = formatHour(this)

val Long.formatMinute: String
    get() = formatMinute(this)

/**
 * Without these JVM names, the getters of isSameWeek and weekdayName would compile to the same JVM
 * signatures as the top-level isSameWeek and getWeekdayName functions.
 */
@get:JvmName("isSameWeekOf")
val Long.isSameWeek: Boolean
    get() = isSameWeek(this)

@get:JvmName("weekdayNameOf")
val Long.weekdayName: String
    get() = getWeekdayName(this)

val Int.dpToPx: Int
    get() = dpToPx(this)

val Int.dp: Int
    get() = dpToPx(this)

/**
 * The functions of this file, for callers that name them through TimeUtils.
 */
object TimeUtils {
    // Calls use fully qualified names because the members shadow the top-level functions; an
    // unqualified call would recurse into itself.
    fun dpToPx(dp: Int) = com.brireno.talku.common.dpToPx(dp)
    fun toAbsoluteUrl(url: String) = com.brireno.talku.common.toAbsoluteUrl(url)
    fun formatMonth(time: Long) = com.brireno.talku.common.formatMonth(time)
    fun formatDayOfMonth(time: Long) = com.brireno.talku.common.formatDayOfMonth(time)
    fun formatHour(time: Long) = com.brireno.talku.common.formatHour(time)
    fun formatMinute(time: Long) = com.brireno.talku.common.formatMinute(time)
    fun getWeekdayName(time: Long) = com.brireno.talku.common.getWeekdayName(time)
    fun isSameWeek(time: Long) = com.brireno.talku.common.isSameWeek(time)
    fun formatCompactDate(time: Long) = com.brireno.talku.common.formatCompactDate(time)
    fun formatDate(time: Long, format: String) = com.brireno.talku.common.formatDate(time, format)
    fun formatDuration(duration: Long) = com.brireno.talku.common.formatDuration(duration)
    fun formatMessageTime(time: Long) = com.brireno.talku.common.formatMessageTime(time)
    fun formatTimeAgo(time: Long) = com.brireno.talku.common.formatTimeAgo(time)
    fun getFilePathFromUri(uri: Uri, context: Context) = com.brireno.talku.common.getFilePathFromUri(uri, context)
}
