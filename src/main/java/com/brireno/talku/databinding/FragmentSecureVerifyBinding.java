/*
 * Binds a secure verification layout with a ConstraintLayout root. bind checks each required
 * TextView by id and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSecureVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * subText must be present for bind to succeed but is not kept in a field; only titleText and
   * messageText are exposed.
   */
  private FragmentSecureVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecureVerifyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    missingId: {
      id = 2131296860;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296863;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = 2131297163;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and is reached only once all three lookups return
      // non-null.
      return new FragmentSecureVerifyBinding((ConstraintLayout) rootView, titleText, subText,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
