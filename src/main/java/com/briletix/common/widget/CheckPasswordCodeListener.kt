/*
 * Callback that reports whether an entered PIN matched, together with the input itself.
 */
package com.briletix.common.widget

interface CheckPasswordCodeListener {
    enum class State { SUCCESS, FAILED }

    fun onCheck(state: State, passInput: String)
}
