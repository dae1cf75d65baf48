package com.briletix.common.leaks

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LeaksService: ILeaksService {
    override fun getLeaks(query: String, callback: (List<ResponseLeaks>?) -> Unit) {
        LeaksApi.apiService.getBreachedAccount(query = query).enqueue(object : Callback<List<ResponseLeaks>> {
            override fun onResponse(call: Call<List<ResponseLeaks>>, response: Response<List<ResponseLeaks>>) {
                // 404 is the service's answer for an address in no breach, so it ends as an empty
                // list; any other non-success response is a failed lookup.
                if (!response.isSuccessful && response.code() != 404) return callback(null)
                val fixedLeaks = ResponseLeaks.getFixedLeaks()
                // Leaks already marked as fixed are hidden from the result
                val listLeaks = response.body()?.toMutableList() ?: mutableListOf()
                // Matching uses the domain-and-date id, not the breach name.
                listLeaks.removeAll { it.generateId() in fixedLeaks }
                callback(listLeaks)
            }

            // A network failure is reported as null, apart from an empty list (no breaches).
            override fun onFailure(call: Call<List<ResponseLeaks>>, t: Throwable) {
                callback(null)
                call.cancel()
            }
        })
    }

    fun getInstance() : ILeaksService {
        return this
    }
}
