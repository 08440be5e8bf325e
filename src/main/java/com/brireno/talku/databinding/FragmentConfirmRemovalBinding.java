/*
 * Collects the views of a confirmation screen from an inflated tree. bind performs eleven id
 * lookups in a fixed order and stops at the first null, reporting that id by resource name.
 * Otherwise it passes all eleven views to the private constructor. The constructor keeps seven of
 * them as public fields under names that differ from the lookup variables, so a field's name is no
 * guide to which id filled it. The root must be a ConstraintLayout, or the final cast in bind
 * throws ClassCastException.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentConfirmRemovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText codeEdit;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView confirmAction;

  @NonNull
  public final TextView label;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final TextView message;

  /**
   * inputLayout, labelValue, icon and messageDetail are accepted but not assigned. bind still
   * refuses to build the object unless each of them was found.
   */
  private FragmentConfirmRemovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ClearEditText input,
      @NonNull TextView hintText, @NonNull LinearLayout inputLayout, @NonNull Group group,
      @NonNull TextView label, @NonNull TextView labelValue, @NonNull Group secondaryGroup,
      @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView messageDetail) {
    this.rootView = rootView;
    this.titleText = titleText;
    // codeEdit receives the ClearEditText found as input, and confirmAction, on the next line,
    // receives the TextView found as hintText.
    this.codeEdit = input;
    this.confirmAction = hintText;
    this.group = group;
    this.label = label;
    this.secondaryGroup = secondaryGroup;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmRemovalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296463;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296465;
      // If the view at this id is not a ClearEditText, the cast throws ClassCastException instead
      // of taking the missing-view path.
      ClearEditText input = (ClearEditText) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = 2131296494;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131296496;
      LinearLayout inputLayout = (LinearLayout) rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131296497;
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = 2131296498;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = 2131296499;
      TextView labelValue = (TextView) rootView.findViewById(id);
      if (labelValue == null) {
        break missingId;
      }

      id = 2131297100;
      Group secondaryGroup = (Group) rootView.findViewById(id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = 2131297101;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131297102;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = 2131297103;
      TextView messageDetail = (TextView) rootView.findViewById(id);
      if (messageDetail == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a missing child is reported
      // before a wrong root type could be.
      return new FragmentConfirmRemovalBinding((ConstraintLayout) rootView, titleText, input,
          hintText, inputLayout, group, label, labelValue, secondaryGroup, icon, message,
          messageDetail);
    }
    // id still holds the lookup that failed, and every lookup after it was never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
