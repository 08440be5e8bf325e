/*
 * Gives typed access to the avatar and close ImageViews and the nickname and content TextViews of
 * the meeting_reminder_dialog layout. inflate always passes the new hierarchy through bind. bind
 * checks the four ids in turn and either builds the binding or throws with the name of the first
 * one not found.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * Binding for meeting_reminder_dialog: who sent the reminder, its text and a close button.
 */
public final class MeetingReminderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView close;

  private MeetingReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar,
      @NonNull TextView nickname,
      @NonNull TextView content,
      @NonNull ImageView close) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickname = nickname;
    this.content = content;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingReminderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. With attachToParent set, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.meeting_reminder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingReminderDialogBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // The labelled block lets every failed lookup share one error path: break leaves id on the
    // missing view, for example close when only the first three exist.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast of the root and the typed lookups above both assume the view classes in the
      // layout match these fields. A mismatch throws ClassCastException, not the missing-view
      // error.
      return new MeetingReminderDialogBinding((LinearLayout) rootView, avatar, nickname, content, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
