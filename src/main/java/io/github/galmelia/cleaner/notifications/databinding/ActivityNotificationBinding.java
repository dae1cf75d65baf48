/*
 * Wraps the notification activity's layout so callers get its root FrameLayout and the
 * fragmentFrame child as typed fields. The inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind finds the child and constructs the binding.
 */
package io.github.galmelia.cleaner.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.galmelia.cleaner.notifications.R;

public final class ActivityNotificationBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final FrameLayout fragmentFrame;

    private ActivityNotificationBinding(FrameLayout rootView, FrameLayout fragmentFrame) {
        this.rootView = rootView;
        this.fragmentFrame = fragmentFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the parent only supplies layout params; attaching happens
        // below, and passing true for attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNotificationBinding bind(View rootView) {
        int id = R.id.fragmentFrame;
        // Searches the root's descendants for the id; null means the layout lacks that view.
        FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
        if (fragmentFrame != null) {
            // The cast requires the root passed in to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new ActivityNotificationBinding((FrameLayout) rootView, fragmentFrame);
        }
        // Names the missing view by its full resource name, looked up through the root's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
