/*
 * Static helpers for activities and installed apps: hiding the keyboard, reading the status bar
 * height and making it transparent, formatting sizes, and filtering task lists against this app
 * and the lock list. Each method is JvmStatic, so Java code calls Toolbox.method directly.
 */
package com.briletix.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import com.briletix.common.App
import com.briletix.common.model.TaskInfo
import io.github.galmelia.cleaner.notifications.extensions.getTextFromSize

object Toolbox {

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        if (activity == null) return
        // When no view has focus, the decor view's window token is used, so the keyboard can still
        // be hidden.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getTextFromSize(size: Long): String = size.getTextFromSize(false)

    /**
     * The platform's status_bar_height, or 0 when there is none.
     */
    @JvmStatic
    fun getHeightStatusBar(activity: Activity?): Int {
        val res = activity?.resources ?: return 0
        // A lookup by name returns 0 when no such resource exists, which is why the next line
        // checks id > 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * Transparent status bar with the content laid out behind it.
     */
    @JvmStatic
    fun setStatusBarHomeTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        // With decor fitting turned off, content is laid out under the status bar, so the
        // transparent color shows the content behind it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Drops this app and the locked apps, which must never be killed.
     */
    @JvmStatic
    fun getLstTaskFillterIgnore(list: List<TaskInfo>): List<TaskInfo> {
        // checkLockedItem reads the lock list again for each item, so a list of n apps reads
        // preferences n times.
        val context = App.instace.context
        return list.filter { it.packageName != context.packageName && !checkLockedItem(context, it.packageName) }
    }

    @JvmStatic
    fun isUserApp(info: ApplicationInfo): Boolean = info.flags and ApplicationInfo.FLAG_SYSTEM == 0

    @JvmStatic
    fun checkLockedItem(context: Context, packageName: String): Boolean =
        packageName in PreferencesHelper.getListAppKidZone()

    /**
     * Throws when the package is not installed.
     */
    @JvmStatic
    fun getdNameApplication(context: Context, pkg: String): String {
        val pm = context.packageManager
        return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
    }

    /**
     * Throws when the package is not installed.
     */
    @JvmStatic
    fun getdIconApplication(context: Context, pkg: String): Drawable = context.packageManager.getApplicationIcon(pkg)
}
