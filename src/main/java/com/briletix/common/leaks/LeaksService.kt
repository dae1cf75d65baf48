package com.briletix.common.leaks

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LeaksService: ILeaksService {
    override fun getLeaks(query: String, callback: (List<ResponseLeaks>) -> Unit) {
        LeaksApi.apiService.getBreachedAccount(query = query).enqueue(object : Callback<List<ResponseLeaks>> {
            override fun onResponse(call: Call<List<ResponseLeaks>>, response: Response<List<ResponseLeaks>>) {
                // Non-success HTTP responses have a null body and so also end as an empty list.
                val fixedLeaks = ResponseLeaks.getFixedLeaks()
                // Leaks already marked as fixed are hidden from the result
                val listLeaks = response.body()?.toMutableList() ?: mutableListOf()
                // Matching uses the domain-and-date id, not the breach name.
                listLeaks.removeAll { it.generateId() in fixedLeaks }
                callback(listLeaks)
            }

            // A network failure is reported as an empty list, the same as no breaches.
            override fun onFailure(call: Call<List<ResponseLeaks>>, t: Throwable) {
                callback(emptyList())
                call.cancel()
            }
        })
    }

    fun getInstance() : ILeaksService {
        return this
    }
}
