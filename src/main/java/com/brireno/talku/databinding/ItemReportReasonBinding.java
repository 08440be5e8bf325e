/*
 * Binds a ConstraintLayout-rooted layout holding one required TextView, exposed as the reason
 * field. Callers use inflate to create and bind the view in one step, or bind when the view
 * already exists; a missing reason view ends in a NullPointerException naming its resource id.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemReportReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reason;

  private ItemReportReasonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView reason) {
    this.rootView = rootView;
    this.reason = reason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportReasonBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is looked up, so a break here always leaves id set to the reason lookup.
    missingId: {
      id = 2131297074;
      TextView reason = rootView.findViewById(2131297074);
      if (reason == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemReportReasonBinding((ConstraintLayout) rootView, reason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches the new root to parent only when requested, so callers that attach it themselves
    // pass false, and a true value needs a non-null parent.
    View root = inflater.inflate(2131493009, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
