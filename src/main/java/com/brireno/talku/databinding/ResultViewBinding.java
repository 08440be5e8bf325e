/*
 * Binds the result_view layout, a ConstraintLayout root with an image and a text, to typed fields.
 * inflate creates the tree without attaching it, attaches it on request and calls bind. bind looks
 * up result_image, then result_text, and returns only when both exist.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ResultViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultText;

  private ResultViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView resultImage,
      @NonNull TextView resultText) {
    this.rootLayout = rootLayout;
    this.resultImage = resultImage;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching with a null
    // parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // For example, if result_image exists but result_text does not, id ends at R.id.result_text
    // and that name goes into the exception.
    missingId: {
      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ResultViewBinding((ConstraintLayout) rootView, resultImage, resultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
