/*
 * Defines a closed set of analytics events, each a fixed event key plus a small Bundle built from
 * enum constant names. The top-level helpers decide which of these events to send. Every nested
 * class passes its key, bundle and logging flags up to the events module's Event. Feature flows
 * describe their current step with a per-feature Value enum. The logEvent overloads at the bottom
 * send that step either as the feature's own event or, on a first launch, as the matching
 * FirstLaunch constant. Because bundles carry enum names, each constant's spelling is the exact
 * string that gets logged.
 */
package com.briletix.common

import android.os.Bundle
import androidx.core.os.bundleOf
import io.github.galmelia.events_module.events.Event
import io.github.galmelia.events_module.logEvent

/**
 * Base for the app's analytics events. Tenjin logging is off by default and Firebase and
 * AppMetrica logging are on; every argument is forwarded unchanged to Event.
 */
sealed class TidyCleanerEvent(
    override val eventKey: String,
    override val bundle: Bundle,

    override val canLogTenjin: Boolean = false,
    override val canLogFirebaseAnalytics: Boolean = true,
    override val canLogAppMetrica: Boolean = true,

    ) : Event(eventKey, bundle, canLogTenjin, canLogFirebaseAnalytics, canLogAppMetrica) {


    /**
     * Logs key "clean" with one "state" entry, using the base defaults for the flags; Clean(files)
     * produces {"state": "files"}.
     */
    data class Clean(val value: Value) : TidyCleanerEvent(
        "clean",
        bundleOf("state" to value.name)
    ) {
        /**
         * Constant names are sent verbatim as the "state" value, so renaming a constant changes
         * the logged string. The same holds for every Value enum in this file.
         */
        enum class Value {
            /**
             * Each constant maps to a clean_-prefixed FirstLaunch constant in the Clean logEvent
             * overload below.
             */
            start, cleaning, category, files, finish
        }
    }

    /**
     * Same single "state" layout as Clean under key "phone_boost"; PhoneBoost(start_boost) sends
     * {"state": "start_boost"}.
     */
    data class PhoneBoost(val value: Value) : TidyCleanerEvent(
        "phone_boost",
        bundleOf("state" to value.name)
    ) {
        /**
         * Each constant has a phone_boost_-prefixed counterpart in FirstLaunch.Value, chosen by
         * the PhoneBoost overload below on a first launch.
         */
        enum class Value {
            analize, category, app_list, start_boost, finish
        }
    }

    /**
     * Key "security" with one "state" entry; the Security logEvent overload sends this event when
     * isFirstLaunch is false.
     */
    data class Security(val value: Value) : TidyCleanerEvent(
        "security",
        bundleOf("state" to value.name)
    ) {
        enum class Value {
            analize, app_list, dangerous_app_skiped_after, dangerous_app_skiped, finish
        }
    }

    // Extends Event directly rather than TidyCleanerEvent
    data class Antihack(val value: Value) : Event(
        "antihack",
        bundleOf("state" to value.name),
        false,
        true,
        true
    ) {
        /**
         * The positional false, true, true passed to Event above stand for Tenjin off, Firebase on
         * and AppMetrica on, matching the TidyCleanerEvent defaults. Because Antihack is not a
         * TidyCleanerEvent subtype, a when or is-check over TidyCleanerEvent does not match it.
         */
        enum class Value {
            analize, email_form, checking, finish
        }
    }

    /**
     * The explicit canLogFirebaseAnalytics = true equals the base default, so Battery's flags
     * match Clean's: Tenjin off, Firebase and AppMetrica on.
     */
    data class Battery(val value: Value) : TidyCleanerEvent(
        "battery",
        bundleOf("state" to value.name),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * Eight steps, each mapped to its own FirstLaunch constant by the Battery logEvent
         * overload.
         */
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

    /**
     * Key "block_apps", one "state" entry, default flags; BlockApps(password_confirmed_error)
     * sends {"state": "password_confirmed_error"}.
     */
    data class BlockApps(val value: Value) : TidyCleanerEvent(
        "block_apps",
        bundleOf("state" to value.name),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * Each of these ten constants has a block_apps_-prefixed twin in FirstLaunch.Value.
         */
        enum class Value {
            analize,
            password_set,
            password_confirmed,
            password_confirmed_success,
            password_confirmed_error,
            app_list,
            apply_changes,
            screen_skiped,
            password_change_flow,
            finish
        }
    }

    /**
     * Key "game_booster" with one "state" entry, such as {"state": "app_selected"}.
     */
    data class GameBooster(val value: Value) : TidyCleanerEvent(
        "game_booster",
        bundleOf("state" to value.name),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * FirstLaunch.Value names these steps with the prefix game_boost_ rather than
         * game_booster_, for example game_boost_app_started.
         */
        enum class Value {
            analize,
            app_list,
            add_app,
            app_selected,
            app_started,
            app_analize
        }
    }

    /**
     * The bundle key is the Parameter name and the value is the Value name, so Finish(open, clean)
     * logs "finish" with {"open": "clean"}.
     */
    data class Finish(val parameter: Parameter, val value: Value) : TidyCleanerEvent(
        "finish",
        bundleOf(parameter.name to value.name)
    ) {
        /**
         * The constant name becomes the bundle key, so the two choices give the keys "open" and
         * "finish".
         */
        enum class Parameter {
            open, finish
        }

        /**
         * The constant names match this file's feature event keys, from clean to game_booster; the
         * chosen name is sent as the bundle value.
         */
        enum class Value {
            clean, phone_boost, security, antihack, battery, block_apps, game_booster
        }
    }

    /**
     * Same key-from-parameter layout as Finish, so Permissions(STORAGE, accepted) logs {"STORAGE":
     * "accepted"}.
     */
    data class Permissions(val parameter: Parameter, val value: Value) : TidyCleanerEvent(
        "permissions",
        bundleOf(parameter.name to value.name),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * The bundle key is sent in this upper case, for example "OVERLAY", unlike the lower-case
         * keys elsewhere in this file.
         */
        enum class Parameter {
            USAGE_SETTINGS,
            STORAGE,
            OVERLAY
        }

        /**
         * Sent as the value under the chosen permission key, so one event carries one permission
         * and one outcome.
         */
        enum class Value {
            showed,
            canceled,
            accepted
        }
    }

    /**
     * The logged screen is sent under "first_open_screen", and its value is the enum name with a
     * feature prefix, such as clean_start.
     */
    data class FirstLaunch(val value: Value) :
        TidyCleanerEvent("first_launch", bundleOf("first_open_screen" to value.name)) {
        /**
         * Holds a prefixed copy of every step of Clean, PhoneBoost, Security, Antihack, Battery,
         * BlockApps and GameBooster. Renaming a constant here changes the "first_open_screen"
         * string that is logged.
         */
        enum class Value {
            // Clean
            clean_start,
            clean_cleaning,
            clean_category,
            clean_files,
            clean_finish,

            // Phone Boost
            phone_boost_analize,
            phone_boost_category,
            phone_boost_app_list,
            phone_boost_start_boost,
            phone_boost_finish,

            // Security
            security_analize,
            security_app_list,
            security_dangerous_app_skiped_after,
            security_dangerous_app_skiped,
            security_finish,

            // AntiHack
            antihack_analize,
            antihack_email_form,
            antihack_checking,
            antihack_finish,

            // Battery
            battery_analize,
            battery_mode,
            battery_mode_1_activated,
            batery_mode_2_activated,
            batery_mode_3_activated,
            battery_app_optimization,
            battery_optimization,
            battery_finish,

            // Block Apps
            block_apps_analize,
            block_apps_password_set,
            block_apps_password_confirmed,
            block_apps_password_confirmed_success,
            block_apps_password_confirmed_error,
            block_apps_app_list,
            block_apps_apply_changes,
            block_apps_screen_skiped,
            block_apps_password_change_flow,
            block_apps_finish,

            // Game Booster
            game_boost_analize,
            game_boost_app_list,
            game_boost_add_app,
            game_boost_app_selected,
            game_boost_app_started,
            game_boost_app_analize
        }
    }

    /**
     * The "error" entry is put in the bundle even when error is null, so the key is always
     * present; the other entry is keyed by the State name, for example {"show": "low_battery"}.
     */
    data class NotificationLocal(
        val state: State,
        val value: Value,
        val error: String? = null
    ) : TidyCleanerEvent(
        "notification_local_push",
        bundleOf(state.name to value.name, "error" to error),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * Show and launch are bundle keys rather than values, so a shown low_battery notification
         * logs {"show": "low_battery", ...} and a launched one {"launch": "low_battery", ...}.
         */
        enum class State {
            show, launch
        }

        /**
         * The name is the bundle value, so NotificationLocal(launch, critical) logs {"launch":
         * "critical", "error": null}.
         */
        enum class Value {
            low_ram_memory,
            security_long_time,
            battery_fully_charged,
            messenger_сache,
            new_junk_files,
            memory_usage_report,
            critical,
            low_battery,
            drains_battery,
            low_memory,
            security_issues,
            security_audit,
        }
    }

    /**
     * Same bundle layout as NotificationLocal: the State name is the key, plus an "error" entry
     * that may be null.
     */
    data class NotificationTransparent(
        val state: State,
        val value: Value,
        val error: String? = null
    ) : TidyCleanerEvent(
        "notification_transparent",
        bundleOf(state.name to value.name, "error" to error),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * Same two keys as NotificationLocal.State; together with the event key they separate
         * transparent notifications from local ones.
         */
        enum class State {
            show, launch
        }

        /**
         * This set differs from NotificationLocal's: install_app, uninstall_app and charging_time,
         * for example, appear only here.
         */
        enum class Value {
            install_app, uninstall_app, drains_battery, charging_time, junk_files, low_ram_memory, memory_usage_report
        }
    }

    /**
     * needOptimization chooses the event key: true logs "notification_need_optimization_widget"
     * and false logs "notification_widget". The bundle keeps the NotificationLocal layout, such as
     * {"launch": "battery", "error": null}.
     */
    data class NotificationWidget(
        val needOptimization: Boolean,
        val state: State,
        val value: Value,
        val error: String? = null
    ) : TidyCleanerEvent(
        if (needOptimization) "notification_need_optimization_widget" else "notification_widget",
        bundleOf(state.name to value.name, "error" to error),
        canLogFirebaseAnalytics = true
    ) {
        /**
         * With launch as the only state, every widget event carries a "launch" key.
         */
        enum class State {
            launch
        }

        enum class Value {
            main, clean, phone_boost, security, games, antihack, battery
        }
    }
}

/**
 * Sends exactly one event per call. With isFirstLaunch true, Security.Value.finish logs
 * "first_launch" with {"first_open_screen": "security_finish"} and nothing under "security"; with
 * false it logs "security" with {"state": "finish"}.
 */
fun logEvent(value: TidyCleanerEvent.Security.Value, isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        // The argument is an event object, so this resolves to the events module's logEvent rather
        // than to one of these overloads.
        logEvent(TidyCleanerEvent.FirstLaunch(
            when (value) {
                // The when is an expression with no else branch, so adding a Security.Value
                // constant stops compilation until a FirstLaunch target is added here.
                TidyCleanerEvent.Security.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.security_analize
                TidyCleanerEvent.Security.Value.app_list -> TidyCleanerEvent.FirstLaunch.Value.security_app_list
                TidyCleanerEvent.Security.Value.dangerous_app_skiped_after -> TidyCleanerEvent.FirstLaunch.Value.security_dangerous_app_skiped_after
                TidyCleanerEvent.Security.Value.dangerous_app_skiped -> TidyCleanerEvent.FirstLaunch.Value.security_dangerous_app_skiped
                TidyCleanerEvent.Security.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.security_finish
            }
        ))
    } else {
        logEvent(TidyCleanerEvent.Security(value))
    }
}

/**
 * Same first-launch switch as the Security overload: PhoneBoost(category) becomes
 * phone_boost_category under "first_open_screen".
 */
fun logEvent(value: TidyCleanerEvent.PhoneBoost.Value, isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (value) {
                    TidyCleanerEvent.PhoneBoost.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_analize
                    TidyCleanerEvent.PhoneBoost.Value.category -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_category
                    TidyCleanerEvent.PhoneBoost.Value.app_list -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_app_list
                    TidyCleanerEvent.PhoneBoost.Value.start_boost -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_start_boost
                    TidyCleanerEvent.PhoneBoost.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.phone_boost_finish
                }
            )
        )
    } else {
        logEvent(TidyCleanerEvent.PhoneBoost(value))
    }
}

/**
 * Branch order differs from the enum order, but each constant still has exactly one target; files
 * with isFirstLaunch false logs {"state": "files"} under "clean".
 */
fun logEvent(value: TidyCleanerEvent.Clean.Value, isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (value) {
                    TidyCleanerEvent.Clean.Value.start -> TidyCleanerEvent.FirstLaunch.Value.clean_start
                    TidyCleanerEvent.Clean.Value.category -> TidyCleanerEvent.FirstLaunch.Value.clean_category
                    TidyCleanerEvent.Clean.Value.files -> TidyCleanerEvent.FirstLaunch.Value.clean_files
                    TidyCleanerEvent.Clean.Value.cleaning -> TidyCleanerEvent.FirstLaunch.Value.clean_cleaning
                    TidyCleanerEvent.Clean.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.clean_finish
                }
            )
        )
    } else {
        logEvent(TidyCleanerEvent.Clean(value))
    }
}

/**
 * Maps all eight Battery steps, for example mode_1_activated to battery_mode_1_activated when
 * isFirstLaunch is true.
 */
fun logEvent(value: TidyCleanerEvent.Battery.Value, isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (value) {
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
        logEvent(TidyCleanerEvent.Battery(value))
    }
}

/**
 * The when stays exhaustive over the four Antihack steps, so analize with isFirstLaunch true logs
 * {"first_open_screen": "antihack_analize"}.
 */
fun logEvent(value: TidyCleanerEvent.Antihack.Value, isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        logEvent(
            TidyCleanerEvent.FirstLaunch(
                when (value) {
                    TidyCleanerEvent.Antihack.Value.analize -> TidyCleanerEvent.FirstLaunch.Value.antihack_analize
                    TidyCleanerEvent.Antihack.Value.email_form -> TidyCleanerEvent.FirstLaunch.Value.antihack_email_form
                    TidyCleanerEvent.Antihack.Value.checking -> TidyCleanerEvent.FirstLaunch.Value.antihack_checking
                    TidyCleanerEvent.Antihack.Value.finish -> TidyCleanerEvent.FirstLaunch.Value.antihack_finish
                }
            )
        )
    } else {
        // Antihack is an Event but not a TidyCleanerEvent, and this branch still hands it to the
        // same module logEvent.
        logEvent(TidyCleanerEvent.Antihack(value))
    }
}
