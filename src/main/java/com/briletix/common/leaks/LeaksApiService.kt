/*
 * Declares the breached-account request. The key header and truncateResponse=false have defaults,
 * so callers pass only the query.
 */
package com.briletix.common.leaks

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface LeaksApiService {
    @GET("/api/v3/breachedaccount/{query}")
    fun getBreachedAccount(
        @Header("hibp-api-key") hibpApiKey: String = LeaksApi.API_KEY,
        @Path("query") query: String,
        @Query("truncateResponse") truncateResponse: Boolean = false
    ): Call<List<ResponseLeaks>>
}
