/*
 * Maps a view tree whose root is a ConstraintLayout to typed references. The static bind method
 * looks up a RecyclerView and an included toolbar under that root, then wraps the toolbar view in
 * a CommonToolBarBinding. It passes all of them to the private constructor, so bind is the only
 * way to get an instance. Callers then use the public final fields, and getRoot returns the root.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ActivityAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  private ActivityAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout root,
      @NonNull CommonToolBarBinding toolbar) {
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
  public static ActivityAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching. A break out of this labelled block
    // therefore leaves id holding the first view that was not found, and the code after the block
    // depends on that.
    missingId: {
      id = 2131296831;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast here and again in the return, and the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      return new ActivityAnalysisBinding((ConstraintLayout) rootView, recyclerView, root,
          binding_toolbar);
    }
    // Reached only through a break. For example, a null toolbar lookup leaves id at the toolbar
    // id, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
