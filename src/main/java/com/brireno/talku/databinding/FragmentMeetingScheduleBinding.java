/*
 * Binds a meeting schedule layout whose root is a NestedScrollView. bind looks up the required
 * children and exposes some of them as final fields; inflate hands the inflated root to bind. bind
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMeetingScheduleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView meetingAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The emptyText view is stored as meetingAction. The LinearLayout argument must be found by bind
   * but is not kept in any field.
   */
  private FragmentMeetingScheduleBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout nnavigateHomeBackgroundColor, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.meetingAction = emptyText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding keeps root equal to the inflated layout, which is the
    // view bind expects. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(2131492984, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingScheduleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    // Lookups run in ascending id order. On the first null, id still names that view, and control
    // jumps past the return to the exception.
    missingId: {
      id = 2131296766;
      LinearLayout nnavigateHomeBackgroundColor = rootView.findViewById(id);
      if (nnavigateHomeBackgroundColor == null) {
        break missingId;
      }

      id = 2131296824;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131296833;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131296838;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296839;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or the cast throws ClassCastException after every
      // lookup has passed.
      return new FragmentMeetingScheduleBinding((NestedScrollView) rootView,
          nnavigateHomeBackgroundColor, emptyText, recyclerView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
