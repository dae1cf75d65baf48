/*
 * Collects every file under the storage root whose name ends in .apk and passes them to the
 * listener as children carrying this icon and each file's size and path.
 */
package io.github.galmelia.cleaner.notifications.manager.file

import android.graphics.drawable.Drawable
import android.os.AsyncTask
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import java.io.File

class ScanApkFiles(private val icon: Drawable?, private val listener: OnFinishScanListener)
    : AsyncTask<Void, String, List<ChildItem>?>() {


    override fun doInBackground(vararg params: Void?): List<ChildItem>? {
        // The match is case-sensitive, so a name ending in .APK is left out; each visited path is
        // published as progress.
        return FileManager.getFilesWithFilter(
                File(FileManager.ROOT_DIRECTORY_PATH),
                { it.name.endsWith(".apk") }
        ) {
            publishProgress(it)
        }
                .map {
                    ChildItem(
                            it.name,
                            it.name,
                            icon,
                            it.length(),
                            0,
                            it.path, null,
                            false
                    )
                }
    }


    override fun onPostExecute(result: List<ChildItem>?) {
        listener.onScanCompleted(result)
    }
}
