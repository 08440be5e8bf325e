/*
 * Binds the upload-reply screen by finding six children of a ConstraintLayout root: three
 * TextViews, a ViewPager, a ViewPagerTriangleIndicator and an included action panel. The action
 * panel is wrapped in its own nested binding. bind is the sole factory, and it fails fast with a
 * NullPointerException naming the first missing id. Each public field is therefore set exactly
 * once to a found view or nested binding.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.brireno.talku.ui.widget.setting.ViewPagerTriangleIndicator;

public final class FragmentUploadReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included bottom panel, so callers reach its child views through this
   * object instead of searching the root again.
   */
  @NonNull
  public final CollectInfoCommonActionPanelBinding actionPanelBar;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final ViewPagerTriangleIndicator indicator;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final TextView titleTv;

  private FragmentUploadReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectInfoCommonActionPanelBinding actionPanelBar, @NonNull TextView commitTv,
      @NonNull ViewPagerTriangleIndicator indicator, @NonNull TextView messageTv,
      @NonNull ViewPager viewpager, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionPanelBar = actionPanelBar;
    this.commitTv = commitTv;
    this.indicator = indicator;
    this.messageTv = messageTv;
    this.viewpager = viewpager;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131296331;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the later lookups. Its work
      // is done even when a later view turns out to be absent and the method throws.
      CollectInfoCommonActionPanelBinding binding_bottom = CollectInfoCommonActionPanelBinding.bind(bottom);

      id = 2131296722;
      TextView commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = 2131296951;
      ViewPagerTriangleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131297065;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = 2131297068;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other view type
      // fails here with ClassCastException.
      return new FragmentUploadReplyBinding((ConstraintLayout) rootView, binding_bottom, commit,
          indicator, message, viewpager, title);
    }
    // Only the first failing id reaches this line, because each lookup stores its id before the
    // null check that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
