/*
 * Holds direct references to a ViewPager, a TabLayout and a toolbar binding under a
 * ConstraintLayout root. The static bind method looks the views up one by one under the given
 * root, in the order pager, tabs, toolbar. It builds the holder through the private constructor
 * only once all three are found, so every public field is set on any instance it returns. A
 * missing view stops the lookups and raises a NullPointerException.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brireno.talku.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonToolBarBinding toolbar;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager viewPager,
      @NonNull TabLayout tabLayout, @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = 2131296950;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131297244;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is bound through CommonToolBarBinding, so any views that binding requires
      // must also be present inside it.
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      return new ActivitySettingBinding((ConstraintLayout) rootView, viewPager, tabLayout,
          binding_toolbar);
    }
    // This point is reached only by a break, so id still holds the lookup that failed;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
