/*
 * Binds an account settings layout rooted in a ScrollView. bind looks up a LinearLayout container,
 * a section title TextView and three CommonSettingCard views by id, and stops with a
 * NullPointerException at the first one absent. The constructor stores all five.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.setting.CommonSettingCard;

public final class FragmentSettingAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CommonSettingCard mobileCard;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final CommonSettingCard cardSecurity;

  @NonNull
  public final CommonSettingCard cardLogout;

  /**
   * The cardProfile argument is published as mobileCard, so code using the binding reaches that
   * card under a different name from the one bind uses.
   */
  private FragmentSettingAccountBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull CommonSettingCard cardProfile,
      @NonNull TextView sectionTitle, @NonNull CommonSettingCard cardSecurity,
      @NonNull CommonSettingCard cardLogout) {
    this.rootView = rootView;
    this.container = container;
    this.mobileCard = cardProfile;
    this.sectionTitle = sectionTitle;
    this.cardSecurity = cardSecurity;
    this.cardLogout = cardLogout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAccountBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    // Each assignment from findViewById casts to the declared type. If a view with that id exists
    // but is another type, a ClassCastException is thrown before the null check is reached.
    missingId: {
      id = 2131296779;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131296861;
      CommonSettingCard cardProfile = rootView.findViewById(id);
      if (cardProfile == null) {
        break missingId;
      }

      id = 2131297094;
      TextView sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = 2131297184;
      CommonSettingCard cardSecurity = rootView.findViewById(id);
      if (cardSecurity == null) {
        break missingId;
      }

      id = 2131297403;
      CommonSettingCard cardLogout = rootView.findViewById(id);
      if (cardLogout == null) {
        break missingId;
      }

      // The root cast to ScrollView runs only after every lookup has succeeded.
      return new FragmentSettingAccountBinding((ScrollView) rootView, container, cardProfile,
          sectionTitle, cardSecurity, cardLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
