/*
 * Wraps an ApplicationInfo with its package name and label, both read once in the constructor,
 * plus mutable state that screens fill in later: a checked flag, a virus name and a list of
 * dangerous permissions. Loading the label is a PackageManager lookup per object, so building many
 * of them costs time; the installed-app fetch in AppLockRepository builds them on an io thread.
 */
package com.briletix.common.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.briletix.common.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed app as listed by the boost, antivirus and lock screens. Java, so Kotlin can use
 * both the getters and the property forms.
 */
public class TaskInfo {
    private final ApplicationInfo appinfo;
    private final String packageName;
    private final String title;
    private boolean checked;
    private String virusName;
    /**
     * Starts as an empty list. The setter replaces the reference, so a caller still holding the
     * old list won't see later changes.
     */
    private List<Config.PERMISSION_DANGEROUS> lstPermissonDangerous = new ArrayList<>();

    public TaskInfo(Context context, ApplicationInfo appinfo) {
        this.appinfo = appinfo;
        this.packageName = appinfo.packageName;
        // loadLabel returns the app's label, or the package name when the app sets none, so title
        // is never null here.
        this.title = appinfo.loadLabel(context.getPackageManager()).toString();
    }

    public ApplicationInfo getAppinfo() {
        return appinfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public List<Config.PERMISSION_DANGEROUS> getLstPermissonDangerous() {
        return lstPermissonDangerous;
    }

    public void setLstPermissonDangerous(List<Config.PERMISSION_DANGEROUS> lstPermissonDangerous) {
        this.lstPermissonDangerous = lstPermissonDangerous;
    }
}
