/*
 * A storage banner that inflates its own layout and, on each updateState call, fills in text,
 * images and a spinner. The figures come from StatFs readings of the root directory plus the
 * external storage directory, summed together. When BaseActivity reports junk files, the banner
 * shows the used bytes and the used percentage in red. Otherwise it shows a byte count parsed from
 * the MEMORY function description as freed space, in white, with its share of total capacity. The
 * constructors inflate the layout before updateState can look up its child views.
 */
package com.briletix.common.widget;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briletix.common.Config;
import com.briletix.common.R;
import com.briletix.common.base.BaseActivity;
import com.briletix.common.util.Toolbox;

import java.io.File;

public class HomeBanner extends RelativeLayout {
    private Context mContext;

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to the banner, so
        // findViewById in updateState finds them.
        LayoutInflater.from(mContext).inflate(R.layout.view_home_banner, this);
    }

    /**
     * Divides increaseMem by the combined capacity of both volumes as doubles, then truncates to a
     * whole percent. For example, 500,000,000 bytes against 64,000,000,000 total is 0.78, which is
     * returned as 0.
     */
    public long getIncreasePercentage(long increaseMem) {
        StatFs internalStatFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalSize = internalStatFs.getTotalBytes() + externalStatFs.getTotalBytes();
        return (long) (((double) increaseMem / totalSize) * 100);
    }

    public long getUsingMemoryPercentage() {
        StatFs internalStatFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalSize = internalStatFs.getTotalBytes() + externalStatFs.getTotalBytes();
        // Used space is counted per volume as total minus available bytes, then summed, so it is
        // measured on the same two volumes as totalSize.
        long usedSize = (internalStatFs.getTotalBytes() - internalStatFs.getAvailableBytes()) + (externalStatFs.getTotalBytes() - externalStatFs.getAvailableBytes());
        // The cast truncates, so 31,500,000,000 used of 64,000,000,000 gives 49.2 and returns 49.
        return (long) (((double) usedSize / totalSize)  * 100);
    }

    public long getUsingMemory() {
        long internalUsingMemory = getUsingMemory(Environment.getRootDirectory());
        long externalUsingMemory = getUsingMemory(Environment.getExternalStorageDirectory());
        return internalUsingMemory + externalUsingMemory;
    }

    /**
     * Returns the used bytes of the volume holding directoryPath, measured against available bytes
     * rather than free bytes.
     */
    public long getUsingMemory(File directoryPath) {
        StatFs statFs = new StatFs(directoryPath.getAbsolutePath());
        long totalSize = statFs.getTotalBytes();
        long freeSize = statFs.getAvailableBytes();
        return totalSize - freeSize;
    }

    public void updateState() {
        // This single flag chooses both the text content and the red or green drawables below.
        boolean isRed = BaseActivity.Companion.hasJunkFiles();
        ImageView bannerButton = findViewById(R.id.bannerButton);
        ImageView bannerProgress = findViewById(R.id.bannerProgress);
        TextView secondLine = findViewById(R.id.tv_second_line);
        TextView thirdLine = findViewById(R.id.tv_third_line);
        if (isRed) {
            secondLine.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
            secondLine.setText(Toolbox.getTextFromSize(getUsingMemory()) + " " + mContext.getString(R.string.used));
            thirdLine.setText(getUsingMemoryPercentage() + "% " + mContext.getString(R.string.memory_used));
        } else {
            String functionDescription = BaseActivity.Companion.getFunctionDescription(mContext, Config.FUNCTION.MEMORY);
            long freeMemory = 0;
            try {
                // If the description is null or not a plain integer, the exception is swallowed
                // and freeMemory stays 0, so the banner shows zero bytes deleted and +0%.
                freeMemory = Long.parseLong(functionDescription);
            } catch (Exception ignored) {
            }
            secondLine.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            secondLine.setText(Toolbox.getTextFromSize(freeMemory) + " " + mContext.getString(R.string.deleted));
            thirdLine.setText("+" + getIncreasePercentage(freeMemory) + "% " + mContext.getString(R.string.memory));
        }
        bannerButton.setImageResource(isRed? R.drawable.home_banner_red_button_2 : R.drawable.home_banner_green_button_2);
        bannerProgress.setImageResource(isRed? R.drawable.home_banner_red_progress_2 : R.drawable.home_banner_green_progress_2);
        // Pivots at 0.5 of the view's own width and height, so the progress image spins about its
        // centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        // The spin never stops on its own. Calling updateState again restarts it with a new
        // animation.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        bannerProgress.startAnimation(rotateAnimation);
    }
}
