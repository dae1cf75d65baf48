/*
 * Maps each postback kind to an ApiService call and sends it through send. send reads the stored
 * utm medium as cnv, builds the call on the cached PostbackApi and enqueues it without blocking.
 * onSuccess hooks run only on a successful HTTP status; failures and other statuses trigger
 * nothing.
 */
package io.github.galmelia.events_module.postback

import android.content.Context
import io.github.galmelia.events_module.Config
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the postbacks of ApiService. Nothing is sent without a utm_medium (cnv_id); answers are
 * ignored.
 */
object PostbackService : IPostbackService {

    fun getInstance(): IPostbackService = this

    /**
     * request is an ApiService extension, so each caller picks the endpoint and receives cnv as
     * its argument.
     */
    private fun send(
        context: Context,
        onSuccess: () -> Unit = {},
        request: ApiService.(cnv: String) -> Call<ResponseBody>
    ) {
        val cnv = Config.getUtmMedium(context) ?: return
        PostbackApi.getInstance(context).apiService.request(cnv).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) onSuccess()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }

    override fun startSession(context: Context) {
        if (Config.canLogSessionStartOnce(context)) {
            // The once-flag is cleared only after a successful response. A missing medium, a
            // failure or an error status leaves it set, so a later startSession tries again.
            send(context, { Config.saveCanLogSessionStartOnce(context, false) }) { sessionStartOnce(it) }
        }
    }

    override fun logAntibotIp(context: Context) = send(context) { antibotProxyEvent2(it) }

    override fun logAntibotClick(context: Context) {
        send(context) { antibotAddEvent3(it) }
        send(context) { antibotEvent4(it) }
    }

    override fun logPayout(context: Context, payout: String) = send(context) { payout(it, payout) }

    // Only the counts 3, 5, 10, 15 and 20 have a postback.
    override fun logInterstitialImpression(context: Context, count: Long) {
        when (count) {
            3L -> send(context) { impressionThree(it) }
            5L -> send(context) { impressionFive(it) }
            10L -> send(context) { impressionTen(it) }
            15L -> send(context) { impressionFifteen(it) }
            20L -> send(context) { impressionTwenty(it) }
        }
    }
}
