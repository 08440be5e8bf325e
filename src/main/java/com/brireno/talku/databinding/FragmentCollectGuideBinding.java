/*
 * Wraps an inflated guide layout whose root is a ConstraintLayout. The static bind method looks up
 * seven child views by resource id and passes them to the private constructor. bind either returns
 * a binding built from views that were all found or throws, so callers never receive a partly
 * filled object. getRoot returns the same view that was handed to bind.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCollectGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSearch;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling here.
   */
  private FragmentCollectGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSearch, @NonNull ConstraintLayout guideFifthContent,
      @NonNull LinearLayout guideFirst, @NonNull LinearLayout guideSecond,
      @NonNull LinearLayout guideThird, @NonNull TextView guideFourthTitle,
      @NonNull LinearLayout guideFourth) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, which skips the return and falls through to
    // the exception below while id still holds the failed lookup's value. Because the views are
    // checked in this fixed order, only the first missing one is reported when several are absent.
    missingId: {
      id = 2131296648;
      LinearLayout btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = 2131296650;
      ConstraintLayout guideFifthContent = rootView.findViewById(id);
      if (guideFifthContent == null) {
        break missingId;
      }

      id = 2131296653;
      LinearLayout guideFirst = rootView.findViewById(id);
      if (guideFirst == null) {
        break missingId;
      }

      id = 2131296654;
      LinearLayout guideSecond = rootView.findViewById(id);
      if (guideSecond == null) {
        break missingId;
      }

      id = 2131296656;
      LinearLayout guideThird = rootView.findViewById(id);
      if (guideThird == null) {
        break missingId;
      }

      id = 2131296657;
      TextView guideFourthTitle = rootView.findViewById(id);
      if (guideFourthTitle == null) {
        break missingId;
      }

      id = 2131296658;
      LinearLayout guideFourth = rootView.findViewById(id);
      if (guideFourth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentCollectGuideBinding((ConstraintLayout) rootView, btnSearch,
          guideFifthContent, guideFirst, guideSecond, guideThird, guideFourthTitle, guideFourth);
    }
    // Converts the numeric id into its resource name so that the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
