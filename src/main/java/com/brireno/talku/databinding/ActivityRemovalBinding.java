package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * Binds a layout whose only required view is the included toolbar. Its root must be a
 * ConstraintLayout.
 */
public final class ActivityRemovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolBarBinding toolbarBinding;

  private ActivityRemovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonToolBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemovalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The toolbar id comes from com.brireno.talku.R. If that view is absent, bind throws and
      // names that id.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // This cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityRemovalBinding((ConstraintLayout) rootView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
