/*
 * A single shared antibot_logs event whose bundle is fixed at request=ip and carries no per-call
 * data.
 */
package io.github.galmelia.events_module.events

import androidx.core.os.bundleOf

object AntibotRequest : Event(
    "antibot_logs",
    bundleOf(
        "request" to "ip"
    ),
    canLogTenjin = false,
    canLogFirebaseAnalytics = true,
    canLogAppMetrica = true,
)
