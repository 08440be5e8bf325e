/*
 * Binds the profession_item layout to typed fields. The root is a ConstraintLayout whose tree
 * contains an ExpandableLayout, a title, a divider, an icon, a RecyclerView and a content
 * RelativeLayout. inflate creates the tree detached, attaches it only on request and passes the
 * root to bind. bind looks up all six children in a fixed order. It returns a complete binding or
 * throws, naming the first id not found.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.expandablelayout.ExpandableLayout;

public final class ProfessionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TextView titleText;

  /**
   * divider is typed as plain View, so bind accepts any view class placed under the v_divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout contentLayout;

  private ProfessionItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ExpandableLayout expandableLayout, @NonNull TextView titleText,
      @NonNull View divider, @NonNull ImageView iconImage, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.expandableLayout = expandableLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profession_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups stop at the first miss; for example, with expandable_layout, title_text and
    // v_divider present but icon_image absent, id stays R.id.icon_image and recycler_view and
    // content_layout are never searched.
    missingId: {
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = rootView.findViewById(id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findViewById searches the root and all its descendants, so the RecyclerView is found
      // wherever it sits in the tree.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ProfessionItemBinding((ConstraintLayout) rootView, expandableLayout, titleText,
          divider, iconImage, recyclerView, contentLayout);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
