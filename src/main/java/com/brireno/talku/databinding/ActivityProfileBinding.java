/*
 * Binds the profile editing screen's views from an inflated root whose top element is a
 * LinearLayout. bind looks up, in order, a title, a series of editable cards, the content and side
 * layouts, a submit view and the toolbar. It gives up at the first missing one with a
 * NullPointerException naming its resource. The toolbar view is wrapped by
 * CommonToolBarBinding.bind, and everything found is handed to the private constructor, which
 * stores each in a public final field.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.profile.EditableCommonCard;
import com.brireno.talku.ui.widget.profile.EditableProfileCard;
import com.brireno.talku.ui.widget.profile.EditableTagsCard;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditableProfileCard profileCard;

  @NonNull
  public final EditableCommonCard birthdayCard;

  @NonNull
  public final EditableTagsCard tagsCard;

  @NonNull
  public final EditableCommonCard cityCard;

  @NonNull
  public final EditableCommonCard industryCard;

  @NonNull
  public final EditableCommonCard educationCard;

  @NonNull
  public final EditableCommonCard hobbyCard;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final CommonToolBarBinding toolbarBinding;

  /**
   * Five parameters share the EditableCommonCard type, so the argument order in bind decides which
   * card becomes birthdayCard, cityCard, industryCard, educationCard or hobbyCard. Swapping two of
   * them compiles without complaint.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull EditableProfileCard profileCard, @NonNull EditableCommonCard birthdayCard,
      @NonNull EditableTagsCard tagsCard, @NonNull EditableCommonCard cityCard,
      @NonNull EditableCommonCard industryCard, @NonNull EditableCommonCard educationCard,
      @NonNull EditableCommonCard hobbyCard, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView submitText, @NonNull CommonToolBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.profileCard = profileCard;
    this.birthdayCard = birthdayCard;
    this.tagsCard = tagsCard;
    this.cityCard = cityCard;
    this.industryCard = industryCard;
    this.educationCard = educationCard;
    this.hobbyCard = hobbyCard;
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.submitText = submitText;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, which is the root type that bind's cast expects for
    // this screen.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break from this labeled block skips the return and reaches the exception below, so a
    // binding is built only when every lookup succeeds.
    missingId: {
      id = 2131296337;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297023;
      // The custom card classes must be the actual types of the views with these ids. Otherwise
      // the assignment fails with ClassCastException instead of reaching the null check.
      EditableProfileCard profileCard = rootView.findViewById(id);
      if (profileCard == null) {
        break missingId;
      }

      id = 2131297033;
      EditableCommonCard birthdayCard = rootView.findViewById(id);
      if (birthdayCard == null) {
        break missingId;
      }

      id = 2131297034;
      EditableTagsCard tagsCard = rootView.findViewById(id);
      if (tagsCard == null) {
        break missingId;
      }

      id = 2131297036;
      EditableCommonCard cityCard = rootView.findViewById(id);
      if (cityCard == null) {
        break missingId;
      }

      id = 2131297040;
      EditableCommonCard industryCard = rootView.findViewById(id);
      if (industryCard == null) {
        break missingId;
      }

      id = 2131297041;
      EditableCommonCard educationCard = rootView.findViewById(id);
      if (educationCard == null) {
        break missingId;
      }

      id = 2131297043;
      EditableCommonCard hobbyCard = rootView.findViewById(id);
      if (hobbyCard == null) {
        break missingId;
      }

      id = 2131297240;
      // The root is a LinearLayout, so this ConstraintLayout can only be a descendant found by the
      // search, not the root itself.
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297241;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131297242;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131297243;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The cast requires the root passed to bind to be a LinearLayout. A ConstraintLayout root
      // would throw ClassCastException here after all lookups pass.
      return new ActivityProfileBinding((LinearLayout) rootView, titleText, profileCard,
          birthdayCard, tagsCard, cityCard, industryCard, educationCard, hobbyCard, contentLayout,
          leftLayout, rightLayout, submitText, binding_toolbar);
    }
    // For example, if every card resolves but the view at 2131297240 is absent, id still holds
    // 2131297240 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
