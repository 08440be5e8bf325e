/*
 * Binds a ConstraintLayout root to twelve child views plus an included toolbar. bind looks the
 * views up one at a time in a fixed order and stops at the first null. The surviving references go
 * to the private constructor by position, and it copies most of them into public final fields. The
 * failure path after the labelled block turns the last id tried into a resource name for a
 * NullPointerException message.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText clearEditText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Flow flow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final CommonToolBarBinding toolbar;

  /**
   * Arguments are matched by position, not by name. The value stored in each field is whatever
   * bind passes in that slot, so reordering either list silently changes which view a field refers
   * to.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText clearEditText, @NonNull LinearLayout linearLayout,
      @NonNull Flow flow, @NonNull TextView labelView, @NonNull Group group,
      @NonNull LinearLayout mailLayout, @NonNull ImageView imageView, @NonNull Flow phoneFlow,
      @NonNull RecyclerView recyclerView, @NonNull TextView countView, @NonNull TextView time,
      @NonNull TextView nameView, @NonNull CommonToolBarBinding toolbar) {
    this.rootView = rootView;
    this.clearEditText = clearEditText;
    this.linearLayout = linearLayout;
    this.labelView = labelView;
    this.group = group;
    this.imageView = imageView;
    // The flow field receives the phoneFlow argument, the eighth view that bind finds.
    this.flow = phoneFlow;
    this.recyclerView = recyclerView;
    this.countView = countView;
    this.timeView = time;
    this.nameView = nameView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in this order, and each one assigns id first. When several views are
    // absent, the exception reports only the earliest in this sequence.
    missingId: {
      id = 2131296711;
      ClearEditText clearEditText = rootView.findViewById(id);
      if (clearEditText == null) {
        break missingId;
      }

      id = 2131296712;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131296713;
      Flow mailFlow = rootView.findViewById(id);
      if (mailFlow == null) {
        break missingId;
      }

      id = 2131296714;
      TextView mailLabel = rootView.findViewById(id);
      if (mailLabel == null) {
        break missingId;
      }

      id = 2131296715;
      Group mailLayout = rootView.findViewById(id);
      if (mailLayout == null) {
        break missingId;
      }

      id = 2131296841;
      LinearLayout mailRead = rootView.findViewById(id);
      if (mailRead == null) {
        break missingId;
      }

      id = 2131296842;
      ImageView menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = 2131296843;
      Flow phoneFlow = rootView.findViewById(id);
      if (phoneFlow == null) {
        break missingId;
      }

      id = 2131296852;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297162;
      TextView routeView = rootView.findViewById(id);
      if (routeView == null) {
        break missingId;
      }

      // This id is written with the short class name.
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = 2131297298;
      TextView userView = rootView.findViewById(id);
      if (userView == null) {
        break missingId;
      }

      // The toolbar id is qualified with the app package. In this file the short name resolves to
      // the imported class, so the qualified form is needed to reach the app's toolbar id.
      id = com.brireno.talku.R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is wrapped in a CommonToolBarBinding, so the toolbar's own children are
      // checked inside that nested bind.
      CommonToolBarBinding binding_toolbar = CommonToolBarBinding.bind(toolbar);

      // The order here follows the constructor's parameter positions: mailFlow fills the Flow
      // slot, mailLabel fills labelView, and routeView and userView fill countView and nameView.
      return new ActivityChatBinding((ConstraintLayout) rootView, clearEditText, linearLayout,
          mailFlow, mailLabel, mailLayout, mailRead, menuView, phoneFlow, recyclerView, routeView,
          time, userView, binding_toolbar);
    }
    // Reached only after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
