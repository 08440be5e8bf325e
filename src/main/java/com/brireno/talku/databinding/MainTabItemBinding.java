package com.brireno.talku.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class that holds a single {@link LinearLayout} typed field.
 */
public final class MainTabItemBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return lets callers use LinearLayout methods without a cast.
    return rootView;
  }
}
