/*
 * Binds the notification_item layout to typed fields. inflate builds the view tree from the layout
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind finds six required children by id and stores them together with the root. Callers read the
 * public fields after either factory returns. A missing child makes bind throw instead of
 * returning a partly filled binding.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView statusText;

  private NotificationItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageFilterView imageView, @NonNull TextView contentText, @NonNull TextView timeText,
      @NonNull TextView nameText, @NonNull TextView actionText, @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.contentText = contentText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.actionText = actionText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater give the root layout params that suit
    // that parent; attaching is done by hand below, and with attachToParent true a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id holds the last id tried, so a break leaves the failing one for the message below; for
    // example, if image_view and message_text are found but time_text is not, id is R.id.time_text
    // when the block is left.
    missingId: {
      id = R.id.image_view;
      ImageFilterView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // actionText is filled from the registe_text id, just as contentText is filled from
      // message_text, so field names and layout ids differ here.
      id = R.id.registe_text;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all six children were found.
      return new NotificationItemBinding((ConstraintLayout) rootView, imageView, contentText,
          timeText, nameText, actionText, statusText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
