/*
 * Binds a home screen whose root is a CustomCoordinatorLayout. The root holds a search field, an
 * app bar, a NonScrollViewPager, tabs, a LinearLayout and a toolbar. bind looks up these six
 * children by id in order and reuses the root itself as the content view. It throws
 * NullPointerException naming the first id whose lookup returns null. Four of the children are
 * kept as public fields.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.brireno.talku.R;
import com.brireno.talku.ui.widget.CustomCoordinatorLayout;
import com.brireno.talku.ui.widget.NonScrollViewPager;
import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final CustomCoordinatorLayout rootView;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final NonScrollViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * abl2, content and container are required by bind but not kept. searchInput holds the view
   * found as search, and tabLayout holds the one found as tabs.
   */
  private FragmentMainHomeBinding(@NonNull CustomCoordinatorLayout rootView,
      @NonNull ClearEditText search, @NonNull AppBarLayout abl2,
      @NonNull CustomCoordinatorLayout content, @NonNull NonScrollViewPager viewpager,
      @NonNull TabLayout tabs, @NonNull LinearLayout container, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchInput = search;
    this.viewPager = viewpager;
    this.tabLayout = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CustomCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296480;
      ClearEditText search = (ClearEditText) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = 2131296679;
      AppBarLayout abl2 = (AppBarLayout) rootView.findViewById(id);
      if (abl2 == null) {
        break missingId;
      }

      // content is the root cast, not a lookup, so it can never take the missing-view path. A root
      // of another type throws ClassCastException here, before the pager, tabs, container and
      // toolbar are looked up.
      CustomCoordinatorLayout content = (CustomCoordinatorLayout) rootView;

      id = 2131296681;
      NonScrollViewPager viewpager = (NonScrollViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = 2131296682;
      TabLayout tabs = (TabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131297143;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // content and rootView are the same object, so the root is passed twice.
      return new FragmentMainHomeBinding((CustomCoordinatorLayout) rootView, search, abl2, content,
          viewpager, tabs, container, toolbar);
    }
    // id still holds the lookup that failed; for example, with the search field and app bar
    // present but no pager, the message names the pager's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
