/*
 * Builds one TaskInfo for each package that has a launcher activity and marks it checked when the
 * package is in the lock list. The query and label loading run on an io thread, and onFinish is
 * called on the context's main executor. Disposing the returned Disposable stops the delivery.
 */
package com.security.applock.data

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.briletix.common.model.TaskInfo
import com.briletix.common.util.PreferencesHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

object AppLockRepository {

    /**
     * Launchable apps other than this one, sorted by title, checked when locked. Read off the main
     * thread; onFinish runs on it.
     */
    fun fetchInstalledAppList(context: Context?, onFinish: (List<TaskInfo>) -> Unit): Disposable {
        // A null context completes at once with an empty list, on the caller's thread.
        val ctx = context ?: return Single.just(emptyList<TaskInfo>()).subscribe { list -> onFinish(list) }
        return Single.fromCallable {
            val locked = PreferencesHelper.getListAppKidZone()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // distinctBy keeps one entry per package, so an app with two launcher activities
            // appears once. sortedBy compares titles as plain Strings, so "Zed" sorts before
            // "apple".
            ctx.packageManager.queryIntentActivities(launcher, 0)
                .map { it.activityInfo.applicationInfo }
                .distinctBy { it.packageName }
                .filter { it.packageName != ctx.packageName }
                .map { ai -> TaskInfo(ctx, ai).apply { isChecked = ai.packageName in locked } }
                .sortedBy { it.title }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(ctx)))
            .subscribe { list -> onFinish(list) }
    }
}
