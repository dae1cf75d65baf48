/*
 * Declares postback reporting calls that each take a Context; a payout is passed as text and
 * impressions as a Long count.
 */
package io.github.galmelia.events_module.postback

import android.content.Context

interface IPostbackService {
    fun startSession(context: Context)
    fun logAntibotIp(context: Context)
    fun logAntibotClick(context: Context)
    fun logPayout(context: Context, payout: String)
    fun logInterstitialImpression(context: Context, count: Long)
}
