// Stand-in for the YandexMetrica SDK: calls go to Logcat.
package com.yandex.metrica

import android.app.Application
import android.util.Log

private const val TAG = "YandexMetrica"

object YandexMetrica {
    fun activate(application: Application, config: YandexMetricaConfig) {
        Log.d(TAG, "activate")
    }

    fun enableActivityAutoTracking(application: Application) {
        Log.d(TAG, "enableActivityAutoTracking")
    }

    fun reportEvent(name: String, attributes: Map<String, Any?>) {
        Log.d(TAG, "$name $attributes")
    }
}

class YandexMetricaConfig private constructor() {
    class Builder {
        fun withLogs() = this
        fun build() = YandexMetricaConfig()
    }

    companion object {
        /**
         * Drops the API key, which the real builder carries into activation.
         */
        fun newConfigBuilder(apiKey: String) = Builder()
    }
}
