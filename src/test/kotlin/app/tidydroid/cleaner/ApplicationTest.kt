/*
 * Boots the application under Robolectric and checks two things. First, startup leaves its
 * remote-config defaults in the preferences and the ad service. Second, resource ids from the
 * shared R class resolve to the entry names they were generated for.
 */
package app.tidydroid.cleaner

import android.os.Looper
import com.briletix.common.R
import com.briletix.common.util.PreferencesHelper
import com.briletix.common.util.TidyPreferences
import com.dornelia.sellsourcecode.supercleaner.AppClean
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.events_module.settings.EventsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {
    @Test
    fun applicationStartsWithRemoteConfigDefaults() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppClean)
        // Runs the work startup posted to the main looper, so the asserted values are the ones it
        // writes and not what the objects held before.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://postback.tracker.example/", EventsPreferences(app).postbackBaseUrl)
        assertEquals(3L, TidyPreferences.durationSplashScreen)
        assertEquals(1f, PreferencesHelper.animationSpeedWithCache)
        // the interstitial is connected, and the stand-in SDK fills nothing
        assertFalse(AdmobService.getInstance().hasInterstitial())
    }

    @Test
    fun committedIdsResolveToTheirNames() {
        // Each id is mapped back to its entry name; a mismatch means the R class and the packaged
        // resources disagree.
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("activity_main", res.getResourceEntryName(R.layout.activity_main))
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name))
        assertEquals("pulse", res.getResourceEntryName(R.anim.pulse))
        assertEquals("ic_back", res.getResourceEntryName(R.drawable.ic_back))
        assertEquals("tv_toolbar", res.getResourceEntryName(R.id.tv_toolbar))
    }
}
