/*
 * Drives the junk-file cleaner with real files. Each test writes sized files under the directories
 * FileManager scans, runs the scan, and checks the cards, list rows, check boxes, totals and where
 * cleaning leads. setUp makes AsyncTask scans and Lottie loads run inline and empties both scan
 * directories, so a scan sees only the files the current test wrote. tearDown puts back Lottie's
 * shared executor. The private helpers find rows by their name text and tick their boxes, idling
 * the main looper after each click so the next assertion reads the updated total. CacheStats gives
 * apps a fixed cache for the one test that needs it.
 */
package app.tidydroid.cleaner

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieTask
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.util.PreferencesHelper
import com.dornelia.sellsourcecode.supercleaner.screen.junkfile.JunkFileActivity
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.dornelia.sellsourcecode.supercleaner.screen.result.ResultActivity
import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.manager.file.FileManager
import io.github.galmelia.cleaner.notifications.manager.file.model.GroupItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStorageStatsManager
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executor

/** Every app holds 200 KB of cache (Robolectric answers this query for no app). */
@Implements(StorageStatsManager::class)
class CacheStats : ShadowStorageStatsManager() {
    /**
     * Ignores both arguments and returns a new StorageStats with 200_000 cache bytes, so every
     * queried app reports the same cache. The large-files test adds that amount once to its
     * expected total.
     */
    @Implementation fun queryStatsForUid(uuid: UUID?, uid: Int) = StorageStats().apply { cacheBytes = 200_000 }
}

/**
 * Every test uses a 360x800 dp screen. rows() finds only the rows the list has laid out as
 * children, so the screen height bounds which rows the helpers can reach.
 */
@RunWith(RobolectricTestRunner::class)
@RConfig(qualifiers = "w360dp-h800dp")
class JunkCleanTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks for the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * LottieTask.EXECUTOR is a static field shared across tests. It is saved when the test
     * instance is created so tearDown can restore it after setUp replaces it.
     */
    private val lottieExecutor = LottieTask.EXECUTOR
    // FileManager reads the storage paths once per process: the files go where it looks
    private val downloads get() = File(FileManager.DOWNLOADS_DIRECTORY_PATH)
    /**
     * Large files and APKs are looked for under this root; the tests write into it and setUp
     * empties it.
     */
    private val root get() = File(FileManager.ROOT_DIRECTORY_PATH)

    /**
     * Both directories are deleted and re-created empty before each test, so file counts and sizes
     * start at zero.
     */
    @Before fun setUp() {
        // the scans (AsyncTask) and the Lottie loads run in line; their results still come through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        LottieTask.EXECUTOR = Executor { it.run() }
        listOf(downloads, root).forEach { it.deleteRecursively(); it.mkdirs() }
    }

    @After fun tearDown() {
        LottieTask.EXECUTOR = lottieExecutor
        ResultActivity.onStartResultCallback = null // its java.util.Timer may still fire
    }

    /**
     * Creates the parent directories, then sets the file's length to size bytes without writing
     * data. The File is returned so tests can later check whether it still exists.
     */
    private fun file(dir: File, name: String, size: Long) =
        File(dir, name).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(size) } }

    // Robolectric's window manager never tells the window it is shown (ViewRootImpl.mAppVisible stays
    // false), so no view counts as visible and Lottie never plays: tell it, as a phone's does
    private fun scanned(intent: Intent = Intent(app, JunkFileActivity::class.java)): JunkFileActivity =
        Robolectric.buildActivity(JunkFileActivity::class.java, intent).setup().get().also {
            // The decor view's parent is the window's root. Calling its
            // dispatchAppVisibility(true) by reflection marks the window shown, so views count as
            // visible and Lottie's animations can play.
            ReflectionHelpers.callInstanceMethod<Any>(it.window.decorView.parent, "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
            // Ten seconds of looper time let the scan's results reach the screen and its progress
            // animation run through before the caller reads any view.
            looper.idleFor(Duration.ofSeconds(10))
        }

    /**
     * Only the rows the list currently holds as child views, top to bottom.
     */
    private fun rows(a: JunkFileActivity): List<View> = a.binding.recyclerView.let { l -> (0 until l.childCount).map(l::getChildAt) }
    /**
     * A row matches by its item name (tvName) or its group header name (item_header_name). first()
     * throws NoSuchElementException when no row shows that name.
     */
    private fun row(a: JunkFileActivity, name: String) = rows(a).first { r ->
        listOf(R.id.tvName, R.id.item_header_name).any { r.findViewById<TextView>(it)?.text == name } }
    /**
     * Item rows hold ckItem and header rows hold ckHeader, so one lookup serves both kinds.
     */
    private fun box(a: JunkFileActivity, name: String) =
        row(a, name).let { it.findViewById<CheckBox>(R.id.ckItem) ?: it.findViewById(R.id.ckHeader) }
    /**
     * Idling after the click lets the posted list update and the new total reach the views before
     * the next assertion.
     */
    private fun click(a: JunkFileActivity, name: String) { box(a, name).performClick(); looper.idle() }
    /**
     * The selected total. For example, 524_288 + 10_485_760 = 11_010_048 bytes reads "10.5 MB", so
     * sizes are divided by 1024.
     */
    private fun total(a: JunkFileActivity) = a.findViewById<TextView>(R.id.resultTitle).text.toString()
    private fun title(res: Int) = app.getString(res)

    /**
     * Follows the whole path from the home banner: scan, selection, clean, result screen, and the
     * banner after the clean.
     */
    @Test
    fun junkFromHomeBannerIsCleanedAndBannerShowsFreedBytes() {
        // a phone has its primary volume, and the user allows "All files access"
        ShadowEnvironment.addExternalDir("emulated0")
        // Both the manifest permission and the app-op mode are set to allowed for all-files
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // a and b together are 524_288 bytes, shown as "512 KB" on the downloads card.
        val a = file(downloads, "a.txt", 300_000)
        val b = file(downloads, "b.pdf", 224_288)
        // Exactly 10 MiB, so it falls in the large-files group.
        val big = file(root, "Movies/big.mp4", 10L shl 20)
        // Neither a download nor large, so it must never be listed and must survive the clean.
        val kept = file(root, "Documents/note.txt", 1000)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        looper.idle()
        // Drops activities started while the home screen set up, so the next started activity is
        // the one the banner click starts.
        shadowOf(main).clearNextStartedActivities()
        val bannerButton = main.findViewById<ImageView>(R.id.bannerButton)
        // Before the clean, the banner button is built from the red drawable; the last assertion
        // expects the green one.
        assertEquals(R.drawable.home_banner_red_button_2, shadowOf(bannerButton.drawable).createdFromResId)
        main.findViewById<View>(R.id.home_banner).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(JunkFileActivity::class.java.name, open.component!!.className)

        // The scan runs in the activity opened by the banner's intent, with that intent's extras.
        val junk = scanned(open)
        val f = junk.binding.feature
        // The second card holds the downloads (512 KB) and the third the large file (10 MB).
        // Nothing written here falls in the first or fourth card, so they read "0.0 MB".
        assertEquals(listOf("0.0 MB", "512 KB", "10 MB", "0.0 MB"),
            listOf(f.firstCountText, f.secondCountText, f.thirdCountText, f.forthCountText).map { it.text.toString() })
        // The first press opens the list of found files rather than deleting anything.
        junk.binding.button.boost.performClick()
        looper.idle()
        // Names are sorted because row order is not asserted; note.txt is absent from the list.
        assertEquals(listOf("a.txt", "b.pdf", "big.mp4"),
            rows(junk).mapNotNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() }.sorted())
        // Ticking the downloads header ticks both of its items.
        click(junk, title(CleanerApplication.instance.downloadedFilesStringRes))
        assertTrue(box(junk, "a.txt").isChecked && box(junk, "b.pdf").isChecked)
        click(junk, "big.mp4")
        // 524_288 + 10_485_760 bytes is exactly 10.5 MiB.
        assertEquals("10.5 MB", total(junk))

        // With items ticked, the second press deletes them.
        junk.binding.button.boost.performClick()
        looper.idleFor(Duration.ofSeconds(10))
        // the files are deleted on Dispatchers.IO (a real thread), which then hands back to the main looper
        var next: Intent? = null
        // next stays null until the deletion has finished and the screen has started the result
        // screen.
        idleUntil(20) { next = shadowOf(junk).nextStartedActivity; next != null }
        assertEquals(ResultActivity::class.java.name, next!!.component!!.className)
        // This extra tells the result screen which function it reports; here it is the memory
        // cleaner.
        assertEquals(Config.FUNCTION.MEMORY.id, next.getIntExtra("data open result screen", -1))
        // The result screen's toolbar and headline come from the MEMORY entry's string resources.
        val result = Robolectric.buildActivity(ResultActivity::class.java, next).setup().get()
        assertEquals(title(Config.FUNCTION.MEMORY.title), result.findViewById<TextView>(R.id.tv_toolbar).text)
        assertEquals(title(Config.FUNCTION.MEMORY.titleResult), result.findViewById<TextView>(R.id.tv_title).text)
        // All three ticked files are gone, and the file that was never listed is kept.
        assertFalse(a.exists() || b.exists() || big.exists())
        assertTrue(kept.exists())

        // The home screen, still alive, now reports the freed amount and shows the green button.
        val line = main.findViewById<TextView>(R.id.tv_second_line).text.toString()
        assertEquals("10.5 MB " + title(R.string.deleted), line)
        assertEquals(R.drawable.home_banner_green_button_2, shadowOf(bannerButton.drawable).createdFromResId)
    }

    /**
     * x.log is 1 MiB and y.log is 2 MiB, so the total reads 0.0, 1, 2 or 3 MB depending on which
     * are ticked.
     */
    @Test
    fun headerAndItemChecksAgreeAndTotalFollowsThem() {
        file(downloads, "x.log", 1L shl 20)
        file(downloads, "y.log", 2L shl 20)
        val junk = scanned()
        junk.binding.button.boost.performClick()
        looper.idle()
        val header = title(CleanerApplication.instance.downloadedFilesStringRes)
        // Pairs the ticks of the header, x.log and y.log with the total text.
        fun state() = listOf(header, "x.log", "y.log").map { box(junk, it).isChecked } to total(junk)
        assertEquals(listOf(false, false, false) to "0.0 MB", state())
        click(junk, "x.log")
        // Ticking one item leaves the header unticked.
        assertEquals(listOf(false, true, false) to "1 MB", state())
        click(junk, "y.log")
        // Ticking the last item ticks the header too.
        assertEquals(listOf(true, true, true) to "3 MB", state())
        click(junk, header)
        // Unticking the header unticks every item.
        assertEquals(listOf(false, false, false) to "0.0 MB", state())
        click(junk, header)
        click(junk, "x.log")
        // The header click ticks both items (3 MB); unticking x.log then unticks the header and
        // leaves y.log's 2 MB.
        assertEquals(listOf(false, false, true) to "2 MB", state())
    }

    /**
     * Runs the scan directly, with CacheStats giving installed apps a cache.
     */
    @Test
    @RConfig(shadows = [CacheStats::class])
    fun largeFilesAreTenMegabytesAndMoreAnywhereOnStorage() {
        installApp("com.example.two", "Two", activities = 2) // its cache is one app's, once
        // Exactly 10 MiB counts as large; one byte less does not.
        file(root, "Movies/ten.mkv", 10L shl 20)
        file(root, "Movies/almost.mkv", (10L shl 20) - 1)
        // A 20 MiB file two folders down, found by the scan of the whole root.
        file(root, "Backup/deep/old.zip", 20L shl 20)
        // A 1000-byte .apk lands in group 3 even though it is far below 10 MiB.
        file(root, "app.apk", 1000)
        var groups: List<GroupItem>? = null
        // The callback reads FileManager.groupItems once the scan finishes. With AsyncTask running
        // inline, idling the looper delivers it.
        FileManager.startScan(app) { groups = FileManager.groupItems }
        looper.idle()
        val byType = groups!!.associate { g -> g.type to g.items.map { it.applicationName }.sorted() }
        // Only groups 0, 2 and 3 appear. Group 0 holds the app with a cache, and almost.mkv is in
        // no group.
        assertEquals(mapOf(0 to listOf("Two"), 2 to listOf("old.zip", "ten.mkv"), 3 to listOf("app.apk")), byType)
        // 20 MiB + 10 MiB + 1000 bytes of files, plus one app's 200_000 cache bytes; almost.mkv
        // adds nothing.
        assertEquals((30L shl 20) + 1000 + 200_000, FileManager.totalJunkFiles)
    }

    /**
     * With no files written, the scan finds nothing.
     */
    @Test
    fun noJunkSaysSoAndCleanGoesStraightToResult() {
        looper.idle()
        PreferencesHelper.setAnimationSpeedWithoutCache(5f) // as remote config may set it: frames skip whole percents
        val junk = scanned()
        // Even at speed 5, the progress text ends on the APK section's title, so the last section
        // was shown.
        assertEquals(title(R.string.junk_section_apk_files), junk.text(R.id.progressTextView)) // the last section had its turn
        assertTrue(junk.binding.tvNoJunk.isShown)
        // Zero groups, so the list has nothing to show.
        assertEquals(0, junk.binding.recyclerView.expandableListAdapter.groupCount)
        // Back asks first; "continue" stays
        junk.onBackPressed()
        looper.idle()
        // single() requires exactly one dialog fragment.
        val ask = junk.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // greenButton is the "continue" choice: the screen stays open and the dialog goes away.
        ask.dialog!!.findViewById<View>(R.id.greenButton).performClick()
        looper.idle()
        assertFalse(junk.isFinishing || ask.isAdded)
        // rebuilt while asking (e.g. turned): the dialog's texts and buttons live only in memory, so it closes
        val turned = Robolectric.buildActivity(JunkFileActivity::class.java).setup()
        turned.get().onBackPressed()
        looper.idle()
        turned.recreate()
        looper.idle()
        // After recreation, no dialog fragment is left.
        assertTrue(turned.get().supportFragmentManager.fragments.none { it is DialogFragment })
        // With nothing found, the clean opens the result screen directly.
        junk.binding.button.boost.performClick()
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(ResultActivity::class.java.name, shadowOf(junk).nextStartedActivity.component!!.className)
        // The no-junk text stays shown after the clean.
        assertTrue(junk.binding.tvNoJunk.isShown)
    }
}
