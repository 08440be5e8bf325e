/*
 * Collects the typed view references of the one-to-one meeting screen from an already inflated
 * root. bind looks up each required child by id in a fixed sequence and abandons construction at
 * the first absent one, throwing an exception that names its resource. Otherwise it passes
 * everything to the private constructor. Three of the found views are wrapped through
 * MeetingIntroItemBinding.bind, so their inner views are reached through nested bindings. The
 * constructor copies the arguments into public final fields, and getRoot hands back the root given
 * to bind.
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
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.meeting.MeetingStatusUserView;
import com.brireno.talku.ui.widget.notice.NoticeLayout;
import com.brireno.talku.ui.widget.trtc.TRTCVideoLayoutManager;

/**
 * Every public field is final and is set once in the constructor, so none of them can point at a
 * different view after bind returns.
 */
public final class ActivityOneToOneMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final Flow callInfoLayout;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final TextView chat;

  @NonNull
  public final View noVideoBg;

  @NonNull
  public final Group profileTooltip;

  @NonNull
  public final ImageView hangupIv;

  @NonNull
  public final Flow videoTopMask;

  @NonNull
  public final View videoBottomMask;

  @NonNull
  public final MeetingIntroItemBinding matchConsultLayout;

  @NonNull
  public final MeetingStatusUserView matchView;

  @NonNull
  public final TextView meetingQuitAction;

  @NonNull
  public final TextView callTimeTv;

  @NonNull
  public final ImageView micIv;

  @NonNull
  public final NoticeLayout noticeLayout;

  @NonNull
  public final ImageFilterView tooltipAvatarIv;

  @NonNull
  public final View report;

  @NonNull
  public final ImageView tooltipCloseIv;

  @NonNull
  public final TextView tooltipTextTv;

  @NonNull
  public final MeetingIntroItemBinding consultLayout;

  @NonNull
  public final MeetingStatusUserView selfView;

  @NonNull
  public final ImageView speakerIv;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final MeetingIntroItemBinding talkLayout;

  @NonNull
  public final TRTCVideoLayoutManager videoLayoutManager;

  @NonNull
  public final Flow waitingFlow;

  @NonNull
  public final TextView waitingTimeTv;

  @NonNull
  public final ImageView zoomIv;

  /**
   * Arguments are positional, and many share a type (ImageView, TextView, View, Flow,
   * MeetingIntroItemBinding), so the order in bind's call must line up with this list. A swap
   * between same-typed arguments compiles but wires a field to another view.
   */
  private ActivityOneToOneMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView topImage, @NonNull Flow flow, @NonNull Flow flow2,
      @NonNull LinearLayout linearLayout, @NonNull ImageView cameraIcon, @NonNull TextView statusText,
      @NonNull View divider, @NonNull Group group, @NonNull Group controlGroup,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView speakerIcon,
      @NonNull Flow userFlow, @NonNull View maskView,
      @NonNull MeetingIntroItemBinding introItem,
      @NonNull MeetingStatusUserView statusUserView, @NonNull TextView timerText,
      @NonNull TextView hintText, @NonNull LinearLayout linearLayout3, @NonNull ImageView muteIcon,
      @NonNull NoticeLayout noticeLayout, @NonNull ImageFilterView filterView, @NonNull View overlayView,
      @NonNull ImageView hangupIcon, @NonNull TextView nameText,
      @NonNull MeetingIntroItemBinding secondIntroItem,
      @NonNull MeetingStatusUserView secondStatusUser, @NonNull LinearLayout linearLayout4,
      @NonNull ImageView cameraSwitchIcon, @NonNull View placeholderView,
      @NonNull MeetingIntroItemBinding thirdIntroItem,
      @NonNull TRTCVideoLayoutManager videoLayoutManager, @NonNull Flow flow3,
      @NonNull TextView countText, @NonNull TextView textView, @NonNull ImageView beautyIcon) {
    this.rootView = rootView;
    // Field names and parameter names differ throughout, and the wiring is defined by these
    // assignments, so read each one to see which looked-up view a field refers to.
    this.callStatusIv = topImage;
    // The field callInfoLayout holds the second Flow found by bind, passed in as flow2, not the first one.
    this.callInfoLayout = flow2;
    this.cameraIv = cameraIcon;
    this.chat = statusText;
    this.noVideoBg = divider;
    this.profileTooltip = controlGroup;
    this.hangupIv = speakerIcon;
    this.videoTopMask = userFlow;
    this.videoBottomMask = maskView;
    // matchConsultLayout receives the first nested intro binding, built from the view found at
    // 2131296792.
    this.matchConsultLayout = introItem;
    this.matchView = statusUserView;
    this.meetingQuitAction = timerText;
    this.callTimeTv = hintText;
    this.micIv = muteIcon;
    this.noticeLayout = noticeLayout;
    this.tooltipAvatarIv = filterView;
    this.report = overlayView;
    this.tooltipCloseIv = hangupIcon;
    this.tooltipTextTv = nameText;
    // consultLayout receives the second nested intro binding, built from the view found at
    // 2131297160.
    this.consultLayout = secondIntroItem;
    this.selfView = secondStatusUser;
    this.speakerIv = cameraSwitchIcon;
    this.placeholderView = placeholderView;
    // talkLayout receives the third nested intro binding, built from the view found at 2131297322.
    this.talkLayout = thirdIntroItem;
    this.videoLayoutManager = videoLayoutManager;
    // waitingFlow holds the third Flow found by bind, passed in as flow3.
    this.waitingFlow = flow3;
    this.waitingTimeTv = countText;
    this.zoomIv = beautyIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as passed to bind, after bind's cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityOneToOneMeetingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception, so
    // the constructor runs only once every lookup has found a view.
    missingId: {
      id = 2131296365;
      // A view carrying this id but of another class fails with ClassCastException on assignment
      // rather than taking the null branch, so only absence is reported by resource name.
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131296387;
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = 2131296400;
      Flow flow2 = rootView.findViewById(id);
      if (flow2 == null) {
        break missingId;
      }

      id = 2131296419;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131296420;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = 2131296444;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131296625;
      // This lookup is typed only as View, so any view class with this id satisfies it.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296642;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = 2131296651;
      Group controlGroup = rootView.findViewById(id);
      if (controlGroup == null) {
        break missingId;
      }

      id = 2131296661;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131296662;
      ImageView speakerIcon = rootView.findViewById(id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = 2131296669;
      Flow userFlow = rootView.findViewById(id);
      if (userFlow == null) {
        break missingId;
      }

      id = 2131296670;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = 2131296792;
      // The intro item is looked up as a plain View and then handed to
      // MeetingIntroItemBinding.bind, which resolves its inner views. The constructor receives the
      // resulting binding, not the view.
      View introItem = rootView.findViewById(id);
      if (introItem == null) {
        break missingId;
      }
      // Each nested bind runs right after its own null check and before the later lookups. It is
      // therefore called even when a later top-level view turns out to be missing and bind then
      // throws.
      MeetingIntroItemBinding binding_introItem = MeetingIntroItemBinding.bind(introItem);

      id = 2131296804;
      MeetingStatusUserView statusUserView = rootView.findViewById(id);
      if (statusUserView == null) {
        break missingId;
      }

      id = 2131296836;
      TextView timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = 2131296844;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131296855;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131296856;
      ImageView muteIcon = rootView.findViewById(id);
      if (muteIcon == null) {
        break missingId;
      }

      id = 2131296933;
      // NoticeLayout, MeetingStatusUserView and TRTCVideoLayoutManager are custom classes, so the
      // view with each of these ids must be an instance of that class for the assignment to hold.
      NoticeLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = 2131297030;
      ImageFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = 2131297031;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131297032;
      ImageView hangupIcon = rootView.findViewById(id);
      if (hangupIcon == null) {
        break missingId;
      }

      id = 2131297095;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297160;
      View secondIntroItem = rootView.findViewById(id);
      if (secondIntroItem == null) {
        break missingId;
      }
      MeetingIntroItemBinding binding_secondIntroItem = MeetingIntroItemBinding.bind(secondIntroItem);

      id = 2131297161;
      MeetingStatusUserView secondStatusUser = rootView.findViewById(id);
      if (secondStatusUser == null) {
        break missingId;
      }

      id = 2131297199;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131297200;
      ImageView cameraSwitchIcon = rootView.findViewById(id);
      if (cameraSwitchIcon == null) {
        break missingId;
      }

      id = 2131297232;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = 2131297322;
      View thirdIntroItem = rootView.findViewById(id);
      if (thirdIntroItem == null) {
        break missingId;
      }
      MeetingIntroItemBinding binding_thirdIntroItem = MeetingIntroItemBinding.bind(thirdIntroItem);

      id = 2131297332;
      TRTCVideoLayoutManager videoLayoutManager = rootView.findViewById(id);
      if (videoLayoutManager == null) {
        break missingId;
      }

      id = 2131297396;
      Flow flow3 = rootView.findViewById(id);
      if (flow3 == null) {
        break missingId;
      }

      id = 2131297397;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131297398;
      TextView textView34 = rootView.findViewById(id);
      if (textView34 == null) {
        break missingId;
      }

      id = 2131297425;
      ImageView beautyIcon = rootView.findViewById(id);
      if (beautyIcon == null) {
        break missingId;
      }

      // The argument list follows lookup order, which is also the constructor's parameter order.
      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityOneToOneMeetingBinding((ConstraintLayout) rootView, topImage, flow, flow2,
          linearLayout, cameraIcon, statusText, divider, group, controlGroup, linearLayout2,
          speakerIcon, userFlow, maskView, binding_introItem, statusUserView, timerText, hintText,
          linearLayout3, muteIcon, noticeLayout, filterView, overlayView, hangupIcon, nameText,
          binding_secondIntroItem, secondStatusUser, linearLayout4, cameraSwitchIcon,
          placeholderView, binding_thirdIntroItem, videoLayoutManager, flow3, countText, textView34,
          beautyIcon);
    }
    // id holds the last value assigned before the break, which is the id of the first absent view.
    // For example, if both leading Flow views resolve but the view at 2131296419 does not, the
    // message names the resource for 2131296419.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the resource name appended, so bind
    // never returns a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
