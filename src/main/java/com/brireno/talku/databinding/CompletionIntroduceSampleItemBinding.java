/*
 * Wraps a ConstraintLayout-rooted layout holding a TextView content and an ImageFilterView icon.
 * inflate creates the layout and passes it to bind. bind finds both children and throws, naming
 * the first missing ID, if either is absent. Otherwise it builds the binding through the private
 * constructor, so both fields are non-null.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class CompletionIntroduceSampleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageFilterView icon;

  private CompletionIntroduceSampleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageFilterView icon) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletionIntroduceSampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. It must be non-null when attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(2131492929, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletionIntroduceSampleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The two IDs come from different R classes: content from the app's own R and icon from
      // androidx.loader's R. Each lookup uses that class's ID.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = androidx.loader.R.id.icon;
      ImageFilterView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new CompletionIntroduceSampleItemBinding((ConstraintLayout) rootView, content, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
