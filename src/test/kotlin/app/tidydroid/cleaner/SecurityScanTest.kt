/*
 * Robolectric tests of the antivirus scan. The first drives AntivirusActivity over two installed
 * apps, one reported as a virus and one as dangerous, and follows their uninstalls through to the
 * safe result. The second calls TaskScanAntivirus directly and checks which installed apps end up
 * in its virus list and which in its dangerous list. The uninstall helper plays the system
 * uninstaller: it checks the intent a tapped row starts, deletes the package, and only then
 * returns RESULT_OK, so the screen sees the app already gone.
 */
package app.tidydroid.cleaner

import android.Manifest.permission.CAMERA
import android.Manifest.permission.INTERNET
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.Config.PERMISSION_DANGEROUS
import com.briletix.common.R
import com.briletix.common.data.TaskScanAntivirus
import com.briletix.common.model.TaskInfo
import com.dornelia.sellsourcecode.supercleaner.screen.antivirus.AntivirusActivity
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecurityScanTest : PhoneRun() {
    /** Taps the row: the system uninstaller is asked for the app; it removes it and answers OK. */
    private fun uninstall(activity: Activity, row: android.view.View, pkg: String) {
        row.performClick()
        // Takes the launch the tap made; the two checks pin it to the uninstall action with a
        // package: URI for this app.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, started.intent.action)
        assertEquals("package:$pkg", started.intent.dataString)
        // The package is deleted before the result is delivered, so when the activity handles
        // RESULT_OK the app is already gone, as after a real uninstall.
        shadowOf(app.packageManager).deletePackage(pkg)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle(1)
    }

    @Test
    fun scanShowsVirusInRedAndDangerousAppWithItsPermissionDropsUninstalledRowsAndOpensResult() {
        // Whale is reported as a virus though it asks for no permission, so its virus status does
        // not come from permissions.
        installApp("com.whale.booster", "Whale")
        installApp("com.example.cam", "Cam", perms = mapOf(CAMERA to true), activities = 2) // listed once
        // Set before the screen opens, so the end of the test can check that removing the last
        // flagged app clears it.
        CleanerPreferences.needBoostSecurity = true
        val activity = Robolectric.buildActivity(AntivirusActivity::class.java).setup().get()
        idle()
        val rv = activity.findViewById<RecyclerView>(R.id.rcv_app)
        val list = rows(rv)
        // There is one row per app, although Cam has two launcher activities, and Whale's virus
        // row comes first.
        assertEquals(listOf("Whale", "Cam"), list.map { it.text(R.id.tv_appname) })
        val red = ContextCompat.getColor(app, R.color.color_red)
        assertEquals(red, list[0].findViewById<TextView>(R.id.tv_appname).currentTextColor)
        assertEquals("Virus application", list[0].text(R.id.tv_permissions))
        assertNotEquals(red, list[1].findViewById<TextView>(R.id.tv_appname).currentTextColor)
        assertEquals("Use camera", list[1].text(R.id.tv_permissions))

        uninstall(activity, list[1], "com.example.cam")
        assertEquals(listOf("Whale"), rows(rv).map { it.text(R.id.tv_appname) })
        activity.click(R.id.button) // skip all
        idle()
        assertEquals("Not all dangerous apps have been removed", activity.text(R.id.progressTextView))
        // the red resolving animation made way for the results
        assertNotEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.resultProgressLottieViewRed).visibility)
        // Removing the last flagged app from the result list turns the screen to the safe result.
        uninstall(activity, rows(rv)[0], "com.whale.booster")
        assertFalse(CleanerPreferences.needBoostSecurity)
        assertResultScreen(activity, "Your phone is safe")
    }

    @Test
    fun scanTellsVirusesFromDangerousAppsAndLeavesOutSystemOwnUnlaunchableAndKeptOnes() {
        installApp("com.whale.booster", "Whale", perms = mapOf(CAMERA to false))
        // This app is saved below in the keep set, so it is not reported as a virus; it shows up
        // among the dangerous apps through its granted RECORD_AUDIO.
        installApp("com.video.cleaner", "Kept", perms = mapOf(RECORD_AUDIO to true))
        // Left out as a system app, though it holds a granted CAMERA.
        installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, perms = mapOf(CAMERA to true))
        // Left out for having no launcher activity, despite its granted CAMERA.
        installApp("com.example.service", "Service", launcher = false, perms = mapOf(CAMERA to true))
        // Plain is in neither list: INTERNET is not a dangerous permission, and CAMERA is
        // requested but not granted.
        installApp("com.example.plain", "Plain", perms = mapOf(INTERNET to true, CAMERA to false))
        // The app under test gets a granted CAMERA too, yet it is in neither list, so the scan
        // skips its own package.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            requestedPermissions = arrayOf(CAMERA); requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        }
        // commit writes synchronously, so the keep set is in place before the scan reads it.
        app.getSharedPreferences("preference_utils", 0).edit().putStringSet("listAppWhileVirus", setOf("com.video.cleaner")).commit()
        var found = emptyList<List<TaskInfo>>()
        TaskScanAntivirus(app, object : TaskScanAntivirus.OnTaskListListener {
            override fun onResult(lstDangerous: List<TaskInfo>, lstVirus: List<TaskInfo>, packages: List<ResolveInfo>) {
                found = listOf(lstVirus, lstDangerous)
            }
        }).execute()
        idle(1)
        // a listed virus shows every dangerous permission it asks for; a kept one counts by those granted
        assertEquals(listOf(mapOf("com.whale.booster" to listOf(PERMISSION_DANGEROUS.CAMERA)),
            mapOf("com.video.cleaner" to listOf(PERMISSION_DANGEROUS.RECORD_AUDIO))),
            found.map { l -> l.associate { it.packageName to it.lstPermissonDangerous } })
    }
}
