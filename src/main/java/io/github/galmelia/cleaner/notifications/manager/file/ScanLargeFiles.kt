/*
 * Finds files of at least 10 MiB anywhere under the storage root and hands them to the listener as
 * children with this icon, size and path.
 */
package io.github.galmelia.cleaner.notifications.manager.file

import android.graphics.drawable.Drawable
import android.os.AsyncTask
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import java.io.File

class ScanLargeFiles(
        private val icon: Drawable?,
        private val listener: OnFinishScanListener
) : AsyncTask<Void, String, List<ChildItem>?>() {

    override fun doInBackground(vararg params: Void?): List<ChildItem>? {
        // Integer division truncates: 10,485,760 bytes gives 10 and is kept, while 10,485,759
        // bytes gives 9 and is dropped.
        return FileManager.getFilesWithFilter(
                File(FileManager.ROOT_DIRECTORY_PATH),
                { it.length() / 1024 / 1024 >= 10 }
        ) {
            publishProgress(it)
        }
                .map {
                    ChildItem(
                            it.name,
                            it.name,
                            icon,
                            it.length(),
                            3,
                            it.path, null,
                            false
                    )
                }
    }

    /**
     * Runs on the main thread, where FileManager's chain continues with the APK scan.
     */
    override fun onPostExecute(result: List<ChildItem>?) {
        listener.onScanCompleted(result)
    }
}
