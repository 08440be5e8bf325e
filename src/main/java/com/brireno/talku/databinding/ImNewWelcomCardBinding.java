/*
 * Binds a ConstraintLayout-rooted layout with four required children and keeps the content and
 * title TextViews as public fields. inflate builds the root from the layout resource and hands it
 * to bind, which looks the children up in order and throws on the first missing one.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ImNewWelcomCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Takes all four looked-up views, but only content and title are kept alongside the root.
   */
  private ImNewWelcomCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull TextView content, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImNewWelcomCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id the error names when several children are absent: action
    // is checked first, then content, then the icon, then title.
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(R.id.action);
      if (action == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = 2131296701;
      ImageView icon = rootView.findViewById(2131296701);
      if (icon == null) {
        break missingId;
      }

      id = androidx.loader.R.id.title;
      TextView title = rootView.findViewById(androidx.loader.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ImNewWelcomCardBinding((ConstraintLayout) rootView, action, content, icon, title);
    }
    // Reached only after a break, so id holds the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImNewWelcomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays optional, then binds the new root.
    View root = inflater.inflate(2131493006, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
