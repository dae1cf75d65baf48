package com.briletix.common

import io.github.galmelia.events_module.events.Event
import io.github.galmelia.events_module.logEvent

sealed class TidyCleanerEvent(
    value: Any? = null,
    key: String
) : Event("", value, key) {

    init {
        name = key
    }

    private enum class Keys {
        security,
        phone_boost,
        clean,
        battery,
        antihack
    }

    class Security(
        value: Value
    ) : TidyCleanerEvent(value = value.name, key = Keys.security.name) {
        enum class Value {
            analize,
            app_list,
            dangerous_app_skiped,
            dangerous_app_skiped_after,
            finish
        }

    }

    class PhoneBoost(
        value: Value
    ) : TidyCleanerEvent(value = value.name, key = Keys.phone_boost.name) {
        enum class Value {
            analize,
            category,
            app_list,
            start_boost,
            finish
        }

    }

    class Clean(
        value: Value
    ) : TidyCleanerEvent(value = value.name, key = Keys.clean.name) {
        enum class Value {
            start,
            category,
            files,
            cleaning,
            finish
        }

    }

    class Battery(
        value: Value
    ) : TidyCleanerEvent(value = value.name, key = Keys.battery.name) {
        enum class Value {
            analize,
            mode,
            mode_1_activated,
            mode_2_activated,
            mode_3_activated,
            app_optimization,
            optimization,
            finish
        }

    }

    class Antihack(
        value: Value
    ) : TidyCleanerEvent(value = value.name, key = Keys.antihack.name) {
        enum class Value {
            analize,
            email_form,
            checking,
            finish
        }
    }

    class FirstLaunch(
        value: Value
    ) : TidyCleanerEvent(
        value = value.name,
        key = "first_launch"
    ) {

        enum class Value {

            // Security
            security_analize,
            security_app_list,
            security_dangerous_app_skiped,
            security_dangerous_app_skiped_after,
            security_finish,

            // Phone Boost
            phone_boost_analize,
            phone_boost_category,
            phone_boost_app_list,
            phone_boost_start_boost,
            phone_boost_finish,

            // Clean
            clean_start,
            clean_category,
            clean_files,
            clean_cleaning,
            clean_finish,

            // Battery
            battery_analize,
            battery_mode,
            battery_mode_1_activated,
            batery_mode_2_activated,
            batery_mode_3_activated,
            battery_app_optimization,
            battery_optimization,
            battery_finish,

            // AntiHack
            antihack_analize,
            antihack_email_form,
            antihack_checking,
            antihack_finish
        }

    }

}

fun TidyCleanerEvent.Security.Value.logEvent(isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(TidyCleanerEvent.FirstLaunch(
            when (this) {
                TidyCleanerEvent.Security.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.security_analize
                TidyCleanerEvent.Security.Value.app_list -> TidyCleanerEvent.FirstLaunch.Value.security_app_list
                TidyCleanerEvent.Security.Value.dangerous_app_skiped_after -> TidyCleanerEvent.FirstLaunch.Value.security_dangerous_app_skiped_after
                TidyCleanerEvent.Security.Value.dangerous_app_skiped -> TidyCleanerEvent.FirstLaunch.Value.security_dangerous_app_skiped
                TidyCleanerEvent.Security.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.security_finish
            }
        ))
    } else {
        logEvent(TidyCleanerEvent.Security(this))
    }
}

fun TidyCleanerEvent.PhoneBoost.Value.logEvent(isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (this) {
                    TidyCleanerEvent.PhoneBoost.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_analize
                    TidyCleanerEvent.PhoneBoost.Value.category -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_category
                    TidyCleanerEvent.PhoneBoost.Value.app_list -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_app_list
                    TidyCleanerEvent.PhoneBoost.Value.start_boost -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_start_boost
                    TidyCleanerEvent.PhoneBoost.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_finish
                }
            )
        )
    } else {
        logEvent(TidyCleanerEvent.PhoneBoost(this))
    }
}

fun TidyCleanerEvent.Clean.Value.logEvent(isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (this) {
                    TidyCleanerEvent.Clean.Value.start -> TidyCleanerEvent.FirstLaunch.Value.clean_start
                    TidyCleanerEvent.Clean.Value.category -> TidyCleanerEvent.FirstLaunch.Value.clean_category
                    TidyCleanerEvent.Clean.Value.files -> TidyCleanerEvent.FirstLaunch.Value.clean_files
                    TidyCleanerEvent.Clean.Value.cleaning -> TidyCleanerEvent.FirstLaunch.Value.clean_cleaning
                    TidyCleanerEvent.Clean.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.clean_finish
                }
            )
        )
    } else {
        logEvent(TidyCleanerEvent.Clean(this))
    }
}

fun TidyCleanerEvent.Battery.Value.logEvent(isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (this) {
                    TidyCleanerEvent.Battery.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.battery_analize
                    TidyCleanerEvent.Battery.Value.mode -> TidyCleanerEvent.FirstLaunch.Value.battery_mode
                    TidyCleanerEvent.Battery.Value.mode_1_activated -> TidyCleanerEvent.FirstLaunch.Value.battery_mode_1_activated
                    TidyCleanerEvent.Battery.Value.mode_2_activated -> TidyCleanerEvent.FirstLaunch.Value.batery_mode_2_activated
                    TidyCleanerEvent.Battery.Value.mode_3_activated -> TidyCleanerEvent.FirstLaunch.Value.batery_mode_3_activated
                    TidyCleanerEvent.Battery.Value.app_optimization -> TidyCleanerEvent.FirstLaunch.Value.battery_app_optimization
                    TidyCleanerEvent.Battery.Value.optimization -> TidyCleanerEvent.FirstLaunch.Value.battery_optimization
                    TidyCleanerEvent.Battery.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.battery_finish
                }
            )
        )
    } else {
        logEvent(TidyCleanerEvent.Battery(this))
    }
}

fun TidyCleanerEvent.Antihack.Value.logEvent(isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (this) {
                    TidyCleanerEvent.Antihack.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.antihack_analize
                    TidyCleanerEvent.Antihack.Value.email_form -> TidyCleanerEvent.FirstLaunch.Value.antihack_email_form
                    TidyCleanerEvent.Antihack.Value.checking -> TidyCleanerEvent.FirstLaunch.Value.antihack_checking
                    TidyCleanerEvent.Antihack.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.antihack_finish
                }
            )
        )
    } else {
        logEvent(TidyCleanerEvent.Antihack(this))
    }
}
