/*
 * Hook the result screen invokes about a second after resuming.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.result

interface OnStartResultCallback {
    fun onStart()
}
