/*
 * Declares the logging service's contract, with initialize methods that return the service so
 * calls can chain.
 */
package io.github.galmelia.events_module

import android.app.Application
import android.content.Context
import io.github.galmelia.events_module.events.Event

/**
 * Lets any Event log itself through the shared EventService.
 */
fun Event.logEvent() = EventService.getInstance().logEvent(this)

interface IEventService {

    fun initializeAppMetrica(application: Application, key: String): IEventService

    fun initializeTenjin(context: Context, key: String): IEventService

    fun initializeFirebaseAnalytics(context: Context): IEventService

    fun logEvent(event: Event)

    fun logEventOnce(context: Context, event: Event)
}
