package com.briletix.common.leaks

/**
 * Results come back through the callback, not as a return value: null when the lookup failed.
 */
interface ILeaksService {
    fun getLeaks(query: String, callback: (List<ResponseLeaks>?) -> Unit)
}
