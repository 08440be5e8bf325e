/*
 * Wraps a ConstraintLayout-rooted layout with text views and an ImageFilterView. bind, reached
 * directly or through inflate, looks up five children in ID order and throws, naming the first
 * missing one. It passes the found views to the private constructor, which maps them onto public
 * fields under different names.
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

public final class ConnectionFeedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final ImageFilterView imageFilterView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Parameters keep the lookup names from bind while the fields use generic names.
   * availableStaffCount becomes textView1, avatar becomes imageFilterView, onlineStaffCount
   * becomes textView2 and onlineStaffCountHeader becomes textView3.
   */
  private ConnectionFeedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableStaffCount, @NonNull TextView availableStaffCountHeader,
      @NonNull ImageFilterView avatar, @NonNull TextView onlineStaffCount,
      @NonNull TextView onlineStaffCountHeader) {
    this.rootView = rootView;
    this.textView1 = availableStaffCount;
    this.imageFilterView = avatar;
    this.textView2 = onlineStaffCount;
    this.textView3 = onlineStaffCountHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters apply. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131492931, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionFeedItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With all five views present, control reaches the return. If, say, the third lookup (avatar)
    // returns null, id keeps that ID and the code after the block reports it.
    missingId: {
      id = 2131296501;
      TextView availableStaffCount = rootView.findViewById(id);
      if (availableStaffCount == null) {
        break missingId;
      }

      id = 2131296502;
      TextView availableStaffCountHeader = rootView.findViewById(id);
      if (availableStaffCountHeader == null) {
        break missingId;
      }

      id = 2131296505;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296506;
      TextView onlineStaffCount = rootView.findViewById(id);
      if (onlineStaffCount == null) {
        break missingId;
      }

      id = 2131296507;
      TextView onlineStaffCountHeader = rootView.findViewById(id);
      if (onlineStaffCountHeader == null) {
        break missingId;
      }

      return new ConnectionFeedItemBinding((ConstraintLayout) rootView, availableStaffCount,
          availableStaffCountHeader, avatar, onlineStaffCount, onlineStaffCountHeader);
    }
    // getResourceName yields the package:type/entry form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
