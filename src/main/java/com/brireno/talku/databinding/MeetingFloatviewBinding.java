/*
 * Implements ViewBinding only by returning the LinearLayout held in rootView and exposes no child
 * views.
 */
package com.brireno.talku.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MeetingFloatviewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
