/*
 * Binds the information-collection layout under a ConstraintLayout root. bind performs thirteen
 * lookups in a fixed order, wraps the action panel view in its own
 * CollectInfoCommonActionPanelBinding, and passes everything to the private constructor. The
 * constructor keeps the root, the panel binding and nine views as public final fields, which
 * callers read directly once bind returns. If any lookup finds nothing, bind throws a
 * NullPointerException naming that id instead of returning, so no half-built binding escapes.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentCollectInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view. It is built by calling the panel binding's bind
   * on the view found under the action panel id.
   */
  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanel;

  @NonNull
  public final RelativeLayout btnWebSearch;

  @NonNull
  public final TextView textName;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final RelativeLayout layoutSecond;

  /**
   * Assigned from the etInput constructor argument. The field and the parameter have different
   * names but refer to the same ClearEditText.
   */
  @NonNull
  public final ClearEditText inputField;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final RelativeLayout layoutThird;

  /**
   * Assigned from the ivIcon constructor argument.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Reached only from bind, after each argument has passed its null check. Each field simply
   * stores the reference it is given.
   */
  private FragmentCollectInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanel,
      @NonNull RelativeLayout btnWebSearch, @NonNull TextView textName,
      @NonNull RelativeLayout layoutName, @NonNull TextView textSecond,
      @NonNull RelativeLayout layoutSecond, @NonNull ClearEditText etInput,
      @NonNull TextView textThird, @NonNull RelativeLayout layoutThird,
      @NonNull ImageView ivIcon, @NonNull ScrollView scrollInformation,
      @NonNull TextView tvHint, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.btnWebSearch = btnWebSearch;
    this.textName = textName;
    this.layoutName = layoutName;
    this.textSecond = textSecond;
    this.layoutSecond = layoutSecond;
    this.inputField = etInput;
    this.textThird = textThird;
    this.layoutThird = layoutThird;
    this.iconImage = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, which jumps past the return to the
    // exception code with id still set to the view that was not found. The order of the lookups
    // decides which id is reported when more than one view is missing.
    missingId: {
      id = 2131296331;
      View actionPanel = rootView.findViewById(id);
      if (actionPanel == null) {
        break missingId;
      }
      // The panel's own bind runs as soon as its view is found and before the remaining lookups.
      // It is therefore called even when a later view turns out to be missing and bind ends up
      // throwing.
      CollectInfoCommonActionPanelBinding binding_actionPanel = CollectInfoCommonActionPanelBinding.bind(actionPanel);

      id = 2131296386;
      RelativeLayout btnWebSearch = rootView.findViewById(id);
      if (btnWebSearch == null) {
        break missingId;
      }

      id = 2131296565;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = 2131296566;
      RelativeLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = 2131296568;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131296569;
      RelativeLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131296570;
      ClearEditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = 2131296571;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131296572;
      RelativeLayout layoutThird = rootView.findViewById(id);
      if (layoutThird == null) {
        break missingId;
      }

      id = 2131296709;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131296710;
      ScrollView scrollInformation = rootView.findViewById(id);
      if (scrollInformation == null) {
        break missingId;
      }

      id = 2131296722;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // This id comes from the imported R class rather than a numeric literal. The lookup and null
      // check behave the same as the others, and a miss is reported through the same path.
      id = R.id.title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCollectInformationBinding((ConstraintLayout) rootView, binding_actionPanel,
          btnWebSearch, textName, layoutName, textSecond, layoutSecond, etInput, textThird,
          layoutThird, ivIcon, scrollInformation, tvHint, textTitle);
    }
    // Resolves the recorded id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
