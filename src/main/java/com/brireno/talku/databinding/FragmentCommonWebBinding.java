/*
 * Binds a layout whose root LinearLayout is itself the container. bind does no child lookups and
 * passes the same view as both root and container.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCommonWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private FragmentCommonWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebBinding bind(@NonNull View rootView) {
    // When rootView is null, this throws with the parameter name as the message before either cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts throw ClassCastException if the root is not a LinearLayout. On success, container
    // and getRoot return the same object.
    return new FragmentCommonWebBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
