package com.brireno.talku.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class that holds a single {@link RelativeLayout} typed field.
 */
public final class LayoutStateEmptyBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant return lets callers use RelativeLayout methods without a cast.
    return rootView;
  }
}
