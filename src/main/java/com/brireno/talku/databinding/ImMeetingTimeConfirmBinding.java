/*
 * Holds typed references to the children of a ConstraintLayout-rooted layout. The references come
 * from bind, given an existing view, or from inflate, which builds the view from the layout
 * resource first. bind checks seven ids in order and throws on the first absent one, naming it, so
 * every field of a returned instance is non-null.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

public final class ImMeetingTimeConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final Group agreeTipGroup;

  @NonNull
  public final TextView confirmedText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after all seven lookups have succeeded.
   */
  private ImMeetingTimeConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull Group agreeTipGroup, @NonNull TextView agreeText, @NonNull TextView confirmedText,
      @NonNull TextView timeText, @NonNull TextView tipText, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeTipGroup = agreeTipGroup;
    this.agreeText = agreeText;
    this.confirmedText = confirmedText;
    this.timeText = timeText;
    this.tipText = tipText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMeetingTimeConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block is left either by return on success or by break on the first null lookup, with id
    // then naming that lookup; for instance, a missing timeText leaves id at that view's id after
    // the four earlier views were found.
    missingId: {
      id = 2131296318;
      Flow flow = rootView.findViewById(2131296318);
      if (flow == null) {
        break missingId;
      }

      id = 2131296319;
      Group agreeTipGroup = rootView.findViewById(2131296319);
      if (agreeTipGroup == null) {
        break missingId;
      }

      id = 2131296421;
      TextView agreeText = rootView.findViewById(2131296421);
      if (agreeText == null) {
        break missingId;
      }

      id = 2131296492;
      TextView confirmedText = rootView.findViewById(2131296492);
      if (confirmedText == null) {
        break missingId;
      }

      id = 2131296841;
      TextView timeText = rootView.findViewById(2131296841);
      if (timeText == null) {
        break missingId;
      }

      id = 2131297300;
      TextView tipText = rootView.findViewById(2131297300);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new ImMeetingTimeConfirmBinding((ConstraintLayout) rootView, flow, agreeTipGroup,
          agreeText, confirmedText, timeText, tipText, title);
    }
    // Uses the root's Resources to resolve the name, so the message reads as package:type/name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImMeetingTimeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when requested, then bound, so a missing
    // child is reported as soon as the view is created.
    View root = inflater.inflate(2131493005, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
