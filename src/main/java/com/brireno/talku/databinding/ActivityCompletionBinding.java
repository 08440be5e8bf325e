/*
 * Wraps a ConstraintLayout root that has no child views bound, so getRoot is the only view it
 * exposes.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityCompletionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCompletionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletionBinding bind(@NonNull View rootView) {
    // An explicit null check gives a null root a NullPointerException with the message "rootView".
    // A non-null root that is not a ConstraintLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCompletionBinding((ConstraintLayout) rootView);
  }
}
