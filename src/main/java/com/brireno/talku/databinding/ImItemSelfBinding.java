/*
 * Inflates and binds a chat message row for the user's own messages. It differs from the
 * other-side row by an extra ProgressBar between the avatar and the text. inflate hands the new
 * root to bind, which resolves avatar, loading and text in that order. bind throws a
 * NullPointerException naming the first missing one.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

public final class ImItemSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView text;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private ImItemSelfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull ProgressBar loading, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.loading = loading;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImItemSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row's own root for bind to cast.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(2131493002, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImItemSelfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131296385;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // If the avatar exists but this ProgressBar does not, the break leaves this id in place and
      // the error names it rather than the text view.
      id = 2131297044;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ImItemSelfBinding((ConstraintLayout) rootView, avatar, loading, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
