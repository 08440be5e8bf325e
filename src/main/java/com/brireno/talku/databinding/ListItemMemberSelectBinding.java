package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class that holds a single {@link ConstraintLayout} typed field.
 */
public final class ListItemMemberSelectBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant return lets callers use ConstraintLayout methods without any cast.
    return rootView;
  }
}
