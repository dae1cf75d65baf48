// Stand-in for the AppMetrica SDK: calls go to Logcat.
package io.appmetrica.analytics

import android.app.Application
import android.util.Log

private const val TAG = "AppMetrica"

object AppMetrica {
    fun activate(application: Application, config: AppMetricaConfig) {
        Log.d(TAG, "activate")
    }

    fun enableActivityAutoTracking(application: Application) {
        Log.d(TAG, "enableActivityAutoTracking")
    }

    fun reportExternalAdRevenue(revenue: Any, ad: Any) {
        Log.d(TAG, "reportExternalAdRevenue ${ad.javaClass.simpleName}")
    }
}

class AppMetricaConfig private constructor() {
    class Builder {
        fun withLogs() = this
        fun build() = AppMetricaConfig()
    }

    companion object {
        /**
         * Drops the API key, which the real builder carries into activation.
         */
        fun newConfigBuilder(apiKey: String) = Builder()
    }
}
