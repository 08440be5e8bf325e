/*
 * Connects the meeting_period_item layout to typed fields: inflate builds the view tree, and bind
 * looks up each child by id and fails at once if one is absent, so later code can use every field
 * without null checks. The root must be a LinearLayout because bind casts it. The binding holds
 * its views and nothing else, and getRoot returns the row to hand to an adapter or a parent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.expandablelayout.ExpandableLayout;

/**
 * Binding for meeting_period_item: one day of the schedule, a header that folds the day's periods open and shut.
 */
public final class MeetingPeriodItemBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView selectedLabel;

  @NonNull
  public final ImageView hotLabel;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final View divider;

  /**
   * Private, so only bind can make a binding, and only after every lookup has succeeded.
   */
  private MeetingPeriodItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLayout expandableLayout,
      @NonNull LinearLayout headerLayout,
      @NonNull TextView dateText,
      @NonNull ImageView arrowIcon,
      @NonNull TextView selectedLabel,
      @NonNull ImageView hotLabel,
      @NonNull RecyclerView tagRecyclerView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.headerLayout = headerLayout;
    this.dateText = dateText;
    this.arrowIcon = arrowIcon;
    this.selectedLabel = selectedLabel;
    this.hotLabel = hotLabel;
    this.tagRecyclerView = tagRecyclerView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout params from parent while
    // leaving it unattached; it is added below only on request.
    View root = inflater.inflate(R.layout.meeting_period_item, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so attached and detached roots pass the same checks.
    return bind(root);
  }

  @NonNull
  public static MeetingPeriodItemBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // The labeled block lets a failed lookup jump past the constructor with id still naming that
    // view; e.g. without tagRecyclerView the block ends with id equal to R.id.tagRecyclerView.
    missingId: {
      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = rootView.findViewById(id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.selectedLabel;
      TextView selectedLabel = rootView.findViewById(id);
      if (selectedLabel == null) {
        break missingId;
      }

      id = R.id.hotLabel;
      ImageView hotLabel = rootView.findViewById(id);
      if (hotLabel == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = rootView.findViewById(id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MeetingPeriodItemBinding((LinearLayout) rootView, expandableLayout, headerLayout, dateText, arrowIcon, selectedLabel, hotLabel, tagRecyclerView, divider);
    }
    // getResourceName turns the int id into a readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
