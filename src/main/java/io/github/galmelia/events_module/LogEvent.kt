/*
 * Top-level shorthand that forwards an event unchanged to EventService.logEvent.
 */
package io.github.galmelia.events_module

import io.github.galmelia.events_module.events.Event

fun logEvent(event: Event) = EventService.logEvent(event)
