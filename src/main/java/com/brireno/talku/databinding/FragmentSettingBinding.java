/*
 * Binds a settings layout rooted in a ScrollView that holds five SettingEntryActionView entries
 * and a toolbar view. bind finds each entry by id, then finds the toolbar view and wraps it with
 * CommonToolBarBinding.bind before constructing this binding. A missing entry or toolbar throws a
 * NullPointerException naming its id.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;
import com.brireno.talku.ui.widget.SettingEntryActionView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingEntryActionView entryOne;

  @NonNull
  public final SettingEntryActionView entryTwo;

  @NonNull
  public final SettingEntryActionView entryThree;

  @NonNull
  public final SettingEntryActionView entryFour;

  @NonNull
  public final SettingEntryActionView entryFive;

  /**
   * Nested binding for the toolbar view, created in bind; no field here holds the toolbar view
   * itself.
   */
  @NonNull
  public final CommonToolBarBinding toolbarBinding;

  private FragmentSettingBinding(@NonNull ScrollView rootView,
      @NonNull SettingEntryActionView entryOne, @NonNull SettingEntryActionView entryTwo,
      @NonNull SettingEntryActionView entryThree, @NonNull SettingEntryActionView entryFour,
      @NonNull SettingEntryActionView entryFive, @NonNull CommonToolBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.entryOne = entryOne;
    this.entryTwo = entryTwo;
    this.entryThree = entryThree;
    this.entryFour = entryFour;
    this.entryFive = entryFive;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    missingId: {
      id = 2131297165;
      SettingEntryActionView entryOne = rootView.findViewById(id);
      if (entryOne == null) {
        break missingId;
      }

      id = 2131297173;
      SettingEntryActionView entryTwo = rootView.findViewById(id);
      if (entryTwo == null) {
        break missingId;
      }

      id = 2131297174;
      SettingEntryActionView entryThree = rootView.findViewById(id);
      if (entryThree == null) {
        break missingId;
      }

      id = 2131297175;
      SettingEntryActionView entryFour = rootView.findViewById(id);
      if (entryFour == null) {
        break missingId;
      }

      id = 2131297176;
      SettingEntryActionView entryFive = rootView.findViewById(id);
      if (entryFive == null) {
        break missingId;
      }

      // The toolbar id comes from the app's R class. The null check runs before
      // CommonToolBarBinding.bind, so a missing toolbar is reported under this layout's id rather
      // than passed on as null.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown by CommonToolBarBinding.bind is not caught here and propagates to the
      // caller unchanged.
      CommonToolBarBinding toolbarBinding = CommonToolBarBinding.bind(toolbar);

      return new FragmentSettingBinding((ScrollView) rootView, entryOne, entryTwo, entryThree,
          entryFour, entryFive, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
