/*
 * Exposes a FrameLayout root through the ViewBinding contract; getRoot returns the rootLayout
 * field as held.
 */
package com.brireno.talku.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TooltipTextviewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
