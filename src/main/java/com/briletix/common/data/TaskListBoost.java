/*
 * Builds, in the background, a list of user-installed apps that were recently seen in usage stats,
 * excluding this app, and delivers it on the main thread to an optional listener. Each entry
 * starts checked unless Toolbox reports its package as locked, which lets a later kill pass skip
 * locked apps.
 */
package com.briletix.common.data;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.briletix.common.App;
import com.briletix.common.model.TaskInfo;
import com.briletix.common.util.Toolbox;

import java.util.ArrayList;
import java.util.List;

public class TaskListBoost extends AsyncTask<Void, TaskInfo, List<TaskInfo>> {
    private PackageManager mPackageManager;
    private Context mContext;

    private OnTaskListListener mOnTaskListListener;

    public interface OnTaskListListener {
        void OnResult(List<TaskInfo> lstTaskInfo);
    }

    /**
     * The context comes from the App singleton, so only a listener is needed; the listener may be
     * null.
     */
    public TaskListBoost(OnTaskListListener onTaskListListener) {
        mContext = App.getInstace().getContext();
        mOnTaskListListener = onTaskListListener;
        mPackageManager = mContext.getPackageManager();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected List<TaskInfo> doInBackground(Void... params) {
        List<TaskInfo> lstAppInfo = new ArrayList<>();
        List<UsageStats> infoList;
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        final long endTime = System.currentTimeMillis();
        // Apps used during the last minute
        final long beginTime = endTime - 60000L;
        // Querying usage stats needs usage access; without it the list comes back empty and so
        // does the result.
        infoList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);

        final int statCount = infoList.size();
        for (int i = 0; i < statCount; i++) {
            UsageStats usageStats = infoList.get(i);
            try {
                // A null package manager stops the whole loop, not just the current entry.
                if (mPackageManager == null) {
                    break;
                }
                PackageInfo packageInfo = mPackageManager.getPackageInfo(usageStats.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                    // The check uses contains, so this app and any package whose name contains
                    // this app's package name are both left out.
                    if (applicationInfo != null && !packageInfo.packageName.contains(this.mContext.getPackageName())) {
                        if (Toolbox.isUserApp(applicationInfo)) {
                            TaskInfo mTaskInfo = new TaskInfo(this.mContext, applicationInfo);
                            // Locked apps are listed but unchecked, so a kill pass that only acts
                            // on checked entries leaves them running.
                            mTaskInfo.setChecked(!Toolbox.checkLockedItem(mContext, packageInfo.packageName));
                            lstAppInfo.add(mTaskInfo);
                        }
                    }

                }
            } catch (Exception e) {
            }
        }

        return lstAppInfo;
    }



    /**
     * Runs on the main thread after doInBackground and passes the list only when a listener was
     * given.
     */
    @Override
    protected void onPostExecute(List<TaskInfo> result) {
        super.onPostExecute(result);
        if (mOnTaskListListener != null) {
            mOnTaskListListener.OnResult(result);
        }
    }
}
