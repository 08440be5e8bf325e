/*
 * Holds direct references to the views of a layout with a ConstraintLayout root: a RecyclerView
 * and a toolbar wrapped in its own CommonToolBarBinding. The static bind method finds each view
 * under the given root and passes them to the private constructor. Because that constructor is
 * private, a holder exists only when every lookup succeeded; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = 2131297146;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's inner views are resolved by its own binding, bound to that subtree, rather
      // than kept here as a plain View.
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The cast requires the root to be a ConstraintLayout; any other view type fails here with a
      // ClassCastException.
      return new ActivitySearchBinding((ConstraintLayout) rootView, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
