/*
 * Wraps a ConstraintLayout-rooted layout with a ClearEditText, a TextView and an ImageView.
 * inflate builds the layout and delegates to bind, which finds the three children by ID in a fixed
 * order. It either returns a binding with all three set or throws, naming the first missing ID.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class CompletionStartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from the constructor's editText parameter, which bind fills with the view found under
   * the first ID.
   */
  @NonNull
  public final ClearEditText input;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView topicTypeIcon;

  private CompletionStartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText editText, @NonNull TextView textView,
      @NonNull ImageView topicTypeIcon) {
    this.rootView = rootView;
    this.input = editText;
    this.textView = textView;
    this.topicTypeIcon = topicTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletionStartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets matching layout parameters. The root is
    // added below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(2131492930, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletionStartItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = 2131296711;
      ClearEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = 2131297224;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297225;
      ImageView topicTypeIcon = rootView.findViewById(id);
      if (topicTypeIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even though
      // all three lookups have already succeeded.
      return new CompletionStartItemBinding((ConstraintLayout) rootView, editText, textView,
          topicTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
