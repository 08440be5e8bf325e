/*
 * Binds a goal settings layout with a ConstraintLayout root. bind requires a content TextView, a
 * RecyclerView and a title TextView to be found by id, and throws a NullPointerException naming
 * the first missing one. The constructor keeps only the RecyclerView as a field.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class FragmentSettingGoalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSettingGoalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingGoalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    missingId: {
      // The content and title ids come from R classes rather than numeric literals, with title
      // taken from androidx.loader.R. A null result from either still aborts the bind, just as it
      // does for the literal lookups.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = 2131296635;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = androidx.loader.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSettingGoalBinding((ConstraintLayout) rootView, content, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
