/*
 * Binds a meeting report layout whose root is a ConstraintLayout. inflate inflates the layout
 * resource and hands the root to bind. bind looks up each required child by id in a fixed order
 * and only then builds the binding through the private constructor. After construction the binding
 * never changes; callers read the public final view fields and getRoot. bind stops with a
 * NullPointerException naming the first id that has no matching view, so a layout that drops or
 * renames a required view fails when it is bound rather than later.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class FragmentMeetingReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageFilterView imageFilter;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final Group group1;

  @NonNull
  public final View divider;

  /**
   * Only some of the received views are kept in fields. Others, such as textOne, textThree and
   * textFive, matter only because bind refuses to build the binding when any of them is missing.
   */
  private FragmentMeetingReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText searchInput, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull ImageView imageOne, @NonNull Flow flow, @NonNull ImageFilterView imageFilter,
      @NonNull ImageView imageView, @NonNull Group group, @NonNull RecyclerView recyclerView,
      @NonNull TextView textThree, @NonNull TextView textHeader, @NonNull TextView textSubtitle,
      @NonNull TextView textContent, @NonNull Group group1, @NonNull TextView textFour,
      @NonNull View divider, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.flow = flow;
    this.imageFilter = imageFilter;
    this.imageView = imageView;
    this.group = group;
    this.recyclerView = recyclerView;
    this.textHeader = textHeader;
    this.textSubtitle = textSubtitle;
    this.textContent = textContent;
    this.group1 = group1;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added afterwards, because inflating with
    // attachment would return the parent rather than the layout root that bind must receive.
    View root = inflater.inflate(2131492983, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called without a
    // check. With false, the parent only supplies layout parameters to the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingReportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failing id, which skips
    // the constructor and falls through to the exception below. A full pass returns from inside
    // the block, so the code after it runs only on failure.
    missingId: {
      id = 2131296345;
      ClearEditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131296346;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131296521;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131296985;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131296986;
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = 2131296987;
      ImageFilterView imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      id = 2131296988;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297075;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = 2131297076;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297077;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131297096;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = 2131297098;
      TextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = 2131297155;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = 2131297156;
      Group group1 = rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = 2131297157;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131297164;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ConstraintLayout. Any other root type throws
      // ClassCastException, and that happens only after every lookup has succeeded.
      return new FragmentMeetingReportBinding((ConstraintLayout) rootView, searchInput, textOne,
          textTwo, imageOne, flow, imageFilter, imageView, group, recyclerView, textThree,
          textHeader, textSubtitle, textContent, group1, textFour, divider, textFive);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads "Missing
    // required view with ID: " followed by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
