/*
 * Wraps a LinearLayout-rooted layout with an ImageFilterView and four text views. inflate creates
 * the layout and defers to bind. bind looks up the five children by ID and throws with the first
 * missing ID's resource name. Otherwise it passes them positionally to the private constructor.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

public final class ContactEntityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView actionText;

  /**
   * Receives views in bind's lookup order. contactIdentifier arrives as textView1 and is stored in
   * tvTitle, matched in nameText, noMatch in contentText and waitForMatch in actionText.
   */
  private ContactEntityItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView imageFilterView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.tvTitle = textView1;
    this.nameText = textView2;
    this.contentText = textView3;
    this.actionText = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactEntityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131492933, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactEntityItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // All five lookups must succeed before the return. The first null leaves id set to that
    // child's ID for the message after the block.
    missingId: {
      id = 2131296385;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296628;
      TextView contactIdentifier = rootView.findViewById(id);
      if (contactIdentifier == null) {
        break missingId;
      }

      id = 2131296727;
      TextView matched = rootView.findViewById(id);
      if (matched == null) {
        break missingId;
      }

      id = 2131296748;
      TextView noMatch = rootView.findViewById(id);
      if (noMatch == null) {
        break missingId;
      }

      id = 2131296899;
      TextView waitForMatch = rootView.findViewById(id);
      if (waitForMatch == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ContactEntityItemBinding((LinearLayout) rootView, avatar, contactIdentifier,
          matched, noMatch, waitForMatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
