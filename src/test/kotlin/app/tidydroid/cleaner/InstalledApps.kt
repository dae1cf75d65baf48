package app.tidydroid.cleaner

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.briletix.common.R
import com.dornelia.sellsourcecode.supercleaner.screen.result.ResultActivity
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.net.InetSocketAddress
import java.time.Duration

/** Installs an app with an icon (Robolectric has none for it otherwise) and [activities] launcher activities; [perms] maps each requested permission to whether it is granted. */
fun installApp(pkg: String, label: CharSequence, flags: Int = 0, launcher: Boolean = true, perms: Map<String, Boolean> = emptyMap(), activities: Int = 1) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().also { it.packageName = pkg; it.nonLocalizedLabel = label; it.flags = flags }
        if (perms.isNotEmpty()) {
            requestedPermissions = perms.keys.toTypedArray()
            requestedPermissionsFlags = perms.values.map { if (it) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0 }.toIntArray()
        }
    })
    pm.setApplicationIcon(pkg, ColorDrawable(Color.RED))
    if (launcher) repeat(activities) { n ->
        val cn = ComponentName(pkg, "$pkg.Main" + if (n > 0) n else "")
        pm.addActivityIfNotPresent(cn)
        pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}

/**
 * Windows count as shown (Robolectric marks them so only on request), so Lottie plays; AsyncTasks
 * and Lottie's loading run in line, and only the looper sets the pace.
 */
fun runLikeAPhone() {
    System.setProperty("robolectric.areWindowsMarkedVisible", "true")
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
    LottieTask.EXECUTOR = java.util.concurrent.Executor(Runnable::run)
}

private val lottieExecutor = LottieTask.EXECUTOR

fun endRun() {
    System.clearProperty("robolectric.areWindowsMarkedVisible")
    LottieTask.EXECUTOR = lottieExecutor
    ResultActivity.onStartResultCallback = null
}

/** Lets [seconds] pass on the main looper, a frame (16 ms) at a time, as a phone's clock would. */
fun idle(seconds: Long = 10) = repeat((seconds * 1000 / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

/** Idles the main looper until [done], while real threads (timers, IO, Volley) hand work back to it; [seconds] at most. */
fun idleUntil(seconds: Long, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
}

/** A server on this machine: each request goes into [into] as [record] gives it, and gets 200 with no body. */
fun localServer(into: MutableCollection<String>, record: (HttpExchange) -> String): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { into.add(record(it)); it.sendResponseHeaders(200, -1); it.close() }
        start()
    }

/** The rows a RecyclerView lays out on a 720x1280 screen. */
fun rows(rv: RecyclerView): List<View> {
    rv.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY))
    rv.layout(0, 0, 720, 1280)
    return (0 until rv.childCount).map(rv::getChildAt)
}

/** Base of screen tests: [runLikeAPhone], with frames drawn only as [idle] moves the clock on, so endless animations can't hold it up. */
abstract class PhoneRun {
    protected val app: Application = RuntimeEnvironment.getApplication()

    @Before fun startRun() { runLikeAPhone(); ShadowChoreographer.setPaused(true) }

    @After fun stopRun() = endRun()
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The screen [from] started last is the result screen, and it shows the function's result [text]. */
fun assertResultScreen(from: Activity, text: String) {
    val next = shadowOf(from).nextStartedActivity
    assertEquals(ResultActivity::class.java.name, next.component?.className)
    val result = Robolectric.buildActivity(ResultActivity::class.java, next).setup().get()
    assertEquals(text, result.text(R.id.tv_title))
}
