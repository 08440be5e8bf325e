/*
 * Binds a ConstraintLayout root to a BottomNavigationView and a NonScrollViewPager. bind looks
 * both up in order and throws a NullPointerException naming the first absent one. Otherwise it
 * stores both with the root, and callers read them through the public fields.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brireno.talku.ui.widget.NonScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final NonScrollViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull NonScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The navigation view is checked before the pager. If both are absent, the message names the
    // navigation view's id, because the block breaks on the first null.
    missingId: {
      id = 2131296783;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = 2131296785;
      NonScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws ClassCastException for any other
      // root type.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView, viewPager);
    }
    // getResourceName needs an id the root's Resources can resolve; an unknown id makes it throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
