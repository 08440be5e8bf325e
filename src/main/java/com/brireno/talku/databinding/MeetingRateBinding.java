/*
 * Holds typed references to the eight required children of the meeting_rate layout: three
 * LinearLayouts and five TextViews under a LinearLayout root. inflate creates the hierarchy and
 * hands it to bind, the one place that checks the views. bind looks every id up in the order the
 * fields are declared. It builds the binding only once all eight are found; otherwise it throws,
 * naming the first missing one.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * Binding for meeting_rate: the remark and harvest of a meeting, each with its action.
 */
public final class MeetingRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout remarkContainer;

  @NonNull
  public final TextView remarkAction;

  @NonNull
  public final TextView remarkEdit;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final LinearLayout harvestContainer;

  @NonNull
  public final TextView harvestAction;

  @NonNull
  public final TextView harvestText;

  /**
   * The view with this id must be a LinearLayout; any other class makes the assignment in bind
   * throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout actionFlow;

  private MeetingRateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout remarkContainer,
      @NonNull TextView remarkAction,
      @NonNull TextView remarkEdit,
      @NonNull TextView remarkText,
      @NonNull LinearLayout harvestContainer,
      @NonNull TextView harvestAction,
      @NonNull TextView harvestText,
      @NonNull LinearLayout actionFlow) {
    this.rootView = rootView;
    this.remarkContainer = remarkContainer;
    this.remarkAction = remarkAction;
    this.remarkEdit = remarkEdit;
    this.remarkText = remarkText;
    this.harvestContainer = harvestContainer;
    this.harvestAction = harvestAction;
    this.harvestText = harvestText;
    this.actionFlow = actionFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only used for layout params here. The view is attached afterwards, and only on
    // request, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.meeting_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRateBinding bind(@NonNull View rootView) {
    // Reports the id of the first required child that is missing.
    int id;
    // Each failed lookup leaves id naming that view and jumps past the return. With both remark
    // views present but harvestContainer absent, the error names harvestContainer.
    missingId: {
      id = R.id.remarkContainer;
      LinearLayout remarkContainer = rootView.findViewById(id);
      if (remarkContainer == null) {
        break missingId;
      }

      id = R.id.remarkAction;
      TextView remarkAction = rootView.findViewById(id);
      if (remarkAction == null) {
        break missingId;
      }

      id = R.id.remarkEdit;
      TextView remarkEdit = rootView.findViewById(id);
      if (remarkEdit == null) {
        break missingId;
      }

      id = R.id.remarkText;
      TextView remarkText = rootView.findViewById(id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.harvestContainer;
      LinearLayout harvestContainer = rootView.findViewById(id);
      if (harvestContainer == null) {
        break missingId;
      }

      id = R.id.harvestAction;
      TextView harvestAction = rootView.findViewById(id);
      if (harvestAction == null) {
        break missingId;
      }

      id = R.id.harvestText;
      TextView harvestText = rootView.findViewById(id);
      if (harvestText == null) {
        break missingId;
      }

      id = R.id.actionFlow;
      LinearLayout actionFlow = rootView.findViewById(id);
      if (actionFlow == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element has to be a LinearLayout as well.
      return new MeetingRateBinding((LinearLayout) rootView, remarkContainer, remarkAction, remarkEdit, remarkText, harvestContainer, harvestAction, harvestText, actionFlow);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
