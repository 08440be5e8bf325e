/*
 * Binds the profession list screen's views from an inflated ConstraintLayout root: an action
 * panel, a RecyclerView and a toolbar. bind resolves them in that order, wraps the action panel
 * and toolbar views through their own bindings, and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ActivityProfessionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanelBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonToolBarBinding toolbarBinding;

  private ActivityProfessionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanelBinding,
      @NonNull RecyclerView recyclerView, @NonNull CommonToolBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.actionPanelBinding = actionPanelBinding;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfessionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The action panel view is converted into a CollectInfoCommonActionPanelBinding right after
      // it is found, so its inner views are resolved before the RecyclerView lookup.
      CollectInfoCommonActionPanelBinding binding_actionPanel = CollectInfoCommonActionPanelBinding.bind(actionPanel);

      id = 2131296764;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityProfessionListBinding((ConstraintLayout) rootView, binding_actionPanel,
          recyclerView, binding_toolbar);
    }
    // If the RecyclerView is absent, id is 2131296764 here and that resource's name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
