/*
 * Binds a phone code layout whose root is a ScrollView. bind finds each required child by id,
 * stops at the first one missing and reports its resource name in a NullPointerException;
 * otherwise it passes all of them to the private constructor. There is no inflate method here, so
 * the caller inflates the layout itself and passes its root to bind.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView codeAction;

  @NonNull
  public final ClearEditText phoneEdit;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ClearEditText codeInput;

  @NonNull
  public final TextView submitText;

  /**
   * phoneInput is exposed as phoneEdit, while clearButton, codeInput and submitText keep their
   * parameter names.
   */
  private FragmentPhoneCodeBinding(@NonNull ScrollView rootView, @NonNull TextView phoneLabel,
      @NonNull ClearEditText phoneInput, @NonNull ImageView clearButton,
      @NonNull ClearEditText codeInput, @NonNull TextView submitText) {
    this.rootView = rootView;
    // The phoneLabel parameter is exposed under the field name codeAction.
    this.codeAction = phoneLabel;
    this.phoneEdit = phoneInput;
    this.clearButton = clearButton;
    this.codeInput = codeInput;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    // A missing view leaves id set to that view's own id and breaks out, so the message names that
    // view and not one found earlier.
    missingId: {
      id = 2131296463;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = 2131296465;
      ClearEditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131296974;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131296976;
      ClearEditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131297226;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the layout's root ScrollView; any other
      // type throws ClassCastException.
      return new FragmentPhoneCodeBinding((ScrollView) rootView, phoneLabel, phoneInput, clearButton,
          codeInput, submitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
