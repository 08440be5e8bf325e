/*
 * Binds the introduction layout under a ConstraintLayout root. bind runs ten lookups in a fixed
 * order, turns the action panel view into a CollectInfoCommonActionPanelBinding, and passes the
 * results to the private constructor. The binding keeps the root, the panel binding, a cover
 * image, a ClearEditText search bar, a content LinearLayout, two text views and a RecyclerView as
 * public final fields. Any view that is not found makes bind throw a NullPointerException carrying
 * that view's resource name.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentCollectIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanel;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ClearEditText searchBar;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvEncourage;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView tvSearchResultTitle;

  /**
   * Only bind calls this, so every argument has already passed a null check. The fields take the
   * references exactly as given.
   */
  private FragmentCollectIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanel,
      @NonNull ImageFilterView ivCover, @NonNull Flow flow,
      @NonNull ClearEditText searchBar, @NonNull ScrollView scroll,
      @NonNull LinearLayout layoutContent, @NonNull TextView tfBookTitle,
      @NonNull TextView tvEncourage, @NonNull RecyclerView recyclerList,
      @NonNull TextView tvSearchResultTitle) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.ivCover = ivCover;
    this.searchBar = searchBar;
    this.layoutContent = layoutContent;
    this.tvEncourage = tvEncourage;
    this.recyclerList = recyclerList;
    this.tvSearchResultTitle = tvSearchResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectIntroduceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block on a null result skips the return and leads to the
    // exception below. id still holds the value of the view that could not be found, and the first
    // missing view in this order is the one reported.
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The panel's bind is called immediately after its view is found and before any later
      // lookup. It runs even when bind later fails on another view.
      CollectInfoCommonActionPanelBinding binding_actionPanel = CollectInfoCommonActionPanelBinding.bind(actionPanel);

      id = 2131296385;
      ImageFilterView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = 2131296387;
      // Flow is a ConstraintLayout helper and a View subclass, so findViewById finds it like any
      // other child. bind fails if it is absent.
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = 2131296567;
      ClearEditText searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = 2131296710;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = 2131296712;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131296722;
      TextView tfBookTitle = rootView.findViewById(id);
      if (tfBookTitle == null) {
        break missingId;
      }

      id = 2131296723;
      TextView tvEncourage = rootView.findViewById(id);
      if (tvEncourage == null) {
        break missingId;
      }

      id = 2131297123;
      RecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      // The view stored as tvSearchResultTitle is found under the title id from the imported R
      // class, not under a numeric literal.
      id = R.id.title;
      TextView tvSearchResultTitle = rootView.findViewById(id);
      if (tvSearchResultTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCollectIntroduceBinding((ConstraintLayout) rootView, binding_actionPanel,
          ivCover, flow, searchBar, scroll, layoutContent, tfBookTitle, tvEncourage, recyclerList,
          tvSearchResultTitle);
    }
    // Resolves the recorded id to a resource name so that the message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
