/*
 * Collects the views of a meeting screen whose root is a ConstraintLayout, including a nested
 * toolbar layout that gets its own binding. bind makes twenty-three id lookups in a fixed order
 * plus one cast of the root itself. At the first null it stops and throws NullPointerException
 * with that id's resource name. Before the last lookup it hands the toolbar view to
 * CommonToolBarBinding.bind, and any exception from that call propagates out of bind. The
 * constructor stores eighteen public fields, most under names that differ from the lookup
 * variables.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class FragmentMainMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideClose;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageFilterView avatarFilter;

  @NonNull
  public final LinearLayout guideSticky;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Group tertiaryGroup;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ConstraintLayout scheduleMoreAction;

  /**
   * This field holds a nested binding rather than a View. It is created inside bind from the view
   * found at R.id.toolbar, and the toolbar's own children are reached through it.
   */
  @NonNull
  public final CommonToolBarBinding toolbar;

  /**
   * It is typed as a plain View because it is looked up without a cast, so any widget at that id
   * satisfies bind.
   */
  @NonNull
  public final View triangle;

  /**
   * Six of the views taken here are not stored: container (the root itself), statusLayout,
   * numberCount, numberTime, statusText and status. The field names do not follow the lookup
   * names: for example, guideClose is the ImageView found as avatar, and footer is the
   * LinearLayout found as sessionContainer.
   */
  private FragmentMainMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull Group avatarGroup,
      @NonNull ImageFilterView avatarLayer, @NonNull LinearLayout content,
      @NonNull ConstraintLayout container, @NonNull Group idleStatus,
      @NonNull TextView idleTitle, @NonNull RecyclerView memberList,
      @NonNull RecyclerView rvUserList, @NonNull RelativeLayout statusLayout,
      @NonNull TextView numberCount, @NonNull TextView numberHint, @NonNull TextView numberTime,
      @NonNull TextView numberTimeHint, @NonNull TextView statusText,
      @NonNull RelativeLayout status, @NonNull Group sessionStatus,
      @NonNull RecyclerView sessionList, @NonNull TextView statusTitle,
      @NonNull TextView nickName, @NonNull LinearLayout sessionContainer,
      @NonNull ConstraintLayout outContainer, @NonNull CommonToolBarBinding layToolbar,
      @NonNull View triangle) {
    this.rootView = rootView;
    this.guideClose = avatar;
    this.group = avatarGroup;
    this.avatarFilter = avatarLayer;
    this.guideSticky = content;
    this.secondaryGroup = idleStatus;
    this.subtitleText = idleTitle;
    this.memberList = memberList;
    this.recyclerView = rvUserList;
    // countText and timeText are filled from the views found as numberHint and numberTimeHint, not
    // from numberCount and numberTime.
    this.countText = numberHint;
    this.timeText = numberTimeHint;
    this.tertiaryGroup = sessionStatus;
    this.gridView = sessionList;
    this.titleText = statusTitle;
    this.nameText = nickName;
    this.footer = sessionContainer;
    this.scheduleMoreAction = outContainer;
    this.toolbar = layToolbar;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMeetingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296649;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296651;
      Group avatarGroup = (Group) rootView.findViewById(id);
      if (avatarGroup == null) {
        break missingId;
      }

      id = 2131296652;
      ImageFilterView avatarLayer = (ImageFilterView) rootView.findViewById(id);
      if (avatarLayer == null) {
        break missingId;
      }

      id = 2131296655;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // container is the root itself, so it is identical to getRoot(). This cast runs before the
      // later lookups, so a root of the wrong type throws ClassCastException before idleStatus is
      // searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131296790;
      Group idleStatus = (Group) rootView.findViewById(id);
      if (idleStatus == null) {
        break missingId;
      }

      id = 2131296824;
      TextView idleTitle = (TextView) rootView.findViewById(id);
      if (idleTitle == null) {
        break missingId;
      }

      id = 2131296831;
      RecyclerView memberList = (RecyclerView) rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = 2131296833;
      RecyclerView rvUserList = (RecyclerView) rootView.findViewById(id);
      if (rvUserList == null) {
        break missingId;
      }

      id = 2131296834;
      RelativeLayout statusLayout = (RelativeLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131296835;
      TextView numberCount = (TextView) rootView.findViewById(id);
      if (numberCount == null) {
        break missingId;
      }

      id = 2131296838;
      TextView numberHint = (TextView) rootView.findViewById(id);
      if (numberHint == null) {
        break missingId;
      }

      id = 2131296839;
      TextView numberTime = (TextView) rootView.findViewById(id);
      if (numberTime == null) {
        break missingId;
      }

      id = 2131296840;
      TextView numberTimeHint = (TextView) rootView.findViewById(id);
      if (numberTimeHint == null) {
        break missingId;
      }

      id = 2131296845;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131296846;
      RelativeLayout status = (RelativeLayout) rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = 2131297000;
      Group sessionStatus = (Group) rootView.findViewById(id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = 2131297001;
      RecyclerView sessionList = (RecyclerView) rootView.findViewById(id);
      if (sessionList == null) {
        break missingId;
      }

      id = 2131297002;
      TextView statusTitle = (TextView) rootView.findViewById(id);
      if (statusTitle == null) {
        break missingId;
      }

      id = 2131297003;
      TextView nickName = (TextView) rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = 2131297129;
      LinearLayout sessionContainer = (LinearLayout) rootView.findViewById(id);
      if (sessionContainer == null) {
        break missingId;
      }

      id = 2131297130;
      ConstraintLayout outContainer = (ConstraintLayout) rootView.findViewById(id);
      if (outContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This lookup has no cast; only the view's presence is checked here before it is passed on
      // for nested binding.
      View layToolbar = rootView.findViewById(id);
      if (layToolbar == null) {
        break missingId;
      }
      // This runs before the triangle lookup, so if the nested bind throws, the exception leaves
      // this method and the triangle is never searched.
      CommonToolBarBinding binding_layToolbar = CommonToolBarBinding.bind(layToolbar);

      // The name is fully qualified, but it is the same R class that is imported for the toolbar
      // id.
      id = com.brireno.talku.R.id.triangle;
      View triangle = rootView.findViewById(id);
      if (triangle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly. With eight TextView parameters
      // and four RecyclerView parameters, a misordered argument still compiles and binds the wrong
      // view to a field.
      return new FragmentMainMeetingBinding((ConstraintLayout) rootView, avatar, avatarGroup,
          avatarLayer, content, container, idleStatus, idleTitle, memberList, rvUserList,
          statusLayout, numberCount, numberHint, numberTime, numberTimeHint, statusText, status,
          sessionStatus, sessionList, statusTitle, nickName, sessionContainer, outContainer,
          binding_layToolbar, triangle);
    }
    // id still holds the last lookup tried. For example, if every view up to outContainer exists
    // but the toolbar does not, the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
