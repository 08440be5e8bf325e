/*
 * Exposes a LinearLayout root through the ViewBinding contract; getRoot returns the rootLayout
 * field as held.
 */
package com.brireno.talku.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingQuestionHeaderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
