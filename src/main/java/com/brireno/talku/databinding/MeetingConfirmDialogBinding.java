/*
 * Binds a confirmation dialog layout rooted in a ConstraintLayout and exposes four of its views: a
 * remark text, two action texts and a ClearEditText input. inflate creates the tree and passes its
 * root to bind, which requires nine child views in a fixed order before constructing. Any absent
 * child stops the lookups and raises NullPointerException naming it, so a returned binding always
 * has its exposed views set.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class MeetingConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ClearEditText inputField;

  private MeetingConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView remarkText, @NonNull ImageView icon2, @NonNull ImageView icon,
      @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull ClearEditText inputField, @NonNull RelativeLayout inputLayout,
      @NonNull TextView labelText, @NonNull TextView title) {
    this.rootView = rootView;
    this.remarkText = remarkText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the dialog's own root; parent only supplies LayoutParams, and it must
    // be non-null when attachToParent is true because addView is then called on it.
    View root = inflater.inflate(2131493040, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingConfirmDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131296521;
      TextView remarkText = rootView.findViewById(id);
      if (remarkText == null) {
        break missingId;
      }

      id = 2131296668;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      // The icon and title ids come from the androidx.loader R class imported above, unlike the
      // numeric ids used for the other lookups.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296918;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131297010;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131297062;
      // findViewById is generic, so the view under this id must be a ClearEditText or a subclass
      // of it, otherwise this assignment throws ClassCastException.
      ClearEditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131297064;
      RelativeLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131297069;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast needs a
      // ConstraintLayout.
      return new MeetingConfirmDialogBinding((ConstraintLayout) rootView, remarkText, icon2,
          icon, cancelText, confirmText, inputField, inputLayout, labelText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
