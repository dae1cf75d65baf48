/*
 * Tests the notifications module under Robolectric: the foreground service and its widget, pushes
 * and overlays raised by system broadcasts, the gates on pushes, IntentActionData through intents,
 * parcels and PendingIntents, the media-size report, and the server-message and token paths. setUp
 * clears the shared preferences, sets the clock to 12:30 local time by choosing a time zone, and
 * fixes battery at 80% and storage at 8 of 16 GiB free; tearDown restores the zone. routed() shows
 * where an intent finally leads by opening MainActivity with it. Token posts reach a local
 * HttpServer through the LocalTokenHost shadow, which records each request in posts.
 */
package app.tidydroid.cleaner

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.StorageStatsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.os.Parcel
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.briletix.common.R
import com.dornelia.sellsourcecode.supercleaner.screen.junkfile.JunkFileActivity
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.dornelia.sellsourcecode.supercleaner.screen.phoneboost.*
import io.github.galmelia.cleaner.notifications.*
import io.github.galmelia.cleaner.notifications.NotificationType.LocalSystemNotification as Local
import io.github.galmelia.cleaner.notifications.NotificationType.Transparent.Bottom.ChargingTime
import io.github.galmelia.cleaner.notifications.NotificationType.Widget
import io.github.galmelia.cleaner.notifications.activity.NotificationActivity
import io.github.galmelia.cleaner.notifications.extensions.*
import io.github.galmelia.cleaner.notifications.manager.file.FileManager
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import io.github.galmelia.cleaner.notifications.manager.file.model.GroupItem
import io.github.galmelia.cleaner.notifications.manager.StorageManager as MediaSizes
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService
import io.github.galmelia.cleaner.notifications.service.restorer.CleanerRestorerFirebaseService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowStatFs
import java.net.HttpURLConnection
import java.net.URL
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** This machine answers for the push-token host: Volley's connections to it reach [NotificationsTest.tokenHost] over plain HTTP. */
@Implements(className = "com.android.volley.toolbox.HurlStack", isInAndroidSdk = false)
class LocalTokenHost {
    @Implementation fun createConnection(url: URL): HttpURLConnection =
        (if (url.host == URL(CleanerRestorerFirebaseService.HYRTT_CREATE_ENDPOINT).host)
            URL("http", "127.0.0.1", NotificationsTest.tokenHost.address.port, url.file) else url).openConnection() as HttpURLConnection
}

/** The phone's media index: one table of sizes and media types, each collection a view of it, as MediaStore keeps them. */
class MediaIndex : ContentProvider() {
    /**
     * An in-memory database (null path), filled once per provider instance.
     */
    private val db = SQLiteDatabase.create(null).apply {
        // media_type values follow the codes query() maps: 3 video, 1 images, 2 audio; the
        // document has 0.
        execSQL("CREATE TABLE files (_size INTEGER, media_type INTEGER)")
        // a video, two images, a song and a document
        for ((size, type) in listOf(1000 to 3, 200 to 1, 300 to 1, 40 to 2, 5 to 0)) execSQL("INSERT INTO files VALUES (?, ?)", arrayOf(size, type))
    }

    /**
     * The second path segment names the collection. video, images and audio add a media_type
     * filter; any other segment, such as files, adds none. The filter is ANDed after the caller's
     * selection and its value appended after the caller's args, so the ? placeholders still line
     * up. Example: images with no selection gives where "media_type = ?" and args ["1"], returning
     * the 200 and 300 rows. With no selection and no filter, where is null and all five rows
     * return.
     */
    override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val type = mapOf("video" to "3", "images" to "1", "audio" to "2")[uri.pathSegments[1]]
        val where = listOfNotNull(selection, type?.let { "media_type = ?" }).joinToString(" AND ").ifEmpty { null }
        return db.query("files", columns, where, (args.orEmpty().toList() + listOfNotNull(type)).toTypedArray(), null, null, order)
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are accepted and ignored; only query() matters here.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * The shadow is active for every test in the class, so any Volley request to the token host is
 * redirected.
 */
@Config(shadows = [LocalTokenHost::class])
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    companion object {
        /**
         * Filled on the server's thread and read with a timeout, so a blocking queue hands
         * requests across threads.
         */
        val posts = LinkedBlockingQueue<String>()
        lateinit var tokenHost: HttpServer

        @BeforeClass @JvmStatic fun startTokenHost() {
            // Each request is recorded as "METHOD URI body".
            tokenHost = localServer(posts) { "${it.requestMethod} ${it.requestURI} " + it.requestBody.readBytes().decodeToString() }
        }

        /**
         * stop(0) waits no time for open exchanges.
         */
        @AfterClass @JvmStatic fun stopTokenHost() = tokenHost.stop(0)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(NotificationManager::class.java)
    /**
     * Read when each test instance is created, before at() changes the default zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        CleanerPreferences.sp.edit().clear().commit() // the object outlives each test's app
        // 12:30 lies inside the hours in which pushes are allowed.
        at(12)
        // Overlays that show the battery level read 80% from here.
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 8L shl 30, 16L shl 30)
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    // The code reads the real clock through Calendar: a zone is chosen so that it is now hour:30 there.
    private fun at(hour: Int) {
        val day = 86_400_000L
        // The offset makes local time hour:30. For example, at 10:00 UTC into the day (36_000_000
        // ms) with hour 12: (45_000_000 − 36_000_000 + 86_400_000) % 86_400_000 = 9_000_000 ms, a
        // UTC+2:30 zone. Adding a day before the modulo keeps the result non-negative.
        var offset = ((hour * 60 + 30) * 60_000L - System.currentTimeMillis() % day + day) % day
        // Offsets over 12 hours become negative ones, keeping the zone within ±12 hours while
        // giving the same local time of day.
        if (offset > day / 2) offset -= day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun nextActivity() = shadowOf(app).nextStartedActivity
    /**
     * Inflates the notification's RemoteViews into a throwaway parent so ids and colours can be
     * read.
     */
    private fun views(n: Notification) = n.contentView.apply(app, FrameLayout(app))
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)
    /**
     * Null when no service was started.
     */
    private fun startedService() = shadowOf(app).nextStartedService?.component?.className
    /**
     * Builds, creates and starts the service once, as the system would after startService.
     */
    private fun startService() = Robolectric.buildService(CleanerNotificationsService::class.java).create().startCommand(0, 1).get()

    // The first screen MainActivity opens for a notification's intent (Robolectric hands the last first).
    private fun routed(intent: Intent): String? {
        shadowOf(app).clearNextStartedActivities()
        // MainActivity forwards the intent and starts whatever it leads to.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // generateSequence stops at the first null, so the queue is drained and the last item
        // taken is returned.
        return generateSequence { nextActivity() }.lastOrNull()?.component?.className
    }

    @Test
    fun widgetShowsRedTilesForTheFlagsAndATileRoutes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity's setup starts the service, and the service is built from that very intent.
        val started = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(CleanerNotificationsService::class.java, started).create().startCommand(0, 1).get()
        // Four channels are registered once the service has started.
        assertEquals(4, shadowOf(nm).notificationChannels.size)
        val (red, gray) = app.getColor(R.color.widget_light_mode_red) to app.getColor(R.color.widget_light_mode_gray)
        // At first the boost tile's text is red.
        assertEquals(red, text(views(shadowOf(service).lastForegroundNotification), R.id.boost_text).currentTextColor)

        main.clearPhoneBoostIssues() // a finished boost: the service redraws the widget and keeps its date
        idle()
        // The stored date is within the last minute, so the call above set it.
        assertTrue(System.currentTimeMillis() - CleanerPreferences.lastCpuOptimizationDate < 60_000)
        val widget = views(shadowOf(nm).getNotification(CleanerNotificationsService.WIDGET_NOTIFICATION_CHANNEL_ID))
        // Boost turns gray; memory and antihack stay red.
        assertEquals(listOf(gray, red, red), listOf(R.id.boost_text, R.id.memory_text, R.id.antihack_text).map { text(widget, it).currentTextColor })

        shadowOf(app).clearNextStartedActivities()
        // The tile's click starts an activity through its PendingIntent; routed() follows it
        // through MainActivity.
        widget.findViewById<View>(R.id.boost).performClick()
        assertEquals(PhoneBoostActivity::class.java.name, routed(nextActivity()))
    }

    @Test
    fun lowStoragePostsItsPushAndOverlayAndTheTapOpensTheJunkClean() {
        FileManager.groupItems = emptyList() // no junk scan has finished yet: no usage report, no messenger cache
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 18, 1 shl 18) // 1 of 16 GB free
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE) // all-files access granted
        startService()

        // Unlocking the screen triggers the storage check.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        idle()
        val push = shadowOf(nm).getNotification(CleanerNotificationsService.OPTIMIZATION_NOTIFICATION_CHANNEL_ID)
        assertEquals(app.getString(R.string.notification_low_memory), text(views(push), R.id.title).text.toString())
        // An overlay activity is also started, carrying the JunkFiles type.
        assertSame(NotificationType.Transparent.Top.JunkFiles, IntentActionData.parseExtras(nextActivity())!!.type)
        // The flag saying memory needs cleaning is stored.
        assertTrue(CleanerPreferences.needBoostMemory)
        // Tapping the push leads through MainActivity to the junk clean.
        assertEquals(JunkFileActivity::class.java.name, routed(shadowOf(push.contentIntent).savedIntent))
    }

    @Test
    fun unplugAfterTwoMinutesOfChargingOpensTheChargingOverlay() {
        startService()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        assertNull(nextActivity()) // under 2 minutes on the charger

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        // Moves the stored connect time three minutes back instead of waiting.
        CleanerPreferences.powerConnectedStateDate -= 3 * 60_000L // three minutes on the charger
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        // The overlay is built from the intent the service started.
        val shown = Robolectric.buildActivity(NotificationActivity::class.java, nextActivity()).setup()
        shown.recreate() // turned: still one overlay
        val overlay = shown.get()
        // Still one fragment after recreation, so restoring does not add a second.
        assertEquals(1, overlay.supportFragmentManager.fragments.size)
        // The 80% comes from setUp.
        assertEquals("80%", text(overlay.window.decorView, R.id.level).text.toString())

        overlay.findViewById<View>(R.id.optimize).performClick()
        assertEquals(BatteryBoostActivity::class.java.name, routed(shadowOf(overlay).nextStartedActivity))
        // close finishes the overlay activity.
        overlay.findViewById<View>(R.id.close).performClick()
        assertTrue(overlay.isFinishing)
    }

    @Test
    fun anInstallShowsItsOverlayAndAnUpdateNone() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE) // the junk clean may open at once
        startService()
        val mail = Uri.parse("package:com.example.mail")
        // With EXTRA_REPLACING true, a removal followed by an addition is an update.
        for (action in listOf(Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED)) {
            app.sendBroadcast(Intent(action, mail).putExtra(Intent.EXTRA_REPLACING, true))
        }
        idle()
        // An update opens no overlay.
        assertNull(nextActivity())
        // an install or uninstall overlay leads to the junk clean
        for (action in listOf(Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED)) {
            app.sendBroadcast(Intent(action, mail))
            idle()
            val overlay = Robolectric.buildActivity(NotificationActivity::class.java, nextActivity()).setup().get()
            overlay.findViewById<View>(R.id.optimize).performClick()
            // The action is the assertion's message, so a failure names the broadcast.
            assertEquals(action, JunkFileActivity::class.java.name, routed(shadowOf(overlay).nextStartedActivity))
        }
    }

    @Test
    fun topJunkAppsAreTheLargestCaches() {
        FileManager.groupItems = listOf(GroupItem().apply {
            // The fourth ChildItem argument is the cache size read back below.
            items = listOf(5L, 50L, 20L, 40L, 10L).map { ChildItem("p$it", "a$it", null, it, 1, null, null, true) }
        })
        // The four largest, largest first; the 5 is dropped.
        assertEquals(listOf(50L, 40L, 20L, 10L), app.getTopJunkApps(4).map { it.cacheSize })
    }

    @Test
    fun eachStartHoldsOneWakeLockAndDestroyReleasesIt() {
        val service = Robolectric.buildService(CleanerNotificationsService::class.java).create().startCommand(0, 1)
        // getLatestWakeLock returns the lock most recently created.
        val first = ShadowPowerManager.getLatestWakeLock()
        service.startCommand(0, 2)
        val second = ShadowPowerManager.getLatestWakeLock()
        // A second start releases the first start's lock and holds its own.
        assertEquals(listOf(false, true), listOf(first.isHeld, second.isHeld))
        service.destroy()
        // Destroying the service releases the lock still held.
        assertFalse(second.isHeld)
    }

    @Test
    fun aNewPushOfAPostedTypeCarriesItsOwnValues() {
        // Two PendingIntents on the same channel for the same type, with levels 40 and 90.
        val taps = listOf(40, 90).map {
            CleanerNotificationsService.createPendingIntent(app, CleanerNotificationsService.OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                IntentActionData(Local.LowRamMemory(it), true, true, false, false, false))
        }
        // The later one still parses to 90, so it does not reuse the extras of the earlier one.
        assertEquals(90, (IntentActionData.parseExtras(shadowOf(taps[1]).savedIntent)!!.type as Local.LowRamMemory).level)
    }

    @Test
    fun storageReportCountsEachMediaFileOnce() {
        // Serves MediaIndex under MediaStore's authority, so the module's media queries reach the
        // table above.
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        // Video is 1000; images are 200 + 300 = 500; the 0-type document's 5 is Files; the song's
        // 40 is under System. The last category is not compared.
        assertEquals(listOf(MediaSizes.StorageCategories.Video to 1000L, MediaSizes.StorageCategories.Images to 500L,
            MediaSizes.StorageCategories.Files to 5L, MediaSizes.StorageCategories.System to 40L),
            MediaSizes.getStorageCategoriesSizes().dropLast(1))
    }

    @Test
    fun bootAndAppUpdateStartTheService() {
        // Each broadcast alone starts the notifications service; the action names the failing
        // case.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            app.sendBroadcast(Intent(action))
            idle()
            assertEquals(action, CleanerNotificationsService::class.java.name, startedService())
        }
    }

    @Test
    fun serverMessageShowsItsNotificationAndStartsTheService() {
        // The intent a Firebase message arrives with; the gcm.notification extras carry the title
        // and body.
        val message = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "Battery check")
            .putExtra("gcm.notification.body", "Apps drain your battery")
            .putExtra("google.priority", "high")
            .putExtra(CleanerRestorerFirebaseService.KEY_ACTION, "BATTERY")
        // Handling the message starts the notifications service and posts notification 0.
        Robolectric.buildService(CleanerRestorerFirebaseService::class.java, message).create().startCommand(0, 1)

        assertEquals(CleanerNotificationsService::class.java.name, startedService())
        val push = shadowOf(nm).getNotification(0)
        val v = views(push)
        assertEquals(listOf("Battery check", "Apps drain your battery", app.getString(R.string.button_optimize)),
            listOf(R.id.title, R.id.body, R.id.button).map { text(v, it).text.toString() })
        // The BATTERY action leads to the battery booster.
        assertEquals(BatteryBoostActivity::class.java.name, routed(shadowOf(push.contentIntent).savedIntent))
    }

    @Test
    fun newTokenIsPostedWithProjectIdAndTimeZone() {
        // GMT+03:00 must be sent as "+0300", form-encoded as "%2B0300".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        // onNewToken posts through Volley off the test thread.
        Robolectric.buildService(CleanerRestorerFirebaseService::class.java).create().get().onNewToken("tok:1")
        // Waits up to 10 s; !! fails the test if nothing arrives.
        val post = posts.poll(10, TimeUnit.SECONDS)!!
        assertTrue(post, post.startsWith("POST /token/create "))
        // The token's colon is form-encoded as %3A. The body's fields are compared as a set,
        // ignoring order, after any empty field is removed.
        assertEquals(setOf("token=tok%3A1", "timezone=%2B0300", "project_id=YOUR_HYRTT_PROJECT_ID"),
            post.substringAfterLast(' ').split('&').toSet() - "")
    }

    @Test
    fun pushGatesAllowHours8To22AndOneShowPer180MinutesPerType() {
        // at() sets minute 30, so 22:30 is still open while 7:30 and 23:30 are closed.
        for ((hour, open) in listOf(7 to false, 8 to true, 22 to true, 23 to false)) {
            at(hour)
            assertEquals("hour $hour", open, app.canShowByDayInterval(Local.LowMemory))
        }
        val low = Local.LowMemory
        // The first check passes and records the time; a second check at once fails.
        assertTrue(app.canShowByLastShowTime(low))
        assertFalse(app.canShowByLastShowTime(low))
        // Each type keeps its own last-show time.
        assertTrue(app.canShowByLastShowTime(Local.LowBattery))
        // The stored time is set to 181 minutes ago, just past the 180-minute interval, which
        // opens the type again.
        CleanerPreferences.sp.edit().putLong("LAST_NOTIFICATION_TIME_${low.action}", System.currentTimeMillis() - 181 * 60_000L).commit()
        assertTrue(app.canShowByLastShowTime(low))
    }

    @Test
    fun intentActionDataSurvivesTheIntentParcel() {
        fun roundTrip(data: IntentActionData): IntentActionData? {
            // generateExtras writes the data into a fresh intent's extras.
            val intent = Intent().also(data::generateExtras)
            val parcel = Parcel.obtain()
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // Parcelable extras from app classes unmarshal only with the app's class loader.
            val back = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(app.classLoader) } // as the system does for an activity
            parcel.recycle()
            return IntentActionData.parseExtras(back)
        }
        val widget = IntentActionData(Widget.Antihack, false, false, false, true, true)
        // Equality holds for the widget type after the round trip.
        assertEquals(widget, roundTrip(widget))
        val charging = roundTrip(IntentActionData(ChargingTime(3, 80), true, true, false, false, false))!!
        val type = charging.type as ChargingTime
        // For ChargingTime, each field survives one by one.
        assertEquals(listOf(3L, 80, true, true, false), listOf(type.timeMinutes, type.batteryLevel, charging.isFromPush, charging.isLocalPush, charging.isServerPush))
        // An intent with only an action and no extras parses to null.
        assertNull(IntentActionData.parseExtras(Intent(Widget.Memory.action)))
    }

    @Test
    fun parseWidgetKnowsEveryWidgetAction() {
        for (w in listOf(Widget.Memory, Widget.Battery, Widget.Cpu, Widget.Security, Widget.Games, Widget.Antihack, Widget.Main)) {
            // Each widget's action parses back to the same object.
            assertSame(w, NotificationType.parseWidget(w.action))
        }
        // The server message's "BATTERY" action and null are not widget actions.
        assertNull(NotificationType.parseWidget("BATTERY"))
        assertNull(NotificationType.parseWidget(null))
    }
}
