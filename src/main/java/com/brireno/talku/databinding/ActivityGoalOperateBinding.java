/*
 * Binds a ConstraintLayout root that contains one required included toolbar. bind wraps the
 * toolbar in a CommonToolBarBinding and stores it with the root. An absent toolbar ends in a
 * NullPointerException that names the toolbar id's resource.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ActivityGoalOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  private ActivityGoalOperateBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityGoalOperateBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the block with id still set, and the message is built from that
    // id.
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its children are bound through its own binding
      // class.
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      return new ActivityGoalOperateBinding((ConstraintLayout) rootView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
