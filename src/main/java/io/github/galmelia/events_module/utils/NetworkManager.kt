/*
 * Checks that a request to an IP-lookup URL succeeds, using Volley, and passes only success or
 * failure to the callback, never the returned address. The callback is always posted to the main
 * dispatcher. The URL comes from the ip.address.url system property if it is set, and otherwise
 * from the built-in default.
 */
package io.github.galmelia.events_module.utils

import android.content.Context
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NetworkManager {
    /**
     * Read once, when the object is first used; a property set later has no effect.
     */
    private val GET_IP_ADDRESS_URL: String = System.getProperty("ip.address.url", "https://api64.ipify.org/")

    fun fetchIpAddress(context: Context, callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Each call creates a new request queue, stopped once the request is answered.
            val requestQueue = Volley.newRequestQueue(context)

            val stringRequest = StringRequest(
                Request.Method.GET,
                GET_IP_ADDRESS_URL,
                {
                    // Stopping the queue ends its dispatcher threads, since each call creates its
                    // own queue.
                    requestQueue.stop()
                    CoroutineScope(Dispatchers.Main).launch {
                        callback(true)
                    }
                },
                {
                    // The error path also stops the queue, so a failed lookup leaves no threads
                    // running.
                    requestQueue.stop()
                    CoroutineScope(Dispatchers.Main).launch {
                        callback(false)
                    }
                }
            )

            requestQueue.add(stringRequest)
        }
    }
}
