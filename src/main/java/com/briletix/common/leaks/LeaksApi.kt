/*
 * Builds one shared Retrofit client for the breach lookup API and creates its LeaksApiService on
 * first use.
 */
package com.briletix.common.leaks

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LeaksApi {
    const val API_KEY = "YOUR_API_KEY"

    /**
     * Read from the leaks.base.url system property, so the host can change without code changes;
     * otherwise the built-in default is used.
     */
    private val BASE_URL: String = System.getProperty("leaks.base.url", "https://haveibeenpwned.com/")

    private var gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    private val interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
        // Bodies are logged in full, but the API key header is redacted.
        redactHeader("hibp-api-key")
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .build()

    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()

    val apiService: LeaksApiService by lazy {
        retrofit.create(LeaksApiService::class.java)
    }
}
