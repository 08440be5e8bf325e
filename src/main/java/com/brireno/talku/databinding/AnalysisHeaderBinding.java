/*
 * Wraps a LinearLayout root that has no child views referenced. inflate creates the layout and
 * then hands it to bind. bind checks only that the view is non-null and then casts it.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AnalysisHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AnalysisHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new view itself rather than parent; parent,
    // if given, only supplies layout parameters. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(2131492914, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysisHeaderBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a view was passed at all; a
    // non-LinearLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AnalysisHeaderBinding((LinearLayout) rootView);
  }
}
