/*
 * Binds a settings about layout with a ConstraintLayout root. bind resolves eleven required
 * children by id, and the constructor keeps three Flow helpers and two TextViews as public fields.
 * A lookup that returns null stops the sequence and throws a NullPointerException naming that id's
 * resource. The order of lookups therefore decides which missing view is reported when several are
 * absent.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowTop;

  @NonNull
  public final Flow flowMiddle;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final Flow flowBottom;

  /**
   * Parameters are renamed when stored: flowOne, flowTwo and flowThree become flowTop, flowMiddle
   * and flowBottom, and textThree and textFour become labelOne and labelTwo. The image views and
   * the remaining text views are only required, not stored.
   */
  private FragmentSettingAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textOne, @NonNull ImageView imageOne, @NonNull Flow flowOne,
      @NonNull ImageView imageTwo, @NonNull TextView textTwo, @NonNull ImageView imageThree,
      @NonNull Flow flowTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull Flow flowThree, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.flowTop = flowOne;
    this.flowMiddle = flowTwo;
    this.labelOne = textThree;
    this.labelTwo = textFour;
    this.flowBottom = flowThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAboutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    // For example, if the layout lacks the view for the fourth lookup, id is 2131296777 when the
    // break happens. Only that id is turned into the error name, even if later views are also
    // missing.
    missingId: {
      id = 2131296347;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131296348;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131296349;
      Flow flowOne = rootView.findViewById(id);
      if (flowOne == null) {
        break missingId;
      }

      id = 2131296777;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131297014;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131297015;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131297016;
      Flow flowTwo = rootView.findViewById(id);
      if (flowTwo == null) {
        break missingId;
      }

      id = 2131297376;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131297402;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131297404;
      Flow flowThree = rootView.findViewById(id);
      if (flowThree == null) {
        break missingId;
      }

      id = 2131297408;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      // All eleven views are non-null here, and the root must be a ConstraintLayout for the cast
      // to succeed.
      return new FragmentSettingAboutBinding((ConstraintLayout) rootView, textOne, imageOne, flowOne,
          imageTwo, textTwo, imageThree, flowTwo, textThree, textFour, flowThree, textFive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
