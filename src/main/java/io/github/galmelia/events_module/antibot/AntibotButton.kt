/*
 * Gives a type that owns a view a click handler, which logs an AntibotClick with the stored utm
 * campaign and sends the antibot postbacks.
 */
package io.github.galmelia.events_module.antibot

import android.view.View
import io.github.galmelia.events_module.Config
import io.github.galmelia.events_module.events.AntibotClick
import io.github.galmelia.events_module.logEvent
import io.github.galmelia.events_module.postback.PostbackService

/**
 * A view whose button reports each click as an antibot click.
 */
interface AntibotButton {
    val button: View

    /**
     * Replaces any click listener already set on the view.
     */
    fun initAntibotButton() {
        button.setOnClickListener {
            val context = button.context
            logEvent(AntibotClick(Config.getUtmCampaign(context) ?: ""))
            PostbackService.getInstance().logAntibotClick(context)
        }
    }
}
