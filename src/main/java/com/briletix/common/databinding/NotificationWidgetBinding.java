/*
 * Holds typed references to the views of the notification_widget layout: five sections, each made
 * of a LinearLayout, an ImageView and a TextView. Callers get an instance from inflate, which
 * builds the view tree and passes it to bind, or they call bind directly on a tree they already
 * have. bind looks up all fifteen child views by id in a fixed order and throws on the first one
 * it cannot find. An instance therefore exists only when every field has been set. The root is
 * kept private and is exposed through getRoot.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class NotificationWidgetBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; a root of another type makes that cast throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each section is a container, an icon and a label, found by the ids antihack, antihack_icon and
   * antihack_text; the same pattern repeats for boost, games, memory and security.
   */
  @NonNull
  public final LinearLayout antihack;

  @NonNull
  public final ImageView antihackIcon;

  @NonNull
  public final TextView antihackText;

  @NonNull
  public final LinearLayout boost;

  @NonNull
  public final ImageView boostIcon;

  @NonNull
  public final TextView boostText;

  @NonNull
  public final LinearLayout games;

  @NonNull
  public final ImageView gamesIcon;

  @NonNull
  public final TextView gamesText;

  @NonNull
  public final LinearLayout memory;

  @NonNull
  public final ImageView memoryIcon;

  @NonNull
  public final TextView memoryText;

  @NonNull
  public final LinearLayout security;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final TextView securityText;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private NotificationWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout antihack,
      @NonNull ImageView antihackIcon, @NonNull TextView antihackText,
      @NonNull LinearLayout boost, @NonNull ImageView boostIcon, @NonNull TextView boostText,
      @NonNull LinearLayout games, @NonNull ImageView gamesIcon, @NonNull TextView gamesText,
      @NonNull LinearLayout memory, @NonNull ImageView memoryIcon, @NonNull TextView memoryText,
      @NonNull LinearLayout security, @NonNull ImageView securityIcon,
      @NonNull TextView securityText) {
    this.rootView = rootView;
    this.antihack = antihack;
    this.antihackIcon = antihackIcon;
    this.antihackText = antihackText;
    this.boost = boost;
    this.boostIcon = boostIcon;
    this.boostText = boostText;
    this.games = games;
    this.gamesIcon = gamesIcon;
    this.gamesText = gamesText;
    this.memory = memory;
    this.memoryIcon = memoryIcon;
    this.memoryText = memoryText;
    this.security = security;
    this.securityIcon = securityIcon;
    this.securityText = securityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not turned into layout params, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params that
    // suit parent without adding the view; the add happens below only when asked. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.notification_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it with id still holding the id that was not
    // found, and reaching the return means all fifteen lookups succeeded.
    missingId: {
      id = R.id.antihack;
      LinearLayout antihack = ViewBindings.findChildViewById(rootView, id);
      if (antihack == null) {
        break missingId;
      }

      id = R.id.antihack_icon;
      ImageView antihackIcon = ViewBindings.findChildViewById(rootView, id);
      if (antihackIcon == null) {
        break missingId;
      }

      id = R.id.antihack_text;
      TextView antihackText = ViewBindings.findChildViewById(rootView, id);
      if (antihackText == null) {
        break missingId;
      }

      id = R.id.boost;
      LinearLayout boost = ViewBindings.findChildViewById(rootView, id);
      if (boost == null) {
        break missingId;
      }

      id = R.id.boost_icon;
      ImageView boostIcon = ViewBindings.findChildViewById(rootView, id);
      if (boostIcon == null) {
        break missingId;
      }

      id = R.id.boost_text;
      TextView boostText = ViewBindings.findChildViewById(rootView, id);
      if (boostText == null) {
        break missingId;
      }

      id = R.id.games;
      LinearLayout games = ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.games_icon;
      ImageView gamesIcon = ViewBindings.findChildViewById(rootView, id);
      if (gamesIcon == null) {
        break missingId;
      }

      id = R.id.games_text;
      TextView gamesText = ViewBindings.findChildViewById(rootView, id);
      if (gamesText == null) {
        break missingId;
      }

      id = R.id.memory;
      LinearLayout memory = ViewBindings.findChildViewById(rootView, id);
      if (memory == null) {
        break missingId;
      }

      id = R.id.memory_icon;
      ImageView memoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (memoryIcon == null) {
        break missingId;
      }

      id = R.id.memory_text;
      TextView memoryText = ViewBindings.findChildViewById(rootView, id);
      if (memoryText == null) {
        break missingId;
      }

      id = R.id.security;
      LinearLayout security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.security_icon;
      ImageView securityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.security_text;
      TextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      return new NotificationWidgetBinding((LinearLayout) rootView, antihack, antihackIcon,
          antihackText, boost, boostIcon, boostText, games, gamesIcon, gamesText, memory,
          memoryIcon, memoryText, security, securityIcon, securityText);
    }
    // Example: if antihack and antihack_icon are found but antihack_text is not, id still holds
    // the antihack_text id here, and the message ends with that resource name, in the form
    // package:id/antihack_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that want to handle a layout
    // without these ids must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
