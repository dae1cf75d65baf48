/*
 * Defines a closed set of notification kinds, each carrying an action string and a Group, and
 * makes each kind Parcelable. The kinds fall into four sealed families: Widget,
 * ServerSystemNotification, LocalSystemNotification and Transparent, and Transparent splits again
 * into Center, Bottom and Top. Kinds with no data are singletons that write one placeholder int
 * and hand back the same instance when read. Kinds with data are classes that write their fields
 * in a fixed order and read them back in that order through a Parcel constructor. The companion
 * maps widget and server action strings back to their singletons.
 */
package io.github.galmelia.cleaner.notifications

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Root of the hierarchy. Every concrete kind passes its own action and group up through a sealed
 * intermediate class, so code holding only a NotificationType can still read both. The type is
 * Parcelable, so any kind can be written into a Parcel and rebuilt through its CREATOR.
 */
sealed class NotificationType(
    open val action: String,
    open val group : Group
) : Parcelable {

    /**
     * Each constant's value is "GROUP_" followed by the constant's own name, so no two values are
     * equal. Several notification kinds from different families can share one group.
     */
    enum class Group(val value: String) {
        WIDGET("GROUP_WIDGET"),
        CRITICAL("GROUP_CRITICAL"),
        BATTERY("GROUP_BATTERY"),
        MEMORY("GROUP_MEMORY"),
        ANTIHACK("GROUP_ANTIHACK"),
        GAMES("GROUP_GAMES"),
        SECURITY("GROUP_SECURITY"),
        CPU("GROUP_CPU"),
        BONUS("GROUP_BONUS"),
        MAIN("GROUP_MAIN"),
        /**
         * In this file only ServerSystemNotification.Main uses UNKNOWN. Every other kind has a
         * named group.
         */
        UNKNOWN("GROUP_UNKNOWN")
    }

    /**
     * Seven singleton widget kinds. Each action is "WIDGET_" plus the kind's name, and each sits
     * in the group of the same name. parseWidget turns an action string back into one of these
     * objects.
     */
    sealed class Widget protected constructor(
        override val action: String,
        override val group : Group,
    ) : NotificationType(action, group) {

        /**
         * Carries no data, so which object it is holds all the information. Its parcel form is a
         * single int.
         */
        object Memory : Widget("WIDGET_MEMORY", Group.MEMORY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes a placeholder int so the parcel entry is not empty. The read side must
                // consume exactly one int to stay in step.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Memory> {
                override fun createFromParcel(source: Parcel): Memory {
                    // Discards the placeholder. If it were not read, anything written after this
                    // entry in the same parcel would be read one int too early.
                    source.readInt()
                    // Hands back the existing singleton rather than a copy, so identity checks and
                    // when branches still match after a round trip.
                    return Memory
                }

                // Returns an array of nulls of the asked length, which the parcel machinery fills
                // when it reads typed arrays.
                override fun newArray(size: Int): Array<Memory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Action "WIDGET_BATTERY" in Group.BATTERY. It shares its group with the server, local and
         * transparent battery kinds but not its action string.
         */
        object Battery : Widget("WIDGET_BATTERY", Group.BATTERY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Battery> {
                override fun createFromParcel(source: Parcel): Battery {
                    source.readInt()
                    return Battery
                }

                override fun newArray(size: Int): Array<Battery?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Action "WIDGET_CPU", Group.CPU. Its parcel layout is the same placeholder int as the
         * other widgets.
         */
        object Cpu : Widget("WIDGET_CPU", Group.CPU) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Cpu> {
                override fun createFromParcel(source: Parcel): Cpu {
                    source.readInt()
                    return Cpu
                }

                override fun newArray(size: Int): Array<Cpu?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Separate from ServerSystemNotification.Security even though both are in Group.SECURITY.
         * Their actions differ: "WIDGET_SECURITY" here and "SECURITY" there, so each parser
         * matches only its own.
         */
        object Security : Widget("WIDGET_SECURITY", Group.SECURITY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Security> {
                override fun createFromParcel(source: Parcel): Security {
                    source.readInt()
                    return Security
                }

                override fun newArray(size: Int): Array<Security?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The only kind in this file that uses Group.GAMES. No server kind shares its group, so
         * parseServerSystemNotification has no games case.
         */
        object Games : Widget("WIDGET_GAMES", Group.GAMES) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Games> {
                override fun createFromParcel(source: Parcel): Games {
                    source.readInt()
                    return Games
                }

                override fun newArray(size: Int): Array<Games?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The only kind in this file that uses Group.ANTIHACK.
         */
        object Antihack : Widget("WIDGET_ANTIHACK", Group.ANTIHACK) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Antihack> {
                override fun createFromParcel(source: Parcel): Antihack {
                    source.readInt()
                    return Antihack
                }

                override fun newArray(size: Int): Array<Antihack?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses Group.MAIN, while ServerSystemNotification.Main uses Group.UNKNOWN. The two Main
         * objects differ in group as well as in action.
         */
        object Main: Widget("WIDGET_MAIN", Group.MAIN) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Main> {
                override fun createFromParcel(source: Parcel): Main {
                    source.readInt()
                    return Main
                }

                override fun newArray(size: Int): Array<Main?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Five singleton server kinds whose actions are bare words with no prefix.
     * parseServerSystemNotification maps strings to them and sends anything it does not recognise
     * to Main.
     */
    sealed class ServerSystemNotification(
        override val action: String,
        override val group : Group,
    ) : NotificationType(action, group) {

        /**
         * Action "SECURITY", Group.SECURITY. The parser matches this string exactly, with case
         * counting.
         */
        object Security : ServerSystemNotification("SECURITY", Group.SECURITY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Security> {
                override fun createFromParcel(source: Parcel): Security {
                    source.readInt()
                    return Security
                }

                override fun newArray(size: Int): Array<Security?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Action "MEMORY", Group.MEMORY. It is returned by parseServerSystemNotification only for
         * that exact string.
         */
        object Memory : ServerSystemNotification("MEMORY", Group.MEMORY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Memory> {
                override fun createFromParcel(source: Parcel): Memory {
                    source.readInt()
                    return Memory
                }

                override fun newArray(size: Int): Array<Memory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Action "BATTERY", Group.BATTERY, with the same one-int parcel format as the other
         * singletons.
         */
        object Battery : ServerSystemNotification("BATTERY", Group.BATTERY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Battery> {
                override fun createFromParcel(source: Parcel): Battery {
                    source.readInt()
                    return Battery
                }

                override fun newArray(size: Int): Array<Battery?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Action "CPU", Group.CPU.
         */
        object Cpu : ServerSystemNotification("CPU", Group.CPU) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Cpu> {
                override fun createFromParcel(source: Parcel): Cpu {
                    source.readInt()
                    return Cpu
                }

                override fun newArray(size: Int): Array<Cpu?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Action "MAIN" but Group.UNKNOWN. It is also what parseServerSystemNotification returns
         * for null or for any unmatched action, so the group of a parsed result is UNKNOWN in
         * those cases too.
         */
        object Main : ServerSystemNotification("MAIN", Group.UNKNOWN) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Main> {
                override fun createFromParcel(source: Parcel): Main {
                    source.readInt()
                    return Main
                }

                override fun newArray(size: Int): Array<Main?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Kinds whose actions carry the "LOC_" prefix. Singletons use the placeholder-int format;
     * classes with data write their fields and read them back, in the same order, through a
     * secondary constructor that takes a Parcel.
     */
    sealed class LocalSystemNotification protected constructor(
        override val action: String,
        override val group : Group,
    ) : NotificationType(action, group) {

        /**
         * Holds a day count as a Long; its parcel form is exactly one long.
         */
        class SecurityLongTime(val days: Long) :
                LocalSystemNotification("LOC_SECURITY_LONG_TIME", Group.SECURITY) {
            /**
             * Reads the one long that writeToParcel writes. Adding a field means changing both
             * methods in the same order.
             */
            constructor(source: Parcel) : this (
                    source.readLong()
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(days)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SecurityLongTime> =
                        object : Parcelable.Creator<SecurityLongTime> {
                            override fun createFromParcel(source: Parcel): SecurityLongTime =
                                    SecurityLongTime(source)

                            override fun newArray(size: Int): Array<SecurityLongTime?> {
                                return arrayOfNulls(size)
                            }
                        }
            }
        }

        /**
         * Singleton in Group.SECURITY, one of three local security kinds together with
         * SecurityLongTime and SecurityAudit.
         */
        object SecurityIssues : LocalSystemNotification("LOC_SECURITY_ISSUES", Group.SECURITY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<SecurityIssues> {
                override fun createFromParcel(source: Parcel): SecurityIssues {
                    source.readInt()
                    return SecurityIssues
                }

                override fun newArray(size: Int): Array<SecurityIssues?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The only kind in Group.CRITICAL.
         */
        object Critical : LocalSystemNotification("LOC_CRITICAL", Group.CRITICAL) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Critical> {
                override fun createFromParcel(source: Parcel): Critical {
                    source.readInt()
                    return Critical
                }

                override fun newArray(size: Int): Array<Critical?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Singleton with action "LOC_SECURITY_AUDIT". Like SecurityIssues it carries no data.
         */
        object SecurityAudit : LocalSystemNotification("LOC_SECURITY_AUDIT", Group.SECURITY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<SecurityAudit> {
                override fun createFromParcel(source: Parcel): SecurityAudit {
                    source.readInt()
                    return SecurityAudit
                }

                override fun newArray(size: Int): Array<SecurityAudit?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Singleton battery kind, unlike BatteryFullyCharged, which carries values.
         */
        object LowBattery :
                LocalSystemNotification("LOC_LOW_BATTERY", Group.BATTERY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<LowBattery> {
                override fun createFromParcel(source: Parcel): LowBattery {
                    source.readInt()
                    return LowBattery
                }

                override fun newArray(size: Int): Array<LowBattery?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * level defaults to 100 only when built in code. For example, BatteryFullyCharged(45)
         * holds 45 and 100, and the parcel records both, so the default is not used again on read.
         */
        class BatteryFullyCharged(val timeInMinutes: Long, val level: Int = 100) :
            LocalSystemNotification("LOC_BATTERY_FULLY_CHARGED", Group.BATTERY) {
            /**
             * Reads the long and then the int, matching the write order in writeToParcel. Swapping
             * them would misread both values.
             */
            constructor(source: Parcel) : this (
                    source.readLong(),
                    source.readInt()
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(timeInMinutes)
                dest.writeInt(level)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BatteryFullyCharged> =
                    object : Parcelable.Creator<BatteryFullyCharged> {
                        override fun createFromParcel(source: Parcel): BatteryFullyCharged =
                            BatteryFullyCharged(source)

                        override fun newArray(size: Int): Array<BatteryFullyCharged?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        /**
         * A different kind from Transparent.Center.DrainsBattery. Both are in Group.BATTERY, but
         * the actions differ ("LOC_DRAINS_BATTERY" and "TRAN_CENT_USING_BATTERY_TOO_FAST").
         */
        object DrainsBattery :
                LocalSystemNotification("LOC_DRAINS_BATTERY", Group.BATTERY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<DrainsBattery> {
                override fun createFromParcel(source: Parcel): DrainsBattery {
                    source.readInt()
                    return DrainsBattery
                }

                override fun newArray(size: Int): Array<DrainsBattery?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The only kind in Group.BONUS.
         */
        object DailyBonus : LocalSystemNotification("LOC_DAILY_BONUS", Group.BONUS) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<DailyBonus> {
                override fun createFromParcel(source: Parcel): DailyBonus {
                    source.readInt()
                    return DailyBonus
                }

                override fun newArray(size: Int): Array<DailyBonus?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds one Long total. This file fixes no unit for it; it just writes and reads one long.
         */
        class NewJunkFiles(val totalJunkSize: Long) :
                LocalSystemNotification("LOC_NEW_JUNK_FILES", Group.MEMORY) {
            constructor(source: Parcel) : this (
                    source.readLong()
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(totalJunkSize)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NewJunkFiles> =
                        object : Parcelable.Creator<NewJunkFiles> {
                            override fun createFromParcel(source: Parcel): NewJunkFiles =
                                    NewJunkFiles(source)

                            override fun newArray(size: Int): Array<NewJunkFiles?> {
                                return arrayOfNulls(size)
                            }
                        }
            }
        }

        /**
         * Sits in Group.CPU, not MEMORY, and holds one Int. Transparent.Top.LowRamMemory shares
         * the name and group but is a singleton with no data.
         */
        class LowRamMemory(val level: Int) :
                LocalSystemNotification("LOC_LOW_RAM_MEMORY", Group.CPU) {
            constructor(source: Parcel) : this (
                    source.readInt()
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(level)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LowRamMemory> =
                        object : Parcelable.Creator<LowRamMemory> {
                            override fun createFromParcel(source: Parcel): LowRamMemory =
                                    LowRamMemory(
                                            source
                                    )

                            override fun newArray(size: Int): Array<LowRamMemory?> {
                                return arrayOfNulls(size)
                            }
                        }
            }
        }

        /**
         * Carries a java.util.Date, which goes through Java serialization inside the parcel rather
         * than as a primitive.
         */
        class MemoryUsageReport(val date: Date) :
                LocalSystemNotification("LOC_MEMORY_USAGE_REPORT", Group.MEMORY) {
            /**
             * readSerializable returns a Serializable, so the result is cast back to Date. Because
             * date is non-null when written, the value read back is a Date.
             */
            constructor(source: Parcel) : this (
                    source.readSerializable() as Date
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes the whole Date object with Java serialization, which costs more space
                // than a long timestamp would.
                dest.writeSerializable(date)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MemoryUsageReport> =
                        object : Parcelable.Creator<MemoryUsageReport> {
                            override fun createFromParcel(source: Parcel): MemoryUsageReport =
                                    MemoryUsageReport(
                                            source
                                    )

                            override fun newArray(size: Int): Array<MemoryUsageReport?> {
                                return arrayOfNulls(size)
                            }
                        }
            }
        }

        /**
         * Singleton in Group.MEMORY. It is distinct from LowRamMemory, which is in Group.CPU and
         * carries a level.
         */
        object LowMemory : LocalSystemNotification("LOC_LOW_MEMORY", Group.MEMORY) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<LowMemory> {
                override fun createFromParcel(source: Parcel): LowMemory {
                    source.readInt()
                    return LowMemory
                }

                override fun newArray(size: Int): Array<LowMemory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Both fields may be null. writeString and writeParcelable record a null marker, and the
         * matching reads return null, so a missing name or icon survives a round trip.
         */
        class MessengerCache(val appName: String?, val appIcon: Bitmap?) :
                LocalSystemNotification("LOC_MESSENGER_CACHE", Group.MEMORY) {
            /**
             * Reads the string and then the bitmap, matching the write order. MessengerCache's
             * class loader is passed to readParcelable to resolve the stored class.
             */
            constructor(source: Parcel) : this (
                    source.readString(),
                    source.readParcelable<Bitmap>(MessengerCache::class.java.classLoader)
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(appName)
                // Passes the caller's flags through to the bitmap's own parcel write.
                dest.writeParcelable(appIcon, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MessengerCache> =
                        object : Parcelable.Creator<MessengerCache> {
                            override fun createFromParcel(source: Parcel): MessengerCache =
                                    MessengerCache(source)

                            override fun newArray(size: Int): Array<MessengerCache?> {
                                return arrayOfNulls(size)
                            }
                        }
            }
        }
    }

    /**
     * Kinds whose actions carry the "TRAN_" prefix. They are split into Center, Bottom and Top
     * sealed families, whose prefixes are "TRAN_CENT_", "TRAN_BOT_" and "TRAN_TOP_".
     */
    sealed class Transparent protected constructor(
        override val action: String,
        override val group : Group,
    ) : NotificationType(action, group) {

        /**
         * Two singletons and one class with data. Their groups are BATTERY for DrainsBattery and
         * MEMORY for the install and uninstall kinds.
         */
        sealed class Center protected constructor(
            override val action: String,
            override val group : Group,
        ) : Transparent(action, group) {

            /**
             * Singleton in Group.BATTERY with the one-int parcel format.
             */
            object DrainsBattery : Center("TRAN_CENT_USING_BATTERY_TOO_FAST", Group.BATTERY) {

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<DrainsBattery> {
                    override fun createFromParcel(source: Parcel): DrainsBattery {
                        source.readInt()
                        return DrainsBattery
                    }

                    override fun newArray(size: Int): Array<DrainsBattery?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Holds only a nullable app name. writeString(null) is read back as null by
             * readString.
             */
            class InstallApp(val appName: String?) : Center("TRAN_CENT_INSTALL_APP", Group.MEMORY) {
                constructor(source: Parcel) : this (
                    source.readString()
                )

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(appName)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<InstallApp> =
                            object : Parcelable.Creator<InstallApp> {
                                override fun createFromParcel(source: Parcel): InstallApp =
                                        InstallApp(
                                                source
                                        )

                                override fun newArray(size: Int): Array<InstallApp?> {
                                    return arrayOfNulls(size)
                                }
                            }
                }
            }

            /**
             * Singleton that holds no app name, unlike InstallApp. Its parcel form is the
             * placeholder int.
             */
            object UninstallApp : Center("TRAN_CENT_UNINSTALL_APP", Group.MEMORY) {

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<UninstallApp> {
                    override fun createFromParcel(source: Parcel): UninstallApp {
                        source.readInt()
                        return UninstallApp
                    }

                    override fun newArray(size: Int): Array<UninstallApp?> {
                        return arrayOfNulls(size)
                    }
                }
            }

        }

        /**
         * Its only member is ChargingTime.
         */
        sealed class Bottom protected constructor(
            override val action: String,
            override val group : Group,
        ) : Transparent(action, group) {

            /**
             * Same parcel layout as BatteryFullyCharged: a long followed by an int. There is no
             * default level, so both values must be given.
             */
            class ChargingTime(val timeMinutes: Long, val batteryLevel: Int) :
                Bottom("TRAN_BOT_CHARGING_TIME", Group.BATTERY) {
                /**
                 * Reads timeMinutes and then batteryLevel, in the order writeToParcel writes them.
                 */
                constructor(source: Parcel) : this(
                    source.readLong(),
                    source.readInt()
                )

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeLong(timeMinutes)
                    dest.writeInt(batteryLevel)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ChargingTime> =
                        object : Parcelable.Creator<ChargingTime> {
                            override fun createFromParcel(source: Parcel): ChargingTime =
                                ChargingTime(source)

                            override fun newArray(size: Int): Array<ChargingTime?> {
                                return arrayOfNulls(size)
                            }
                        }
                }
            }
        }

        /**
         * Three singletons. LowRamMemory and MemoryUsageReport share names with
         * LocalSystemNotification classes but carry no data, so any code that uses the short names
         * must qualify them.
         */
        sealed class Top protected constructor(
            override val action: String,
            override val group : Group,
        ) : Transparent(action, group) {

            /**
             * Group.CPU, like the local LowRamMemory, but with no level.
             */
            object LowRamMemory : Top("TRAN_TOP_LOW_RAM_MEMORY", Group.CPU) {

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<LowRamMemory> {
                    override fun createFromParcel(source: Parcel): LowRamMemory {
                        source.readInt()
                        return LowRamMemory
                    }

                    override fun newArray(size: Int): Array<LowRamMemory?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Group.MEMORY, with action "TRAN_TOP_JUNK_FILES". Unlike NewJunkFiles it carries no
             * size.
             */
            object JunkFiles : Top("TRAN_TOP_JUNK_FILES", Group.MEMORY) {

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<JunkFiles> {
                    override fun createFromParcel(source: Parcel): JunkFiles {
                        source.readInt()
                        return JunkFiles
                    }

                    override fun newArray(size: Int): Array<JunkFiles?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Singleton with no date, unlike LocalSystemNotification.MemoryUsageReport, which
             * carries one.
             */
            object MemoryUsageReport : Top("TRAN_TOP_MEMORY_USAGE_REPORT", Group.MEMORY) {

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<MemoryUsageReport> {
                    override fun createFromParcel(source: Parcel): MemoryUsageReport {
                        source.readInt()
                        return MemoryUsageReport
                    }

                    override fun newArray(size: Int): Array<MemoryUsageReport?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Lookups from action strings only for the widget and server families. No parser for the local
     * or transparent kinds appears here.
     */
    companion object {

        /**
         * Matches on string equality against the widget actions. Any other string and null both
         * yield null. Callers must handle the null result.
         */
        fun parseWidget(action: String?): Widget? {
            // A when on a String subject compares with equals. For example, "WIDGET_CPU" matches
            // the Cpu branch and returns Widget.Cpu, while "widget_cpu" falls through to null. The
            // seven actions are all distinct, so branch order does not change the result.
            return when(action) {
                Widget.Memory.action -> Widget.Memory
                Widget.Battery.action -> Widget.Battery
                Widget.Security.action -> Widget.Security
                Widget.Cpu.action -> Widget.Cpu
                Widget.Games.action -> Widget.Games
                Widget.Antihack.action -> Widget.Antihack
                Widget.Main.action -> Widget.Main
                else -> null
            }
        }

        /**
         * Never returns null. A null or unrecognised action gives ServerSystemNotification.Main.
         */
        fun parseServerSystemNotification(action: String?): ServerSystemNotification {
            // For example, "GAMES" or null falls to the else branch and gives Main with
            // Group.UNKNOWN. "MAIN" has no branch of its own but reaches the same Main through
            // else.
            return when(action) {
                ServerSystemNotification.Memory.action -> ServerSystemNotification.Memory
                ServerSystemNotification.Battery.action -> ServerSystemNotification.Battery
                ServerSystemNotification.Security.action -> ServerSystemNotification.Security
                ServerSystemNotification.Cpu.action -> ServerSystemNotification.Cpu
                else -> ServerSystemNotification.Main
            }
        }
    }
}
