/*
 * Mutable state of one pool slot: position, ad, load timing, loading flag, retries.
 */
package io.github.galmelia.admob_module.services.fullscreen

data class FullscreenCacheData<T>(
    val position: Int,
    var fullscreen: T? = null,
    var measureTimestamp: Long = 0,
    var isLoading: Boolean = false,
    var retryCount: Int = 0,
)
