/*
 * Builds a Retrofit client for the tracker that logs full HTTP traffic and uses a lenient Gson
 * converter, then exposes ApiService through it. The companion keeps one instance per process,
 * built from the base URL stored in EventsPreferences on the first getInstance call. A URL saved
 * after that does not affect the existing instance.
 */
package io.github.galmelia.events_module.postback

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.github.galmelia.events_module.settings.EventsPreferences
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PostbackApi(postbackBaseUrl: String) {
    private var gson: Gson = GsonBuilder().setLenient().create()

    private val interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .build()

    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(postbackBaseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()

    /**
     * Created on first access and reused after that; by lazy synchronizes that first creation by
     * default.
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://postback.tracker.example/"

        @Volatile
        private var INSTANCE: PostbackApi? = null

        fun getInstance(context: Context): PostbackApi {
            // The volatile read skips the lock once an instance exists, and the second null check
            // stops two racing threads from each building an instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PostbackApi(EventsPreferences(context).postbackBaseUrl).also {
                    INSTANCE = it
                }
            }
        }
    }
}
