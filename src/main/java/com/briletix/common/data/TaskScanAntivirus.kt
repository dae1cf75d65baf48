package com.briletix.common.data

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.AsyncTask

import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.model.TaskInfo
import com.briletix.common.util.PreferenceUtils

import java.util.Collections

class TaskScanAntivirus(
    private val context: Context,
    private val onTaskListListener: OnTaskListListener?
) : AsyncTask<Void?, String?, List<TaskInfo>>() {

    interface OnTaskListListener {
        fun onResult(
            lstDangerous: List<TaskInfo>,
            lstVirus: List<TaskInfo>,
            packages: List<ResolveInfo>
        )
    }

    /**
     * Scans only apps with a launcher activity, once each however many they have, and skips system
     * apps. A failure on one app skips only that app, and the result is sorted by title, ignoring
     * case.
     */
    override fun doInBackground(vararg params: Void?): List<TaskInfo> {
        val lstVirus = Constants.VIRUSES
        var list: MutableList<TaskInfo> = ArrayList()
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val packages = context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in packages.distinctBy { it.activityInfo.packageName }) {
            try {
                val appInfo = context.packageManager.getApplicationInfo(
                    resolveInfo.activityInfo.packageName,
                    0
                )
                //Chỉ scan các app không phải app hệ thống.
                if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                    val taskInfo = TaskInfo(context, appInfo)
                    //Lấy danh sách permission nguy hiểm đang được cấp cho app.
                    taskInfo.lstPermissonDangerous =
                        getListPermissionDangerous(context, taskInfo.packageName, true)
                    //Nếu package của app nằm trong danh sách virus thì đánh dấu là virus và lấy toàn bộ permission nguy hiểm app khai báo
                    if (lstVirus.contains(appInfo.packageName)) {
                        // Order matters: the granted list set above is replaced, so a listed virus
                        // reports every dangerous permission it declares, granted or not.
                        taskInfo.setVirusName(Constants.VIRUS_NAME)
                        taskInfo.lstPermissonDangerous =
                            getListPermissionDangerous(context, taskInfo.packageName, false)
                    }
                    list.add(taskInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        list.sortWith { o1: TaskInfo, o2: TaskInfo -> o1.title.compareTo(o2.title, ignoreCase = true) }
        return list
    }

    override fun onPostExecute(list: List<TaskInfo>) {
        super.onPostExecute(list)
        onTaskListListener?.let {
            val lstDangerous = ArrayList<TaskInfo>()
            val lstVirus = ArrayList<TaskInfo>()
            for (info in list) {
                // A virus on the white list is not reported as a virus. It falls through and may
                // still be listed as dangerous. The continue keeps a reported virus out of the
                // dangerous list.
                if (info.getVirusName() != null && info.getVirusName().length > 0) {
                    if (!PreferenceUtils.getListAppWhileVirus().contains(info.packageName)) {
                        lstVirus.add(info)
                        continue
                    }
                }
                if (!info.lstPermissonDangerous.isEmpty()) {
                    lstDangerous.add(info)
                }
            }
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Launcher apps are queried again here, so packages still holds system apps and this
            // app.
            val packages = context.packageManager.queryIntentActivities(intent, 0)

            //Loại bỏ chính app này khỏi các danh sách
            val mLstDangerous = ArrayList<TaskInfo>()
            for (info in lstDangerous) {
                if (info.getPackageName() != context.packageName) {
                    mLstDangerous.add(info)
                }
            }
            lstDangerous.clear()
            lstDangerous.addAll(mLstDangerous)
            val mLstVirus = ArrayList<TaskInfo>()
            for (info in lstVirus) {
                if (info.getPackageName() != context.packageName) {
                    mLstVirus.add(info)
                }
            }
            lstVirus.clear()
            lstVirus.addAll(mLstVirus)
            it.onResult(lstDangerous, lstVirus, packages)
        }
    }

    /**
     * Lấy danh sách permission nguy hiểm của app
     *
     * @param onlyGranted True là chỉ lấy permission đang được cấp, false là duyệt toàn bộ permission được app khai báo
     */
    private fun getListPermissionDangerous(
        mContext: Context,
        appPackage: String,
        onlyGranted: Boolean
    ): List<Config.PERMISSION_DANGEROUS> {
        var lstPermissions: List<String>
        if (onlyGranted) {
            lstPermissions = getGrantedPermissions(mContext, appPackage)
        } else {
            lstPermissions = getAllPermissions(mContext, appPackage)
        }
        val list = ArrayList<Config.PERMISSION_DANGEROUS>()
        //Chỉ duyệt qua những permission nguy hiểm
        for (permission in lstPermissions) {
            // A permission string counts only if it equals an enum constant's name exactly; break
            // adds each requested entry at most once.
            for (permissionDangerous in Config.PERMISSION_DANGEROUS.values()) {
                if (permission == permissionDangerous.name) {
                    list.add(permissionDangerous)
                    break
                }
            }
        }
        return list
    }

    /**
     * Lấy toàn bộ danh sách permission được khai báo của app
     */
    private fun getAllPermissions(context: Context, appPackage: String): List<String> {
        val list: MutableList<String> = ArrayList()
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                appPackage,
                PackageManager.GET_PERMISSIONS
            )
            // requestedPermissions is null when the app declares none, which leaves the list
            // empty.
            packageInfo.requestedPermissions?.let { Collections.addAll(list, *it) }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package yields an empty list.
            e.printStackTrace()
        }
        return list
    }

    /**
     * Lấy danh sách những permission app đang được cấp
     */
    private fun getGrantedPermissions(context: Context, appPackage: String): List<String> {
        val list: MutableList<String> = ArrayList()
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS)
            val requested = packageInfo.requestedPermissions
            if (requested != null) {
                for (i in requested.indices) {
                    val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags
                    // The flags array is read in step with requested, one index per permission.
                    // Any failure returns whatever was collected up to that point.
                    if (requestedPermissionsFlags != null && requestedPermissionsFlags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
                        list.add(requested[i])
                    }
                }
            }
        } catch (e: Exception) {
        }
        return list
    }
}
