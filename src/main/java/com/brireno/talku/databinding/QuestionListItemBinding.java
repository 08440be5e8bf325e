/*
 * Binds the question_list_item layout, a LinearLayout root wrapping one GoalQuestionView, to typed
 * fields. inflate creates the tree detached, attaches it only when asked and calls bind, which
 * finds question_view or throws.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.setting.GoalQuestionView;

public final class QuestionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final GoalQuestionView questionView;

  private QuestionListItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull GoalQuestionView questionView) {
    this.rootLayout = rootLayout;
    this.questionView = questionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; with attachToParent true a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionListItemBinding bind(@NonNull View rootView) {
    // Reports the id of the required child when it is missing.
    int id;
    missingId: {
      id = R.id.question_view;
      // The generic findViewById result is checked against GoalQuestionView on assignment, so
      // another view class under question_view throws ClassCastException here and never reaches
      // the null check.
      GoalQuestionView questionView = rootView.findViewById(id);
      if (questionView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new QuestionListItemBinding((LinearLayout) rootView, questionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
