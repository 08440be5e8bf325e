/*
 * Gives typed access to the question dialog's views: inflate builds meeting_question_dialog, and
 * bind checks that question, count, confirm and cancel all exist before any field is set. A
 * missing view stops bind with an exception that names it, so no binding is returned with an empty
 * field. The root must be a LinearLayout because bind casts it.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

/**
 * Binding for meeting_question_dialog: a question field with its word count, confirm and cancel.
 */
public final class MeetingQuestionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText question;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView cancel;

  private MeetingQuestionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText question,
      @NonNull TextView count,
      @NonNull TextView confirm,
      @NonNull TextView cancel) {
    this.rootView = rootView;
    this.question = question;
    this.count = count;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done next, and only when asked.
    View root = inflater.inflate(R.layout.meeting_question_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingQuestionDialogBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // Lookups run in field order, so the first absent id is the one reported; e.g. if both confirm
    // and cancel are missing, the error names confirm.
    missingId: {
      id = R.id.question;
      ClearEditText question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // Requires a LinearLayout root because of the cast.
      return new MeetingQuestionDialogBinding((LinearLayout) rootView, question, count, confirm, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
