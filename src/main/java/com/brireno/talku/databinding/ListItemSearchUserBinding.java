/*
 * Binds a ConstraintLayout-rooted layout with five required children: a divider typed as plain
 * View, an ImageFilterView and three TextViews, all exposed as public final fields. bind finds
 * them by id in a fixed order and throws on the first one missing, naming it by resource name;
 * inflate builds the root from its layout resource and binds it, optionally adding it to a parent
 * first.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemSearchUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View devideLine;

  @NonNull
  public final ImageFilterView headPortrait;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView platform;

  @NonNull
  public final TextView userId;

  /**
   * Receives only views that bind has already checked for null, so every field here is non-null.
   */
  private ListItemSearchUserBinding(@NonNull ConstraintLayout rootView, @NonNull View devideLine,
      @NonNull ImageFilterView headPortrait, @NonNull TextView name, @NonNull TextView platform,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.devideLine = devideLine;
    this.headPortrait = headPortrait;
    this.name = name;
    this.platform = platform;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving by break means a lookup failed, and id still holds that lookup's id; if platform is
    // missing, for example, the divider, headPortrait and name have already been found and id
    // holds the platform id.
    missingId: {
      id = 2131297164;
      // Typed as plain View, so this lookup accepts whatever widget the layout uses under that id.
      View devideLine = rootView.findViewById(2131297164);
      if (devideLine == null) {
        break missingId;
      }

      id = 2131297370;
      // findViewById infers its return type from this assignment, so a view of some other class
      // under this id fails here with ClassCastException rather than returning null.
      ImageFilterView headPortrait = rootView.findViewById(2131297370);
      if (headPortrait == null) {
        break missingId;
      }

      id = 2131297372;
      TextView name = rootView.findViewById(2131297372);
      if (name == null) {
        break missingId;
      }

      id = 2131297373;
      TextView platform = rootView.findViewById(2131297373);
      if (platform == null) {
        break missingId;
      }

      id = 2131297374;
      TextView userId = rootView.findViewById(2131297374);
      if (userId == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemSearchUserBinding((ConstraintLayout) rootView, devideLine, headPortrait,
          name, platform, userId);
    }
    // Resolves the name through the root's Resources, so the message shows a readable
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent provide layout parameters while adding the root stays
    // optional; binding right after means a missing child is reported during inflate.
    View root = inflater.inflate(2131493019, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
