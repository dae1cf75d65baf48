/*
 * Lists every file in the downloads folder and its subfolders and reports them to the listener
 * when done, with this icon and each file's size and path.
 */
package io.github.galmelia.cleaner.notifications.manager.file

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import java.io.File

@SuppressLint("StaticFieldLeak")
class ScanDownLoadFiles(
        private val icon: Drawable?,
        private val listener: OnFinishScanListener
) : AsyncTask<Void, String, List<ChildItem>>() {

    /**
     * Runs on the main thread after doInBackground, so the listener's next step is started from
     * there.
     */
    override fun onPostExecute(result: List<ChildItem>?) {
        listener.onScanCompleted(result)
    }

    /**
     * The filter accepts everything, so all files are kept while folders are only descended into.
     * An unreadable downloads folder gives an empty list, not null.
     */
    override fun doInBackground(vararg params: Void?): List<ChildItem>? =
            FileManager.getFilesWithFilter(
                    File(FileManager.DOWNLOADS_DIRECTORY_PATH),
                    { true }
            ) {
                publishProgress(it)
            }
                    .map {
                        ChildItem(
                                it.name,
                                it.name,
                                icon,
                                it.length(),
                                2,
                                it.path, null,
                                false
                        )
                    }

}
