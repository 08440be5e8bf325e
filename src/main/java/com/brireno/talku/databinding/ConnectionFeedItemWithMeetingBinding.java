/*
 * Wraps a ConstraintLayout-rooted layout that combines text views, linear layouts, an
 * ImageFilterView and a nested meeting card. bind checks nine children in a fixed order. The last
 * child is taken as a plain View and handed to MeetingCardBinding.bind, so the nested layout gets
 * its own binding object, exposed as meetingCard. inflate creates the root layout and routes
 * through the same bind. Any missing child stops the lookup and throws, naming that child's
 * resource.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConnectionFeedItemWithMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageFilterView imageFilterView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Holds a child binding built from the subtree found under the last ID in bind, not a view
   * itself. Its views are reached through this object.
   */
  @NonNull
  public final MeetingCardBinding meetingCard;

  /**
   * Parameters are assigned to generically named fields, for example availableStaffCountHeader to
   * textView4 and onlineStaffCoutLayout to linearLayout2. Code using the fields must follow this
   * mapping.
   */
  private ConnectionFeedItemWithMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableStaffCount, @NonNull TextView availableStaffCountHeader,
      @NonNull LinearLayout availableStaffCountLayout,
      @NonNull LinearLayout availableStaffCountLayoutHeader, @NonNull ImageFilterView avatar,
      @NonNull TextView onlineStaffCount, @NonNull TextView onlineStaffCountHeader,
      @NonNull LinearLayout onlineStaffCoutLayout, @NonNull MeetingCardBinding talkMeeting) {
    this.rootView = rootView;
    this.textView1 = availableStaffCount;
    this.textView4 = availableStaffCountHeader;
    this.linearLayout1 = availableStaffCountLayout;
    this.imageFilterView = avatar;
    this.textView2 = onlineStaffCount;
    this.textView3 = onlineStaffCountHeader;
    this.linearLayout2 = onlineStaffCoutLayout;
    this.meetingCard = talkMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionFeedItemWithMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the parent supplies only layout parameters during
    // inflation. It must be non-null if attachToParent is true.
    View root = inflater.inflate(2131492932, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionFeedItemWithMeetingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = 2131296337;
      TextView availableStaffCount = rootView.findViewById(id);
      if (availableStaffCount == null) {
        break missingId;
      }

      id = 2131296500;
      TextView availableStaffCountHeader = rootView.findViewById(id);
      if (availableStaffCountHeader == null) {
        break missingId;
      }

      id = 2131296503;
      LinearLayout availableStaffCountLayout = rootView.findViewById(id);
      if (availableStaffCountLayout == null) {
        break missingId;
      }

      id = 2131296504;
      LinearLayout availableStaffCountLayoutHeader = rootView.findViewById(id);
      if (availableStaffCountLayoutHeader == null) {
        break missingId;
      }

      // The avatar ID and the two online count IDs match those used in ConnectionFeedItemBinding's
      // bind, so both layouts give these views the same IDs.
      id = 2131296505;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296506;
      TextView onlineStaffCount = rootView.findViewById(id);
      if (onlineStaffCount == null) {
        break missingId;
      }

      id = 2131296507;
      TextView onlineStaffCountHeader = rootView.findViewById(id);
      if (onlineStaffCountHeader == null) {
        break missingId;
      }

      id = 2131296508;
      LinearLayout onlineStaffCoutLayout = rootView.findViewById(id);
      if (onlineStaffCoutLayout == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here. The view is then
      // handed to MeetingCardBinding.bind, which builds the nested binding.
      id = 2131296826;
      View talkMeeting = rootView.findViewById(id);
      if (talkMeeting == null) {
        break missingId;
      }
      // An exception thrown by this nested bind is not caught here, so it propagates to the caller
      // unchanged.
      MeetingCardBinding binding_talkMeeting = MeetingCardBinding.bind(talkMeeting);

      return new ConnectionFeedItemWithMeetingBinding((ConstraintLayout) rootView,
          availableStaffCount, availableStaffCountHeader, availableStaffCountLayout,
          availableStaffCountLayoutHeader, avatar, onlineStaffCount, onlineStaffCountHeader,
          onlineStaffCoutLayout, binding_talkMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
