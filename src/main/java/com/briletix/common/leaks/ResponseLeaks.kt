/*
 * Models one breach from the lookup. It also keeps the breaches the user marked fixed, stored as
 * one preference string of ids joined by DIVIDER.
 */
package com.briletix.common.leaks

import com.google.gson.annotations.SerializedName
import com.briletix.common.util.TidyPreferences

data class ResponseLeaks (
    @SerializedName("Name") var name: String,
    @SerializedName("Title") var title: String,
    @SerializedName("Domain") var domain: String,
    @SerializedName("BreachDate") var breachDate: String,
    @SerializedName("LogoPath") var logoPath: String
) {
    companion object {
        const val DIVIDER = "_#DIV#_"

        fun getFixedLeaks() = mutableListOf<String>().apply {
            TidyPreferences.fixedLeaks.split(DIVIDER).forEach { add(it) }
        }

        /**
         * Reads the whole list, adds the id and writes it back, so adding an id that is already
         * present stores it twice.
         */
        fun addFixedLeak(data: ResponseLeaks) {
            getFixedLeaks().apply {
                add(data.generateId())
                TidyPreferences.fixedLeaks = this.joinToString(separator = DIVIDER)
            }
        }

        fun removeFixedLeak(data: ResponseLeaks) {
            getFixedLeaks().apply {
                removeAll { it == data.generateId() }
                TidyPreferences.fixedLeaks = this.joinToString(separator = DIVIDER)
            }
        }
    }
}

/**
 * Ids use only the domain and breach date, so two breaches that share both count as one; e.g.
 * domain a.com with date d gives a.com_d.
 */
fun ResponseLeaks.generateId() = "${this.domain}_${this.breachDate}"
