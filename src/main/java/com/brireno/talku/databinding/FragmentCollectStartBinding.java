/*
 * Binds the start layout under a ConstraintLayout root. bind finds five views in order, wraps the
 * action panel view in a CollectInfoCommonActionPanelBinding, and passes everything to the private
 * constructor. Callers use the public panel binding and the modules RecyclerView, and reach the
 * root through getRoot. A missing view makes bind throw a NullPointerException naming its id
 * rather than return.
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

public final class FragmentCollectStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanel;

  @NonNull
  public final RecyclerView recyclerModules;

  private FragmentCollectStartBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCollectStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, jumping past the return to the exception
    // with id still set to the missing view. The fixed order decides which id is reported.
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The panel is bound before the remaining lookups, so its bind runs even if a later view is
      // missing.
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

      // The title id is taken from the imported R class rather than written as a number.
      id = R.id.title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCollectStartBinding((ConstraintLayout) rootView, binding_actionPanel,
          isStart, ivIcon, recyclerModules, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
