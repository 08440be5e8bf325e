/*
 * Implements ViewBinding by returning its LinearLayout root field from getRoot, with no child view
 * fields.
 */
package com.brireno.talku.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GoalQuestionItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
