/*
 * Binds the views of a meeting screen under a ConstraintLayout root: flows for the control bars,
 * image buttons, two MeetingStatusUserView panels, text views and a TRTCVideoLayoutManager video
 * area. The static bind method checks 29 child ids in a fixed sequence and stops at the first
 * miss, reporting that id through a NullPointerException. When every view is found, it passes them
 * all to the private constructor in a single call. The constructor keeps 18 of them in public
 * fields under names that differ from the bind locals; the remaining views must still exist, but
 * no field holds them.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.meeting.MeetingStatusUserView;
import com.brireno.talku.ui.widget.trtc.TRTCVideoLayoutManager;

public final class ActivityTwineMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow bottomControlLayout;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final MeetingStatusUserView matchView;

  @NonNull
  public final TRTCVideoLayoutManager videoLayoutManager;

  @NonNull
  public final MeetingStatusUserView selfView;

  @NonNull
  public final Flow videoControlLayout;

  @NonNull
  public final Flow waitingFlow;

  @NonNull
  public final ImageView hangupIv;

  @NonNull
  public final View topControlLayout;

  @NonNull
  public final ImageView micIv;

  @NonNull
  public final ImageView speakerIv;

  @NonNull
  public final View videoControlBg;

  @NonNull
  public final TextView meetingQuitAction;

  @NonNull
  public final ImageView zoomIv;

  @NonNull
  public final View firstSeparatorView;

  @NonNull
  public final View secondSeparatorView;

  @NonNull
  public final TextView waitingTimeTv;

  @NonNull
  public final View noticeView;

  /**
   * Maps positional arguments to fields; leadingFlow, the four LinearLayouts, both Groups,
   * filterImage, extraImage, title and extraText are accepted but assigned to no field.
   */
  private ActivityTwineMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow leadingFlow, @NonNull Flow bottomFlow, @NonNull LinearLayout firstLinearLayout,
      @NonNull ImageView coverImage, @NonNull View avatarDivider, @NonNull Group firstGroup,
      @NonNull Group secondGroup, @NonNull LinearLayout secondLinearLayout,
      @NonNull ImageView avatarImage, @NonNull Flow thirdFlow, @NonNull View backgroundView,
      @NonNull MeetingStatusUserView firstStatusUserView, @NonNull TextView titleText,
      @NonNull LinearLayout thirdLinearLayout, @NonNull ImageView iconImage,
      @NonNull ImageFilterView filterImage, @NonNull View firstSeparatorView,
      @NonNull ImageView extraImage, @NonNull MeetingStatusUserView secondStatusUserView,
      @NonNull LinearLayout fourthLinearLayout, @NonNull ImageView footerImage,
      @NonNull View secondSeparatorView, @NonNull TextView title, @NonNull View overlayView,
      @NonNull TRTCVideoLayoutManager videoLayoutManager, @NonNull Flow topFlow,
      @NonNull TextView subtitleText, @NonNull TextView extraText,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.bottomControlLayout = bottomFlow;
    this.cameraIv = coverImage;
    this.matchView = firstStatusUserView;
    this.videoLayoutManager = videoLayoutManager;
    this.selfView = secondStatusUserView;
    this.videoControlLayout = thirdFlow;
    this.waitingFlow = topFlow;
    this.hangupIv = avatarImage;
    this.topControlLayout = avatarDivider;
    this.micIv = iconImage;
    this.speakerIv = footerImage;
    this.videoControlBg = backgroundView;
    this.meetingQuitAction = titleText;
    this.zoomIv = badgeImage;
    this.firstSeparatorView = firstSeparatorView;
    this.secondSeparatorView = secondSeparatorView;
    this.waitingTimeTv = subtitleText;
    this.noticeView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwineMeetingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // The order of these checks decides which id appears in the exception when several views are
      // missing at once.
      id = 2131296387;
      Flow leadingFlow = rootView.findViewById(id);
      if (leadingFlow == null) {
        break missingId;
      }

      id = 2131296400;
      Flow bottomFlow = rootView.findViewById(id);
      if (bottomFlow == null) {
        break missingId;
      }

      id = 2131296419;
      LinearLayout firstLinearLayout = rootView.findViewById(id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = 2131296420;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131296625;
      View avatarDivider = rootView.findViewById(id);
      if (avatarDivider == null) {
        break missingId;
      }

      id = 2131296642;
      Group firstGroup = rootView.findViewById(id);
      if (firstGroup == null) {
        break missingId;
      }

      id = 2131296651;
      Group secondGroup = rootView.findViewById(id);
      if (secondGroup == null) {
        break missingId;
      }

      id = 2131296661;
      LinearLayout secondLinearLayout = rootView.findViewById(id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131296662;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296669;
      Flow thirdFlow = rootView.findViewById(id);
      if (thirdFlow == null) {
        break missingId;
      }

      id = 2131296670;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131296804;
      MeetingStatusUserView firstStatusUserView = rootView.findViewById(id);
      if (firstStatusUserView == null) {
        break missingId;
      }

      id = 2131296836;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296855;
      LinearLayout thirdLinearLayout = rootView.findViewById(id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = 2131296856;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297030;
      ImageFilterView filterImage = rootView.findViewById(id);
      if (filterImage == null) {
        break missingId;
      }

      id = 2131297031;
      View firstSeparatorView = rootView.findViewById(id);
      if (firstSeparatorView == null) {
        break missingId;
      }

      id = 2131297032;
      ImageView extraImage = rootView.findViewById(id);
      if (extraImage == null) {
        break missingId;
      }

      id = 2131297161;
      MeetingStatusUserView secondStatusUserView = rootView.findViewById(id);
      if (secondStatusUserView == null) {
        break missingId;
      }

      id = 2131297199;
      LinearLayout fourthLinearLayout = rootView.findViewById(id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = 2131297200;
      ImageView footerImage = rootView.findViewById(id);
      if (footerImage == null) {
        break missingId;
      }

      id = 2131297232;
      View secondSeparatorView = rootView.findViewById(id);
      if (secondSeparatorView == null) {
        break missingId;
      }

      // This id is resolved through the imported R class, not written as a literal like the
      // others.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131297313;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131297332;
      // findViewById returns whatever view sits at this id, so a view of another type here makes
      // this assignment fail with a ClassCastException rather than the missing-view error.
      TRTCVideoLayoutManager videoLayoutManager = rootView.findViewById(id);
      if (videoLayoutManager == null) {
        break missingId;
      }

      id = 2131297396;
      Flow topFlow = rootView.findViewById(id);
      if (topFlow == null) {
        break missingId;
      }

      id = 2131297397;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297398;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131297425;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so a
      // swap would still compile but attach the wrong views to fields.
      return new ActivityTwineMeetingBinding((ConstraintLayout) rootView, leadingFlow, bottomFlow,
          firstLinearLayout, coverImage, avatarDivider, firstGroup, secondGroup,
          secondLinearLayout, avatarImage, thirdFlow, backgroundView, firstStatusUserView,
          titleText, thirdLinearLayout, iconImage, filterImage, firstSeparatorView, extraImage,
          secondStatusUserView, fourthLinearLayout, footerImage, secondSeparatorView, title,
          overlayView, videoLayoutManager, topFlow, subtitleText, extraText, badgeImage);
    }
    // Reached only by a break; id holds the lookup that failed, and getResourceName turns it into
    // a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
