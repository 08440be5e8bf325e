/*
 * Binds a CommonEmptyView and a toolbar under a ConstraintLayout root. The static bind method
 * requires both views to be present and throws a NullPointerException naming the first one
 * missing. It builds the toolbar's CommonToolBarBinding before calling the private constructor,
 * which keeps only the empty view and the root.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.emptyview.CommonEmptyView;

public final class ActivityWxentryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonEmptyView emptyView;

  /**
   * The toolbar binding is a required argument but is stored nowhere, so callers can reach only
   * emptyView and the root.
   */
  private ActivityWxentryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonEmptyView emptyView, @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxentryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = 2131296578;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The toolbar is still required: bind throws if it is absent, even though the holder does
      // not expose it.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      return new ActivityWxentryBinding((ConstraintLayout) rootView, emptyView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
