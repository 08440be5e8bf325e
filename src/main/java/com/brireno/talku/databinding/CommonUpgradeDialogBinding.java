/*
 * Implements ViewBinding by returning its RelativeLayout root field from getRoot, with no inflate,
 * bind or child-view fields.
 */
package com.brireno.talku.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
