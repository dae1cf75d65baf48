package io.github.galmelia.admob_module.settings

import android.content.Context
import android.os.Bundle
import java.util.Locale

/**
 * Per-format counters, each format in its own preferences file. All default to 0.
 */
open class AdmobPreferences(context: Context, name: String) {
    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    var impressionCountTotal: Long
        get() = sp.getLong("impressionCountTotal", 0L)
        set(value) = sp.edit().putLong("impressionCountTotal", value).apply()

    var lastShowedMillis: Long
        get() = sp.getLong("lastShowedMillis", 0L)
        set(value) = sp.edit().putLong("lastShowedMillis", value).apply()

    var lastDisplayFlowCallMillis: Long
        get() = sp.getLong("lastDisplayFlowCallMillis", 0L)
        set(value) = sp.edit().putLong("lastDisplayFlowCallMillis", value).apply()
}

class AppOpenPreferences(context: Context) : AdmobPreferences(context, "admob_app_open")

class InterstitialPreferences(context: Context) : AdmobPreferences(context, "admob_interstitial")

class BannerPreferences(context: Context) : AdmobPreferences(context, "admob_banner")

class NativePreferences(context: Context) : AdmobPreferences(context, "admob_native")

class RewardedPreferences(context: Context) : AdmobPreferences(context, "admob_rewarded")

/**
 * A new Bundle with this bundle's keys, then other's; other wins on a shared key.
 */
fun Bundle.mergeWith(other: Bundle): Bundle = Bundle(this).apply { putAll(other) }

/**
 * Dot-decimal with micro precision whatever the locale, e.g. 0.0025f gives "0.002500".
 */
fun Float.formatPayout(): String = String.format(Locale.US, "%.6f", this)
