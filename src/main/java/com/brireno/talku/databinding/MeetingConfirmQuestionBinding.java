/*
 * Binds a question bubble whose root is a ConstraintLayout and which holds a text, an image, an
 * avatar and a plain View. There is no inflate method, so callers pass an existing view to bind,
 * as MeetingItemMatchBinding does for the two question views in its layout. bind checks four
 * children in order and throws NullPointerException naming the first one absent.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class MeetingConfirmQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final View triangle;

  /**
   * Fields are stored under names that differ from the parameters: contentText becomes
   * questionText, iconAnswer becomes edit, and imgAvatar becomes avatarImage.
   */
  private MeetingConfirmQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentText, @NonNull ImageView iconAnswer,
      @NonNull ImageFilterView imgAvatar, @NonNull View triangle) {
    this.rootView = rootView;
    this.questionText = contentText;
    this.edit = iconAnswer;
    this.avatarImage = imgAvatar;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingConfirmQuestionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131296564;
      ImageView iconAnswer = rootView.findViewById(id);
      if (iconAnswer == null) {
        break missingId;
      }

      id = 2131297063;
      ImageFilterView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      // triangle is looked up as a plain View, so a view of any type under this id satisfies the
      // check.
      id = R.id.triangle;
      View triangle = rootView.findViewById(id);
      if (triangle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed.
      return new MeetingConfirmQuestionBinding((ConstraintLayout) rootView, contentText, iconAnswer,
          imgAvatar, triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
