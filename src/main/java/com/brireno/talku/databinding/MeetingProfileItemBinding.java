/*
 * Maps a label, content and divider row onto typed fields. There is no inflate method, so the
 * row's view must already exist. bind checks the three children by id and throws, naming the first
 * one missing.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * Binding for meeting_profile_item, a label and its content, bound from the layouts that include it.
 */
public final class MeetingProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View divider;

  /**
   * Private: a binding exists only once bind has found all three children.
   */
  private MeetingProfileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText,
      @NonNull TextView contentText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.contentText = contentText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingProfileItemBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // On a missing child the block ends early with id left at that child; e.g. R.id.contentText
    // when only labelText was found.
    missingId: {
      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast, so it must be a LinearLayout.
      return new MeetingProfileItemBinding((LinearLayout) rootView, labelText, contentText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
