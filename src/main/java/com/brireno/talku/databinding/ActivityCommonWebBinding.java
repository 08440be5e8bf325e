/*
 * Binds a ConstraintLayout root that must contain a FragmentContainerView and an included toolbar.
 * bind checks both in order and wraps the toolbar in a CommonToolBarBinding. It then builds the
 * instance through the private constructor, which keeps the root and the toolbar binding. A
 * missing child ends in a NullPointerException naming that child's id.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  private ActivityCommonWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    int id;
    // The container is looked up first, so a layout lacking both children reports the container's
    // id.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The toolbar id is qualified with the app package because the short class name in this file
      // refers to the imported class.
      id = com.brireno.talku.R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The container found above is passed by position as the constructor's second argument.
      return new ActivityCommonWebBinding((ConstraintLayout) rootView, container, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
