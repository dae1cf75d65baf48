/*
 * Runs in the background and asks the system to kill background processes for the chosen apps in a
 * task list. The list is first passed through Toolbox.getLstTaskFillterIgnore, and only entries
 * still marked checked are killed.
 */
package com.briletix.common.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.briletix.common.model.TaskInfo;
import com.briletix.common.util.Toolbox;

import java.util.List;

public class KillAppProgress extends AsyncTask<Void,Void,Void>{
    private List<TaskInfo> lstAppKill;
    private ActivityManager mActivityManager;
    public KillAppProgress(Context context, List<TaskInfo> listInfo ){
        lstAppKill = listInfo;
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // An entry is skipped if the ignore filter drops it or if it is unchecked, even when it is
        // in the given list.
        for ( TaskInfo info : Toolbox.getLstTaskFillterIgnore(lstAppKill)) {
            if (info.isChecked()) {
                mActivityManager.killBackgroundProcesses(info.getAppinfo().packageName);
            }
        }
        return null;
    }

}
