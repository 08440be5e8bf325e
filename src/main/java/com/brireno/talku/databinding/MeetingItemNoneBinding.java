/*
 * Binds a layout whose ConstraintLayout root holds one EditableMeetingCard, exposed as card.
 * inflate builds the tree and calls bind, which checks that single child and throws
 * NullPointerException naming its id if it is absent.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.meeting.EditableMeetingCard;

public final class MeetingItemNoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditableMeetingCard card;

  private MeetingItemNoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditableMeetingCard card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the inflater returns the layout's own root. parent, when non-null,
    // only supplies LayoutParams and receives the view through addView below.
    View root = inflater.inflate(2131493045, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemNoneBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131296826;
      // findViewById is generic, so a view under this id that is not an EditableMeetingCard makes
      // this assignment throw ClassCastException.
      EditableMeetingCard card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      return new MeetingItemNoneBinding((ConstraintLayout) rootView, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
