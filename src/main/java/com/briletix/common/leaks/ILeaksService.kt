package com.briletix.common.leaks

/**
 * Results come back through the callback, not as a return value.
 */
interface ILeaksService {
    fun getLeaks(query: String, callback: (List<ResponseLeaks>) -> Unit)
}
