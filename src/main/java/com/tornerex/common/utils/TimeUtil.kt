package com.tornerex.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Time helpers. The server
 * sends times as "yyyy-MM-dd HH:mm:ss" in UTC; they are shown in the phone's time zone.
 */
object TimeUtil {
    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun getCurrentTimeStamp(): Long = System.currentTimeMillis()

    @JvmStatic
    fun getCurrentTimeStampSecond(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    fun formatData(pattern: String, timeMillis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    @JvmStatic
    fun stringToDate(text: String, pattern: String): Date? = try {
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
    } catch (e: ParseException) {
        null
    }

    /** A server (UTC) time in the phone's time zone, same pattern; text that is no such time comes back as is. */
    @JvmStatic
    fun dateToDateByDefaultTimeZone(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        val utc = SimpleDateFormat(SERVER_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            SimpleDateFormat(SERVER_PATTERN, Locale.US).format(utc.parse(date)!!)
        } catch (e: ParseException) {
            date
        }
    }

    /** A post's time: minutes or hours ago on its first day, else the date. */
    @JvmStatic
    @JvmOverloads
    fun formatDynamicDate(date: String?, language: String = "zh"): String {
        val local = dateToDateByDefaultTimeZone(date)
        val time = stringToDate(local, SERVER_PATTERN)?.time ?: return local
        val minutes = (System.currentTimeMillis() - time) / 60000
        val zh = language == "zh"
        return when {
            minutes < 1 -> if (zh) "刚刚" else "just now"
            minutes < 60 -> if (zh) "${minutes}分钟前" else "${minutes} min ago"
            minutes < 24 * 60 -> if (zh) "${minutes / 60}小时前" else "${minutes / 60} h ago"
            else -> formatData("yyyy-MM-dd", time)
        }
    }

    @JvmStatic
    fun formatWeekday(timeMillis: Long): String = formatData("EEE", timeMillis)

    @JvmStatic
    fun getToday(): String = formatData("yyyy-MM-dd", System.currentTimeMillis())

    @JvmStatic
    fun isSameDay(first: Long?, second: Long?): Boolean {
        if (first == null || second == null) return false
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
