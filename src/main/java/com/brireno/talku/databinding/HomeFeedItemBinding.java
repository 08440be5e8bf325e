/*
 * Inflates and binds a home feed item: a ConstraintLayout root containing an included meeting card
 * plus several layouts and a TextView. bind resolves five ids in order and wraps the first view in
 * a nested MeetingCardBinding. It throws a NullPointerException with the name of the first missing
 * id. The constructor stores its arguments under field names that differ from the parameter names.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeFeedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MeetingCardBinding recommend;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Mapping kept by this constructor: meetingCard goes to recommend, meetingFeedSubTitle to
   * contentLayout, meetingFeedSubTitleMessage to infoText, and meetingNeedDownloadInfo to
   * footerLayout. Callers must use the field names.
   */
  private HomeFeedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MeetingCardBinding meetingCard, @NonNull LinearLayout meetingFeedSubTitle,
      @NonNull TextView meetingFeedSubTitleMessage, @NonNull LinearLayout meetingNeedDownloadInfo,
      @NonNull RelativeLayout meetingScoreButtonLayout) {
    this.rootView = rootView;
    this.recommend = meetingCard;
    this.contentLayout = meetingFeedSubTitle;
    this.infoText = meetingFeedSubTitleMessage;
    this.footerLayout = meetingNeedDownloadInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item root that bind casts. Attaching,
    // when asked, is done next and needs a non-null parent.
    View root = inflater.inflate(2131493000, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131297078;
      View metingCard = rootView.findViewById(id);
      if (metingCard == null) {
        break missingId;
      }
      // The nested card binding is built as soon as its view is found, before the other four
      // lookups run. It is created even if a later lookup fails and the whole bind throws.
      MeetingCardBinding binding_metingCard = MeetingCardBinding.bind(metingCard);

      id = 2131297079;
      LinearLayout meetingFeedSubTitle = rootView.findViewById(id);
      if (meetingFeedSubTitle == null) {
        break missingId;
      }

      id = 2131297080;
      TextView meetingFeedSubTitleMessage = rootView.findViewById(id);
      if (meetingFeedSubTitleMessage == null) {
        break missingId;
      }

      id = 2131297081;
      LinearLayout meetingNeedDownloadInfo = rootView.findViewById(id);
      if (meetingNeedDownloadInfo == null) {
        break missingId;
      }

      // This fifth view must also be present for bind to succeed; a null here throws like the
      // others.
      id = 2131297082;
      RelativeLayout meetingScoreButtonLayout = rootView.findViewById(id);
      if (meetingScoreButtonLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new HomeFeedItemBinding((ConstraintLayout) rootView, binding_metingCard,
          meetingFeedSubTitle, meetingFeedSubTitleMessage, meetingNeedDownloadInfo,
          meetingScoreButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
