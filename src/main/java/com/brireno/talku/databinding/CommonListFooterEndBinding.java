/*
 * Exposes a ConstraintLayout as the root of a layout binding; getRoot returns the stored field,
 * and no child views are looked up.
 */
package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommonListFooterEndBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
