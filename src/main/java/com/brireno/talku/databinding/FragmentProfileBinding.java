/*
 * Exposes a ScrollView root through getRoot, the one method ViewBinding requires; no child views
 * or factory methods are declared here.
 */
package com.brireno.talku.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
