/*
 * Binds an existing view tree for the apply-removal screen. There is no inflate method, so callers
 * must pass a root they have already inflated. bind requires six TextViews in a fixed order and
 * fails on the first one that is absent. Only the root and btCancel are kept in fields.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code fragment_apply_removal.xml},
 * automatically generated at compile time.
 */
public final class FragmentApplyRemovalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btCancel;

    /**
     * All six views are required by bind, but the constructor stores only btCancel besides the
     * root.
     */
    private FragmentApplyRemovalBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btCancel, @NonNull TextView inReason, @NonNull TextView tvReason,
            @NonNull TextView tvSubmit, @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.btCancel = btCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentApplyRemovalBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception can name the first missing view.
        int id;
        missingId:
        {
            id = 2131296359;
            TextView btCancel = rootView.findViewById(id);
            if (btCancel == null) {
                break missingId;
            }

            id = 2131296360;
            TextView inReason = rootView.findViewById(id);
            if (inReason == null) {
                break missingId;
            }

            id = 2131297302;
            TextView tvReason = rootView.findViewById(id);
            if (tvReason == null) {
                break missingId;
            }

            id = 2131297304;
            TextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = 2131297306;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = 2131297308;
            TextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            // The root passed to bind must be a ConstraintLayout for this cast to succeed.
            return new FragmentApplyRemovalBinding((ConstraintLayout) rootView, btCancel, inReason,
                    tvReason, tvSubmit, tvTitle, tvTitle2);
        }
        // If, say, tvSubmit is absent, id still holds its id and the message names that resource;
        // getResourceName throws Resources.NotFoundException for an id these resources cannot
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
