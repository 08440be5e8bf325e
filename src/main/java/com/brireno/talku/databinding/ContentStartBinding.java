/*
 * Implements ViewBinding with only a ConstraintLayout root field, which getRoot returns as is. It
 * has no inflate, bind or child-view fields.
 */
package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentStartBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
