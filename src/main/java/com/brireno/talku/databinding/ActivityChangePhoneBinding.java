/*
 * Binds a ConstraintLayout root that contains a single required included toolbar. bind finds the
 * toolbar view, wraps it in a CommonToolBarBinding and stores it next to the root, which getRoot
 * returns. If the toolbar is absent, bind throws a NullPointerException that names the toolbar
 * id's resource instead of returning.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  private ActivityChangePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on a null lookup, with id still set to the id that failed.
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it gets its own binding built from the found view,
      // not just the raw View.
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      return new ActivityChangePhoneBinding((ConstraintLayout) rootView, binding_toolbar);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
