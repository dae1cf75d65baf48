/*
 * Base for analytics events: a key, a parameter bundle, and flags choosing which backends may log
 * it.
 */
package io.github.galmelia.events_module.events

import android.os.Bundle

abstract class Event(
    open val eventKey: String,
    open val bundle: Bundle,
    open val canLogTenjin: Boolean,
    open val canLogFirebaseAnalytics: Boolean,
    open val canLogAppMetrica: Boolean,
)
