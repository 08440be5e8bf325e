/*
 * Binds a meeting match item rooted in a ConstraintLayout and exposes seventeen views, two of them
 * nested MeetingConfirmQuestionBinding instances. inflate creates the tree and calls bind, which
 * looks up nineteen children in a fixed order. Each of the two question sub-views is bound through
 * MeetingConfirmQuestionBinding.bind as soon as it is found. Any absent child stops the sequence
 * with NullPointerException naming its id, so a returned binding has every field set. Field names
 * often differ from the names used during lookup, so the constructor's assignments show which view
 * each field holds.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

public final class MeetingItemMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView matchAvatar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Flow gradeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView hobbyText;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView cancel;

  /**
   * Built from the view found under the first question id; that view's own children are checked by
   * MeetingConfirmQuestionBinding.bind.
   */
  @NonNull
  public final MeetingConfirmQuestionBinding firstQuestion;

  @NonNull
  public final TextView addSelfQuestion;

  @NonNull
  public final TextView evaluate;

  /**
   * Wraps the second question view, which is bound the same way as firstQuestion.
   */
  @NonNull
  public final MeetingConfirmQuestionBinding selfQuestion;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameters map to fields by position, not by name: flow goes to gradeText, lookingText to
   * remarkText, matched to hobbyText, major to answerText, message to chat, school to cancel,
   * questionTitle to addSelfQuestion, questionStatus to evaluate, and topic to tagText.
   */
  private MeetingItemMatchBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull TextView date, @NonNull TextView status, @NonNull TextView lookingText,
      @NonNull TextView matched, @NonNull LinearLayout profileLayout, @NonNull TextView major,
      @NonNull TextView message, @NonNull TextView name, @NonNull TextView school,
      @NonNull ImageFilterView avatar, @NonNull MeetingConfirmQuestionBinding question,
      @NonNull LinearLayout questionLayout, @NonNull TextView questionTitle,
      @NonNull TextView questionHint, @NonNull TextView questionStatus,
      @NonNull MeetingConfirmQuestionBinding otherQuestion, @NonNull TextView topic,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.matchAvatar = avatar;
    this.dateText = date;
    this.gradeText = flow;
    this.statusText = status;
    this.remarkText = lookingText;
    this.hobbyText = matched;
    this.answerText = major;
    this.chat = message;
    this.nameText = name;
    this.profileLayout = profileLayout;
    this.cancel = school;
    this.firstQuestion = question;
    this.addSelfQuestion = questionTitle;
    this.evaluate = questionStatus;
    this.selfQuestion = otherQuestion;
    this.tagText = topic;
    this.timeText = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root for bind; parent, if given, only supplies
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(2131493044, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemMatchBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131296318;
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = 2131296343;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = 2131296344;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = 2131296421;
      TextView lookingText = rootView.findViewById(id);
      if (lookingText == null) {
        break missingId;
      }

      id = 2131296425;
      TextView matched = rootView.findViewById(id);
      if (matched == null) {
        break missingId;
      }

      id = 2131296444;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = 2131296492;
      TextView major = rootView.findViewById(id);
      if (major == null) {
        break missingId;
      }

      id = 2131296528;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = 2131296582;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = 2131296585;
      TextView school = rootView.findViewById(id);
      if (school == null) {
        break missingId;
      }

      id = 2131296788;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296792;
      View questionView = rootView.findViewById(id);
      if (questionView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If a child inside the question view is
      // missing, its NullPointerException propagates from here and names that inner id, not the
      // outer id held in id.
      MeetingConfirmQuestionBinding question = MeetingConfirmQuestionBinding.bind(questionView);

      id = 2131296793;
      LinearLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = 2131296795;
      TextView questionTitle = rootView.findViewById(id);
      if (questionTitle == null) {
        break missingId;
      }

      id = 2131296796;
      TextView questionHint = rootView.findViewById(id);
      if (questionHint == null) {
        break missingId;
      }

      id = 2131296797;
      TextView questionStatus = rootView.findViewById(id);
      if (questionStatus == null) {
        break missingId;
      }

      id = 2131297160;
      View otherQuestionView = rootView.findViewById(id);
      if (otherQuestionView == null) {
        break missingId;
      }
      // The second nested bind behaves the same way: the question view must be a ConstraintLayout
      // that contains all four question children, or this call throws.
      MeetingConfirmQuestionBinding otherQuestion =
          MeetingConfirmQuestionBinding.bind(otherQuestionView);

      id = 2131297232;
      TextView topic = rootView.findViewById(id);
      if (topic == null) {
        break missingId;
      }

      // The time id is taken from the androidx.loader R class, unlike the numeric ids above.
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups and both nested binds succeeded; the root cast
      // requires a ConstraintLayout.
      return new MeetingItemMatchBinding((ConstraintLayout) rootView, flow, date, status,
          lookingText, matched, profileLayout, major, message, name, school, avatar, question,
          questionLayout, questionTitle, questionHint, questionStatus, otherQuestion, topic, time);
    }
    // Example: if every view up to the avatar is found but the first question view is not, id
    // still holds that question id and the message names its entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
