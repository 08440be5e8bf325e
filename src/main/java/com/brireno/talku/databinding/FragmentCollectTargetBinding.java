/*
 * Binds the target-selection layout, whose root is a LinearLayout rather than a ConstraintLayout.
 * bind finds five views in order, wraps the action panel view in a
 * CollectInfoCommonActionPanelBinding, and passes the results to the constructor. That constructor
 * stores all of them, so the panel binding, three text views and the category RecyclerView are all
 * public fields. A view that cannot be found makes bind throw a NullPointerException naming its
 * id.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCollectTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanel;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final TextView textCurrentCount;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Called only from bind after every argument has been null-checked, and it keeps each one in a
   * field.
   */
  private FragmentCollectTargetBinding(@NonNull LinearLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanel,
      @NonNull TextView textCount, @NonNull RecyclerView categoryRecycler,
      @NonNull TextView textCurrentCount, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.textCount = textCount;
    this.categoryRecycler = categoryRecycler;
    this.textCurrentCount = textCurrentCount;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectTargetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return and arriving at the
    // exception with id still holding the failing value. The first missing view in this order is
    // the one named.
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The panel's bind runs before the remaining lookups, so it is invoked even if a later view
      // is missing.
      CollectInfoCommonActionPanelBinding binding_actionPanel = CollectInfoCommonActionPanelBinding.bind(actionPanel);

      id = 2131296722;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      id = 2131297266;
      RecyclerView categoryRecycler = rootView.findViewById(id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = 2131297268;
      TextView textCurrentCount = rootView.findViewById(id);
      if (textCurrentCount == null) {
        break missingId;
      }

      // The view stored as tvSubTitle is found under the title id from the imported R class.
      id = R.id.title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, which differs from
      // the other bindings here that expect a ConstraintLayout root.
      return new FragmentCollectTargetBinding((LinearLayout) rootView, binding_actionPanel,
          textCount, categoryRecycler, textCurrentCount, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
