/*
 * RecyclerView adapter that shows a list of package names as rows with each app's icon and label,
 * looked up through PackageManager. A null entry shows an "add" placeholder row with the button
 * hidden. A tap on any row is passed to the optional listener with that row's entry, so the
 * placeholder reports null.
 */
package com.dornelia.sellsourcecode.supercleaner.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletix.common.R;
import com.briletix.common.widget.AppIconView;

import java.util.List;

public class BoostAppsAdapter extends RecyclerView.Adapter<BoostAppsAdapter.ViewHolder> {


    /**
     * Entries are package names or null. The caller's list is kept by reference, so later changes
     * to it show up here.
     */
    private List<String> lstApp;

    private Context mContext;
    /**
     * Optional. The click lambda reads this field when a tap happens, so it can be set after rows
     * are bound.
     */
    private OnClickItemListener mOnClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    public BoostAppsAdapter(List<String> lstApp) {
        this.lstApp = lstApp;
    }

    @NonNull
    @Override
    public BoostAppsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // bindData reads this context, so it is only set once a holder has been created.
        mContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.adapter_game_booster_app, parent, false);
        return new BoostAppsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BoostAppsAdapter.ViewHolder holder, final int position) {
        // Positions map one-to-one onto list entries, placeholder included.
        holder.bindData(lstApp.get(position));

    }

    @Override
    public int getItemCount() {
        return lstApp.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppIconView imIconApp;
        TextView tvNameApp;
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            imIconApp = itemView.findViewById(R.id.im_iconApp);
            tvNameApp = itemView.findViewById(R.id.tv_nameApp);
            button = itemView.findViewById(R.id.button);
        }

        /**
         * Every bind rewrites the icon, label, button visibility and click listener, because a
         * recycled holder may last have shown the other kind of row.
         */
        public void bindData(String packageName) {
            if (packageName != null) {
                try {
                    // Either lookup can throw before any view is changed, so the catch branch is
                    // the only one that updates the views for a missing package.
                    Drawable drawable = mContext.getPackageManager().getApplicationIcon(packageName);
                    PackageManager pm = mContext.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    String app = pm.getApplicationLabel(ai).toString();

                    imIconApp.setImageDrawable(drawable);
                    tvNameApp.setText(app);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // No longer installed: a recycled row must not keep the previous app.
                    imIconApp.setImageDrawable(null);
                    tvNameApp.setText(packageName);
                }
                button.setVisibility(View.VISIBLE);

            } else {
                // A null entry is the "add game" placeholder slot
                imIconApp.setImageResource(R.drawable.image_add_application);
                tvNameApp.setText(R.string.add_game);
                button.setVisibility(View.GONE);


            }
            // The listener is replaced on each bind so it captures this bind's packageName rather
            // than a stale one.
            itemView.setOnClickListener(view -> {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.clickItem(packageName);
                }
            });
        }
    }

    /**
     * Receives the tapped row's package name, or null for the placeholder row.
     */
    public interface OnClickItemListener {
        void clickItem(String packageName);
    }
}
