/*
 * Gathers the views of a contact screen that has a LinearLayout root. bind runs ten id lookups in
 * a fixed order, one of them the app's toolbar id, and aborts at the first null with a
 * NullPointerException naming that resource. The private constructor keeps only three of the ten
 * views as public fields, each under a name unlike its lookup variable. To change which id feeds a
 * field, follow the constructor's assignments, not the names.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentMainContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inviteAction;

  @NonNull
  public final ClearEditText phoneEdit;

  @NonNull
  public final LinearLayout wechatInviteAction;

  /**
   * Seven of these parameters are never stored, yet bind builds the object only after every one of
   * them has been found.
   */
  private FragmentMainContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText, @NonNull TextView emptyHint, @NonNull TextView header,
      @NonNull LinearLayout searchLayout, @NonNull ClearEditText search,
      @NonNull TextView searchHint, @NonNull Toolbar toolbar,
      @NonNull LinearLayout titleLayout, @NonNull TextView tvTitleLocation,
      @NonNull TextView tvTitleSubLocation) {
    this.rootView = rootView;
    // inviteAction is the TextView found as header, phoneEdit is the ClearEditText found as
    // search, and wechatInviteAction is the LinearLayout found as titleLayout.
    this.inviteAction = header;
    this.phoneEdit = search;
    this.wechatInviteAction = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296435;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131296509;
      TextView emptyHint = (TextView) rootView.findViewById(id);
      if (emptyHint == null) {
        break missingId;
      }

      id = 2131296727;
      TextView header = (TextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = 2131296975;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = 2131296976;
      ClearEditText search = (ClearEditText) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = 2131296977;
      TextView searchHint = (TextView) rootView.findViewById(id);
      if (searchHint == null) {
        break missingId;
      }

      // This id comes from the imported R class rather than a literal, but it is checked the same
      // way: a layout without a Toolbar at this id makes bind throw.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297405;
      LinearLayout titleLayout = (LinearLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131297406;
      TextView tvTitleLocation = (TextView) rootView.findViewById(id);
      if (tvTitleLocation == null) {
        break missingId;
      }

      id = 2131297407;
      TextView tvTitleSubLocation = (TextView) rootView.findViewById(id);
      if (tvTitleSubLocation == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // even after all ten children were found.
      return new FragmentMainContactBinding((LinearLayout) rootView, labelText, emptyHint, header,
          searchLayout, search, searchHint, toolbar, titleLayout, tvTitleLocation,
          tvTitleSubLocation);
    }
    // This is reached only through a break, so id is the first lookup that returned null, and the
    // views after it were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
