/*
 * Binds a ConstraintLayout root to a large set of child views and two included layouts, one
 * matched through MeetingItemMatchBinding and one through CommonToolBarBinding. bind runs
 * twenty-one lookups in a fixed order and breaks out at the first null. The found views go by
 * position to the private constructor, which copies the ones it keeps into public final fields. If
 * any lookup fails, the id left from the last assignment becomes the resource name in a
 * NullPointerException.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.meeting.MeetingCommonInfoView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivityMeetingConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView personView;

  @NonNull
  public final TextView noteView;

  /**
   * infoView, contactView, locationView and durationView all share the MeetingCommonInfoView type,
   * so only the lookup order tells them apart.
   */
  @NonNull
  public final MeetingCommonInfoView infoView;

  @NonNull
  public final MeetingCommonInfoView contactView;

  @NonNull
  public final ImageFilterView avatarView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TagFlowLayout tagLayout;

  /**
   * matchItem holds a nested binding, not a plain View, so its children are reached through that
   * object.
   */
  @NonNull
  public final MeetingItemMatchBinding matchItem;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final MeetingCommonInfoView locationView;

  @NonNull
  public final MeetingCommonInfoView durationView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  /**
   * The parameters are positional. groupLayout, remarkView, timeLayout and successLayout must be
   * found for bind to finish, but they are not among the fields the constructor assigns.
   */
  private ActivityMeetingConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull TextView titleView,
      @NonNull TextView timeView, @NonNull TextView addressView, @NonNull TextView personView,
      @NonNull TextView noteView, @NonNull MeetingCommonInfoView infoView,
      @NonNull MeetingCommonInfoView contactView, @NonNull ImageFilterView avatarView,
      @NonNull RelativeLayout groupLayout, @NonNull TextView countView, @NonNull TextView priceView,
      @NonNull TagFlowLayout tagLayout, @NonNull TextView remarkView,
      @NonNull MeetingItemMatchBinding matchItem, @NonNull TextView statusView,
      @NonNull LinearLayout timeLayout, @NonNull ScrollView successLayout,
      @NonNull MeetingCommonInfoView locationView, @NonNull MeetingCommonInfoView durationView,
      @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.titleView = titleView;
    this.timeView = timeView;
    this.addressView = addressView;
    this.personView = personView;
    this.noteView = noteView;
    this.infoView = infoView;
    this.contactView = contactView;
    this.avatarView = avatarView;
    this.countView = countView;
    this.priceView = priceView;
    this.tagLayout = tagLayout;
    this.matchItem = matchItem;
    this.statusView = statusView;
    this.locationView = locationView;
    this.durationView = durationView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before calling findViewById. A break from this labelled block
    // therefore leaves id pointing at the first required view that was not found. For example, if
    // only the status view is absent, the message names the status view's id.
    missingId: {
      // This id uses the short class name, while the toolbar id below is qualified with the app
      // package.
      id = R.id.action_container;
      LinearLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = 2131296409;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131296410;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = 2131296412;
      TextView addressView = rootView.findViewById(id);
      if (addressView == null) {
        break missingId;
      }

      id = 2131296413;
      TextView personView = rootView.findViewById(id);
      if (personView == null) {
        break missingId;
      }

      id = 2131296603;
      TextView noteView = rootView.findViewById(id);
      if (noteView == null) {
        break missingId;
      }

      id = 2131296705;
      MeetingCommonInfoView infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = 2131296753;
      MeetingCommonInfoView contactView = rootView.findViewById(id);
      if (contactView == null) {
        break missingId;
      }

      id = 2131296798;
      ImageFilterView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      // This RelativeLayout is required. A null here aborts the bind even though no field keeps it
      // afterwards.
      id = 2131296799;
      RelativeLayout groupLayout = rootView.findViewById(id);
      if (groupLayout == null) {
        break missingId;
      }

      id = 2131296800;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = 2131296801;
      TextView priceView = rootView.findViewById(id);
      if (priceView == null) {
        break missingId;
      }

      id = 2131296802;
      TagFlowLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131296803;
      TextView remarkView = rootView.findViewById(id);
      if (remarkView == null) {
        break missingId;
      }

      // This view is an included layout. The raw View is fetched first so the null check can
      // report its id before MeetingItemMatchBinding.bind checks the include's own children.
      id = 2131296826;
      View remarkView1 = rootView.findViewById(id);
      if (remarkView1 == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for views inside the include, and
      // that exception propagates out of this method unchanged.
      MeetingItemMatchBinding binding_remarkView = MeetingItemMatchBinding.bind(remarkView1);

      id = 2131297017;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = 2131297018;
      LinearLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // The ScrollView must exist too. Its lookup comes after the status and time layout checks,
      // so those are reported first when several views are absent.
      id = 2131297133;
      ScrollView successLayout = rootView.findViewById(id);
      if (successLayout == null) {
        break missingId;
      }

      id = 2131297181;
      MeetingCommonInfoView locationView = rootView.findViewById(id);
      if (locationView == null) {
        break missingId;
      }

      id = 2131297186;
      MeetingCommonInfoView durationView = rootView.findViewById(id);
      if (durationView == null) {
        break missingId;
      }

      // The toolbar is the last lookup, so a layout missing only the toolbar passes every earlier
      // check first.
      id = com.brireno.talku.R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The argument order must match the constructor's parameter list exactly. binding_remarkView
      // fills the MeetingItemMatchBinding slot, which becomes matchItem.
      return new ActivityMeetingConfirmBinding((ConstraintLayout) rootView, actionContainer,
          titleView, timeView, addressView, personView, noteView, infoView, contactView, avatarView,
          groupLayout, countView, priceView, tagLayout, remarkView, binding_remarkView, statusView,
          timeLayout, successLayout, locationView, durationView, binding_toolbar);
    }
    // Reached only by a break, when one of the twenty-one lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
