/*
 * Exposes a CoordinatorLayout as the root of a layout binding; getRoot returns the stored field,
 * and no child views are looked up.
 */
package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
