/*
 * Exposes a RelativeLayout root through the ViewBinding contract; getRoot returns the rootLayout
 * field as held.
 */
package com.brireno.talku.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelectMemberViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
