/*
 * Builds typed references to the views of an already-inflated tree. bind looks up five children by
 * id in a fixed order and casts each one to its expected widget type. It then passes them, with
 * the root cast to ConstraintLayout, to the private constructor. If any lookup returns null, it
 * stops at that id and throws NullPointerException naming the resource.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class FragmentCompletionGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView image;

  /**
   * Only rootView, action and image are stored as fields. The secondary image, subtitle and title
   * must still be present for bind to succeed, so taking any of them out of the layout makes bind
   * throw.
   */
  private FragmentCompletionGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull ImageView image, @NonNull ImageView secondaryImage,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletionGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action;
      // Each cast is checked only at run time: a view of another type at this id throws
      // ClassCastException, not the missing-view message.
      TextView action = (TextView) rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = 2131296460;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296491;
      ImageView secondaryImage = (ImageView) rootView.findViewById(id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = 2131297236;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = androidx.loader.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentCompletionGuideBinding((ConstraintLayout) rootView, action, image,
          secondaryImage, subtitle, title);
    }
    // This is reached only through a break, so id holds the first lookup that came back null. For
    // example, if action and image exist but the secondary image does not, the message names that
    // third id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
