/*
 * Wraps an inflated meeting card layout whose root is a RelativeLayout and gives callers direct
 * references to nine of its child views. inflate builds the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one that is
 * absent. The constructor runs only after every lookup succeeds, so an instance never holds a null
 * view, and a missing child raises NullPointerException naming its resource entry.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.meeting.MeetingRateView;

public final class MeetingCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final Flow flowTags;

  @NonNull
  public final ImageFilterView image;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Flow secondFlow;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final MeetingRateView rateView;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView tvTag;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private MeetingCardBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout cardLayout,
      @NonNull TextView firstText, @NonNull Flow flowTags, @NonNull ImageView imageCaption,
      @NonNull TextView secondText, @NonNull ImageFilterView image, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull MeetingRateView rateView,
      @NonNull TextView tvTag, @NonNull TextView tvCaption, @NonNull Flow secondFlow,
      @NonNull ImageView imageTag) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.flowTags = flowTags;
    this.image = image;
    this.secondText = secondText;
    this.secondFlow = secondFlow;
    this.thirdText = thirdText;
    this.rateView = rateView;
    this.fourthText = fourthText;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card's own root rather than parent, which is
    // what bind expects; parent still supplies the root's LayoutParams when it is non-null.
    View root = inflater.inflate(2131493038, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCardBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Example: if the card layout and first text are found but the tag flow is not, the break
    // leaves id holding the tag flow's id, and the exception below names that entry.
    missingId: {
      id = 2131296591;
      ConstraintLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131296787;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296789;
      Flow flowTags = rootView.findViewById(id);
      if (flowTags == null) {
        break missingId;
      }

      id = 2131296791;
      ImageView imageCaption = rootView.findViewById(id);
      if (imageCaption == null) {
        break missingId;
      }

      id = 2131296794;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131296825;
      ImageFilterView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296830;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131296832;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131296837;
      MeetingRateView rateView = rootView.findViewById(id);
      if (rateView == null) {
        break missingId;
      }

      id = 2131296841;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = 2131296930;
      TextView tvCaption = rootView.findViewById(id);
      if (tvCaption == null) {
        break missingId;
      }

      id = 2131296931;
      Flow secondFlow = rootView.findViewById(id);
      if (secondFlow == null) {
        break missingId;
      }

      id = 2131296932;
      ImageView imageTag = rootView.findViewById(id);
      if (imageTag == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // here, after every lookup has passed.
      return new MeetingCardBinding((RelativeLayout) rootView, cardLayout, firstText, flowTags,
          imageCaption, secondText, image, thirdText, fourthText, rateView, tvTag, tvCaption,
          secondFlow, imageTag);
    }
    // getResourceName turns the id into a package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
