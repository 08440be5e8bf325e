/*
 * Wraps one meeting_status_user_view row, holding its avatar and ready icon ImageViews and its
 * name and badge TextViews. inflate creates the views and defers to bind. bind checks avatarImage,
 * nameText, readyIcon and readyBadge in that order and returns a binding only when all four are
 * present, so callers can use every field without null checks.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * Binding for meeting_status_user_view: a participant's avatar, name and ready marks.
 */
public final class MeetingStatusUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView readyIcon;

  @NonNull
  public final TextView readyBadge;

  private MeetingStatusUserViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage,
      @NonNull TextView nameText,
      @NonNull ImageView readyIcon,
      @NonNull TextView readyBadge) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.readyIcon = readyIcon;
    this.readyBadge = readyBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingStatusUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater only borrows parent's layout params; the
    // conditional addView below does the attaching.
    View root = inflater.inflate(R.layout.meeting_status_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingStatusUserViewBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // A missing child exits the block early, leaving id on it. The code after the block is reached
    // only on that path and turns id into a resource name.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.readyIcon;
      ImageView readyIcon = rootView.findViewById(id);
      if (readyIcon == null) {
        break missingId;
      }

      id = R.id.readyBadge;
      TextView readyBadge = rootView.findViewById(id);
      if (readyBadge == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type.
      return new MeetingStatusUserViewBinding((LinearLayout) rootView, avatarImage, nameText, readyIcon, readyBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
