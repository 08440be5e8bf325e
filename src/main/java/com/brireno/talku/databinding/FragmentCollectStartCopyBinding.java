/*
 * Binds a start layout under a ConstraintLayout root. bind looks up five views in order, turns the
 * action panel view into a CollectInfoCommonActionPanelBinding, and calls the private constructor.
 * The resulting object exposes the panel binding and the modules RecyclerView as public fields
 * alongside getRoot. If any lookup fails, bind throws a NullPointerException with the missing
 * view's resource name.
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

public final class FragmentCollectStartCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanel;

  @NonNull
  public final RecyclerView recyclerModules;

  private FragmentCollectStartCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanel, @NonNull TextView isStart,
      @NonNull ImageView ivIcon, @NonNull RecyclerView recyclerModules,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.recyclerModules = recyclerModules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectStartCopyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // On a null result, control breaks out of this labeled block past the return, and id keeps the
    // value of the view that was not found. Only the first missing view in this order is reported.
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The nested panel binding is created before the later lookups run, so it is created even
      // when bind eventually throws.
      CollectInfoCommonActionPanelBinding binding_actionPanel = CollectInfoCommonActionPanelBinding.bind(actionPanel);

      id = 2131296722;
      TextView isStart = rootView.findViewById(id);
      if (isStart == null) {
        break missingId;
      }

      id = 2131296741;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131297263;
      RecyclerView recyclerModules = rootView.findViewById(id);
      if (recyclerModules == null) {
        break missingId;
      }

      // Uses the title id from the imported R class. A miss takes the same exception path as the
      // others.
      id = R.id.title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCollectStartCopyBinding((ConstraintLayout) rootView, binding_actionPanel,
          isStart, ivIcon, recyclerModules, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
