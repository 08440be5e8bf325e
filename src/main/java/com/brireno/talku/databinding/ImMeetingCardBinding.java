/*
 * Inflates and binds a meeting card shown in chat: a ConstraintLayout root with a Flow, a Group
 * and five TextViews. inflate hands the inflated root to bind, which checks seven ids in a fixed
 * order. bind builds the binding only when all seven are found and otherwise throws a
 * NullPointerException naming the first absent id. The ids come from a mix of numeric literals,
 * the app's R class and a library R class.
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
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ImMeetingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group expandedContentGroup;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final TextView meetingVenue;

  @NonNull
  public final TextView moneyInfo;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView title;

  /**
   * The constructor receives all seven looked-up views but assigns the root and six of them to
   * fields.
   */
  private ImMeetingCardBinding(@NonNull ConstraintLayout rootView, @NonNull Flow backgroundGuide,
      @NonNull Group expandedContentGroup, @NonNull TextView meetingTime,
      @NonNull TextView meetingVenue, @NonNull TextView moneyInfo, @NonNull TextView primaryButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.expandedContentGroup = expandedContentGroup;
    this.meetingTime = meetingTime;
    this.meetingVenue = meetingVenue;
    this.moneyInfo = moneyInfo;
    this.primaryButton = primaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMeetingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the card's root itself. When attachToParent is true, the
    // root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(2131493003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImMeetingCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Seven lookups run in order, so the error always names the earliest missing view. For
    // example, if the Group and the title are both absent, the Group id is reported.
    missingId: {
      id = 2131296318;
      Flow backgroundGuide = rootView.findViewById(id);
      if (backgroundGuide == null) {
        break missingId;
      }

      id = 2131296319;
      Group expandedContentGroup = rootView.findViewById(id);
      if (expandedContentGroup == null) {
        break missingId;
      }

      id = 2131296421;
      TextView meetingTime = rootView.findViewById(id);
      if (meetingTime == null) {
        break missingId;
      }

      id = 2131296492;
      TextView meetingVenue = rootView.findViewById(id);
      if (meetingVenue == null) {
        break missingId;
      }

      // moneyInfo is resolved through the app's R.id.content. The next lookup takes its id from a
      // different R class, so each field depends on the id source written beside it.
      id = R.id.content;
      TextView moneyInfo = rootView.findViewById(id);
      if (moneyInfo == null) {
        break missingId;
      }

      id = 2131297300;
      TextView primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = androidx.loader.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The final cast throws ClassCastException if the root given to bind is not a
      // ConstraintLayout.
      return new ImMeetingCardBinding((ConstraintLayout) rootView, backgroundGuide,
          expandedContentGroup, meetingTime, meetingVenue, moneyInfo, primaryButton, title);
    }
    // getResourceName turns the last id set before the break into its resource name. It throws
    // Resources.NotFoundException if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
