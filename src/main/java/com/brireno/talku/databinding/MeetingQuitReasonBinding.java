/*
 * Gives typed access to the two required children of the meeting_quit_reason layout, a TextView
 * and a ClearEditText under a LinearLayout root. inflate builds the hierarchy and always finishes
 * through bind. bind looks each child up by id in a fixed order, then either returns a binding
 * holding both or throws.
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
 * Binding for meeting_quit_reason: one quit reason, with a field below it for the user's own reason.
 */
public final class MeetingQuitReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reason;

  @NonNull
  public final ClearEditText footer;

  private MeetingQuitReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reason,
      @NonNull ClearEditText footer) {
    this.rootView = rootView;
    this.reason = reason;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingQuitReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout still gets parent's layout params, then adds the
    // view by hand only when asked. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.meeting_quit_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingQuitReasonBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // A null lookup breaks out with id still set to that child, so the message after the block
    // names the first missing view, checking reason before footer.
    missingId: {
      id = R.id.reason;
      TextView reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.footer;
      ClearEditText footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      return new MeetingQuitReasonBinding((LinearLayout) rootView, reason, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
