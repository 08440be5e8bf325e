/*
 * Exposes a ConstraintLayout root through getRoot, the one method ViewBinding requires; the class
 * declares no child views and no factory methods.
 */
package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
