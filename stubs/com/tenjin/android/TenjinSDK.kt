// Stand-in for the Tenjin SDK: calls go to Logcat.
package com.tenjin.android

import android.content.Context
import android.util.Log

class TenjinSDK private constructor() {
    enum class AppStoreType { googleplay }

    fun setAppStore(type: AppStoreType) {
        Log.d(TAG, "setAppStore $type")
    }

    fun connect() {
        Log.d(TAG, "connect")
    }

    fun eventWithName(name: String) {
        Log.d(TAG, "event $name")
    }

    companion object {
        private const val TAG = "TenjinSDK"

        /**
         * Ignores both arguments; the real SDK keeps one shared instance.
         */
        fun getInstance(context: Context, apiKey: String): TenjinSDK? = TenjinSDK()
    }
}
