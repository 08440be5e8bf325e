/*
 * Binds the start screen layout, whose root is a ConstraintLayout, by looking up eight child views
 * by id. It keeps the root and four of those views as public final fields. Callers get an instance
 * only through bind, which checks each id in a fixed order and throws on the first absent view. A
 * binding that exists therefore never holds a null field. getRoot returns the same view object
 * that was passed to bind.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final View view9;

  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Private, so the only way in is bind, and it runs only after all eight lookups have succeeded.
   * It receives every looked-up view but assigns just the root and four fields.
   */
  private FragmentStartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llText,
      @NonNull LinearLayout llActions, @NonNull View view9, @NonNull LinearLayout llLang,
      @NonNull LinearLayout llContent, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView iv3) {
    this.rootView = rootView;
    this.llActions = llActions;
    this.view9 = view9;
    this.llLang = llLang;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the order written, so when several views are absent the message names the
    // earliest one. For example, if the first and fifth lookups both return null, only the first
    // id is reported.
    missingId: {
      id = 2131296772;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      id = 2131296773;
      LinearLayout llActions = rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = 2131296774;
      View view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      id = 2131296775;
      LinearLayout llLang = rootView.findViewById(id);
      if (llLang == null) {
        break missingId;
      }

      id = 2131296776;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = 2131296777;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = 2131296778;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = 2131297190;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout,
      // even if every child id was found.
      return new FragmentStartBinding((ConstraintLayout) rootView, llText, llActions, view9, llLang,
          llContent, iv1, iv2, iv3);
    }
    // getResourceName turns the int id left by the break into its package:type/entry name for the
    // message. It throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
