/*
 * Binds the interest-selection layout under a ConstraintLayout root. bind finds five views in
 * order, wraps the action panel view in a CollectInfoCommonActionPanelBinding, and hands
 * everything to the private constructor. The result exposes the panel binding and the RecyclerView
 * as public fields, and getRoot returns the root. A missing view makes bind throw a
 * NullPointerException naming its id instead of returning.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCollectInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanel;

  @NonNull
  public final RecyclerView interestList;

  private FragmentCollectInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanel,
      @NonNull RecyclerView interestList, @NonNull TextView interestStatus,
      @NonNull ImageView ivIcon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.interestList = interestList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectInterestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return and reaching the
    // exception with id still set to the missing view.
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The nested panel is bound right after its view is found, before the other lookups run. It
      // is bound even if a later view is missing.
      CollectInfoCommonActionPanelBinding binding_actionPanel = CollectInfoCommonActionPanelBinding.bind(actionPanel);

      id = 2131296719;
      RecyclerView interestList = rootView.findViewById(id);
      if (interestList == null) {
        break missingId;
      }

      id = 2131296722;
      TextView interestStatus = rootView.findViewById(id);
      if (interestStatus == null) {
        break missingId;
      }

      id = 2131296741;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // Uses the title id from the imported R class. A miss here is reported like the numeric ids.
      id = R.id.title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCollectInterestBinding((ConstraintLayout) rootView, binding_actionPanel,
          interestList, interestStatus, ivIcon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
