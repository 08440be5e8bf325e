/*
 * Binds a ConstraintLayout root that holds one required StepperView. bind finds the stepper and
 * stores it with the root. If the stepper is absent, bind throws a NullPointerException naming the
 * id's resource.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.stepper.StepperView;

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StepperView stepperView;

  private ActivityCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull StepperView stepperView) {
    this.rootView = rootView;
    this.stepperView = stepperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup sets id before searching, so a break leaves id ready for the error message
    // below.
    missingId: {
      id = 2131296477;
      StepperView stepperView = rootView.findViewById(id);
      if (stepperView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when the given view is not a
      // ConstraintLayout.
      return new ActivityCollectBinding((ConstraintLayout) rootView, stepperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
