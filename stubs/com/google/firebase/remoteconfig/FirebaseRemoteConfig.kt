// Stand-in for Firebase Remote Config: there is no server, so the values are the defaults given.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {}

    /** Reads <defaultsMap><entry><key>..</key><value>..</value></entry></defaultsMap>. */
    fun setDefaultsAsync(resId: Int) {
        // Parses the defaults at once and returns no Task, unlike the SDK, using the context kept
        // by FirebaseApp.initializeApp.
        val parser = FirebaseApp.context.resources.getXml(resId)
        var key = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> values[key] = parser.nextText()
            }
        }
        parser.close()
    }

    fun fetchAndActivate() = Task()

    fun getString(key: String) = values[key] ?: ""

    fun getLong(key: String) = values[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String) = values[key]?.toDoubleOrNull() ?: 0.0

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun setFetchTimeoutInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}
