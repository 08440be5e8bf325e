/*
 * Binds the welcome screen, whose root is a ScrollView, to one LinearLayout, three TextViews and
 * an ImageView found by id. bind checks the five ids in order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView expectTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final ImageView qrIv;

  @NonNull
  public final TextView tellUsTv;

  /**
   * Private, so every instance comes from bind with all five children already proven non-null.
   */
  private FragmentWelcomeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull TextView expectTv, @NonNull TextView privacyTv, @NonNull ImageView qrIv,
      @NonNull TextView tellUsTv) {
    this.rootView = rootView;
    this.container = container;
    this.expectTv = expectTv;
    this.privacyTv = privacyTv;
    this.qrIv = qrIv;
    this.tellUsTv = tellUsTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every id must resolve. If, say, the fourth lookup returns null, id still holds the fourth id
    // when the block is left, and that id names the error.
    missingId: {
      id = 2131297061;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131297412;
      TextView expectTv = rootView.findViewById(id);
      if (expectTv == null) {
        break missingId;
      }

      id = 2131297413;
      TextView privacyTv = rootView.findViewById(id);
      if (privacyTv == null) {
        break missingId;
      }

      id = 2131297414;
      ImageView qrIv = rootView.findViewById(id);
      if (qrIv == null) {
        break missingId;
      }

      id = 2131297415;
      TextView tellUsTv = rootView.findViewById(id);
      if (tellUsTv == null) {
        break missingId;
      }

      // The root must really be a ScrollView, because the cast happens only after all children are
      // found and throws ClassCastException otherwise.
      return new FragmentWelcomeBinding((ScrollView) rootView, container, expectTv, privacyTv, qrIv,
          tellUsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
