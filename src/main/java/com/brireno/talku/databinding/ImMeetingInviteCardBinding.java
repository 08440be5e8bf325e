/*
 * Wraps an inflated card layout whose root is a ConstraintLayout and exposes its child views as
 * typed final fields. Callers either pass an already inflated view to bind, or call inflate, which
 * creates the view from the layout resource and then binds it. bind looks up twelve child views by
 * id in a fixed order, and the first one not found stops the search with an exception naming it,
 * so a half-filled instance cannot exist. Instances hold no other state, and getRoot returns the
 * view that bind received.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

public final class ImMeetingInviteCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final Group agreeTipGroup;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final TextView confirmedText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView title;

  /**
   * Reached only through bind, which passes views it has already found non-null; it copies
   * references and does no lookups of its own.
   */
  private ImMeetingInviteCardBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull Group agreeTipGroup, @NonNull TextView agreeText, @NonNull TextView confirmedText,
      @NonNull TextView deniedText, @NonNull ImageFilterView avatar, @NonNull TextView replyText,
      @NonNull TextView statusText, @NonNull TextView time, @NonNull TextView tipText,
      @NonNull TextView title, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.agreeTipGroup = agreeTipGroup;
    this.agreeText = agreeText;
    this.confirmedText = confirmedText;
    this.avatar = avatar;
    this.replyText = replyText;
    this.statusText = statusText;
    this.time = time;
    this.tipText = tipText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMeetingInviteCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: success returns from inside it, so reaching the code after it means some
    // lookup failed and id still holds that lookup's resource id. For example, if agreeText is
    // absent, flow and agreeTipGroup are found, id is set to the agreeText id, and the break jumps
    // straight to building the message.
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

      id = 2131296673;
      TextView deniedText = rootView.findViewById(2131296673);
      if (deniedText == null) {
        break missingId;
      }

      id = 2131296788;
      ImageFilterView avatar = rootView.findViewById(2131296788);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296797;
      TextView replyText = rootView.findViewById(2131296797);
      if (replyText == null) {
        break missingId;
      }

      id = 2131297018;
      TextView statusText = rootView.findViewById(2131297018);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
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

      id = 2131297371;
      ConstraintLayout contentLayout = rootView.findViewById(2131297371);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast means a root that is not a ConstraintLayout fails here with ClassCastException
      // even when every child was found.
      return new ImMeetingInviteCardBinding((ConstraintLayout) rootView, flow, agreeTipGroup,
          agreeText, confirmedText, deniedText, avatar, replyText, statusText, time, tipText,
          title, contentLayout);
    }
    // Turns the failing id into its resource name for the message; an id unknown to these
    // resources makes getResourceName throw its own not-found exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImMeetingInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters for the root,
    // while adding the root stays under this method's control; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(2131493004, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root at once means a layout lacking any required child fails during
    // inflate rather than at first use of a field.
    return bind(root);
  }
}
