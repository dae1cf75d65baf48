/*
 * Formats dates with a default dd.MM.yyyy pattern and turns a minute count into short text.
 */
package io.github.galmelia.cleaner.notifications.extensions

import android.text.format.DateFormat

import java.util.Date
import java.util.concurrent.TimeUnit

const val DATE_FORMAT_DD_MM_YYYY = "dd.MM.yyyy"

fun Date.formatDate(pattern: String = DATE_FORMAT_DD_MM_YYYY): CharSequence {
    return DateFormat.format(pattern, this)
}

/**
 * For 125 the result is "2h5min", for 60 it is "1h" with no minutes part, and zero or negative
 * input gives "0min".
 */
fun Long.formatMinutes(): String {
    if (this <= 0) return "0min"

    val hours = TimeUnit.MINUTES.toHours(this)
    // Keeps only the minutes left over after whole hours: 125 % 60 = 5.
    val minutes = TimeUnit.MINUTES.toMinutes(this) % TimeUnit.HOURS.toMinutes(1)
    return buildString {
        if (hours > 0) append("${hours}h")
        if (minutes > 0) append("${minutes}min")
    }
}
