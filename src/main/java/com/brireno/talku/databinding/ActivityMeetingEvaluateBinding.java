/*
 * Resolves the meeting evaluation screen's views from an already inflated root so callers get
 * typed references. The static bind method finds each child by id in a fixed order and stops at
 * the first one that is absent. Otherwise it passes the found views to the private constructor,
 * which stores the references the screen exposes in public final fields. The toolbar view goes
 * through CommonToolBarBinding.bind and is kept as a nested binding. Within this class only bind
 * creates instances, and getRoot returns the root that was passed in.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.ResultView;
import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class ActivityMeetingEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final ClearEditText commentEdit;

  @NonNull
  public final Group group;

  @NonNull
  public final ClearEditText feedbackEdit;

  @NonNull
  public final ResultView resultView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final CommonToolBarBinding toolbarBinding;

  /**
   * Arguments are matched by position, and several parameters share a type such as TextView or
   * ClearEditText, so swapping two in bind's call would still compile but point fields at the
   * wrong views.
   */
  private ActivityMeetingEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRatingBar ratingBar, @NonNull ClearEditText commentEdit,
      @NonNull TextView hintText, @NonNull Group group, @NonNull TextView noteText,
      @NonNull ClearEditText feedbackEdit, @NonNull TextView subtitleText,
      @NonNull ResultView resultView, @NonNull TextView titleText,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tipText, @NonNull Flow flow,
      @NonNull TextView scoreText, @NonNull TextView submitText, @NonNull TextView footerText,
      @NonNull CommonToolBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.commentEdit = commentEdit;
    this.group = group;
    this.feedbackEdit = feedbackEdit;
    this.resultView = resultView;
    this.titleText = titleText;
    this.relativeLayout = relativeLayout;
    this.scoreText = scoreText;
    this.submitText = submitText;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingEvaluateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup leaves this labeled block with one break, which skips the constructor call,
    // so reaching the return means every view was found.
    missingId: {
      id = 2131296585;
      // findViewById returns null when no view in the tree has the id, but a view with the id and
      // a different class fails with ClassCastException at this assignment instead of taking the
      // null branch.
      AppCompatRatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = 2131296586;
      ClearEditText commentEdit = rootView.findViewById(id);
      if (commentEdit == null) {
        break missingId;
      }

      id = 2131296587;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131296588;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = 2131296590;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131296592;
      ClearEditText feedbackEdit = rootView.findViewById(id);
      if (feedbackEdit == null) {
        break missingId;
      }

      id = 2131296593;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131296594;
      ResultView resultView = rootView.findViewById(id);
      if (resultView == null) {
        break missingId;
      }

      id = 2131296595;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296596;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131296597;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131297072;
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = 2131297241;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = 2131297242;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131297243;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is handed to CommonToolBarBinding.bind, so its inner views are resolved
      // by that binding and exposed here as toolbarBinding.
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The cast requires the root given to bind to be a ConstraintLayout, and it runs only after
      // every lookup has succeeded.
      return new ActivityMeetingEvaluateBinding((ConstraintLayout) rootView, ratingBar,
          commentEdit, hintText, group, noteText, feedbackEdit, subtitleText, resultView, titleText,
          relativeLayout, tipText, flow, scoreText, submitText, footerText, binding_toolbar);
    }
    // id still holds the value of the lookup that failed, because each step assigns it before
    // searching. For example, if only the comment field is missing, id is 2131296586 here and that
    // resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
