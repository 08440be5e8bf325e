/*
 * Binds a scrolling rating-and-review form by looking up its required views by resource ID under a
 * NestedScrollView root. bind checks eleven views in a fixed order and throws a
 * NullPointerException naming the first one missing. The private constructor keeps six of them
 * (the smile icon, the rating bar, the two text inputs, a label and a submit view) in public
 * fields. inflate builds the view tree from a layout resource, optionally adds it to a parent, and
 * then runs bind on it.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

/**
 * Instances come only from bind or inflate, which calls bind.
 */
public final class FragmentMeetingEvaluateBinding implements ViewBinding {
    @NonNull
    public final ClearEditText etComment;
    @NonNull
    public final ClearEditText etReview;
    @NonNull
    public final ImageView icoSmile;
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final AppCompatRatingBar rvFeeling;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvSubmit;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Only icoSmile, rvFeeling, etReview, etComment, tvLabel and tvSubmit are assigned; the other
     * arguments must be non-null for bind to reach this constructor but are not kept.
     */
    private FragmentMeetingEvaluateBinding(@NonNull NestedScrollView rootView, @NonNull ImageView icoSmile, @NonNull AppCompatRatingBar rvFeeling, @NonNull ClearEditText etReview, @NonNull TextView tvFeelingTip, @NonNull TextView tvFeeling, @NonNull TextView tvTip, @NonNull ClearEditText etComment, @NonNull TextView tvNote, @NonNull TextView tvLabel, @NonNull TextView tvSubmit, @NonNull Flow tvFlow) {
        this.rootView = rootView;
        this.icoSmile = icoSmile;
        this.rvFeeling = rvFeeling;
        this.etReview = etReview;
        this.etComment = etComment;
        this.tvLabel = tvLabel;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    public static FragmentMeetingEvaluateBinding bind(@NonNull View rootView) {
        // id holds the ID being checked, so the throw below reports the first lookup that returned
        // null.
        int id = 2131296460;
        ImageView icoSmile = (ImageView) rootView.findViewById(2131296460);
        if (icoSmile != null) {
            id = 2131296585;
            AppCompatRatingBar rvFeeling = (AppCompatRatingBar) rootView.findViewById(2131296585);
            if (rvFeeling != null) {
                id = 2131296586;
                ClearEditText etReview = (ClearEditText) rootView.findViewById(2131296586);
                if (etReview != null) {
                    id = 2131296587;
                    TextView tvFeeling = (TextView) rootView.findViewById(2131296587);
                    if (tvFeeling != null) {
                        id = 2131296589;
                        TextView tvFeelingTip = (TextView) rootView.findViewById(2131296589);
                        if (tvFeelingTip != null) {
                            id = 2131296590;
                            TextView tvTip = (TextView) rootView.findViewById(2131296590);
                            if (tvTip != null) {
                                id = 2131296592;
                                ClearEditText etComment = (ClearEditText) rootView.findViewById(2131296592);
                                if (etComment != null) {
                                    id = 2131296593;
                                    TextView tvNote = (TextView) rootView.findViewById(2131296593);
                                    if (tvNote != null) {
                                        id = 2131296595;
                                        TextView tvLabel = (TextView) rootView.findViewById(2131296595);
                                        if (tvLabel != null) {
                                            id = 2131296598;
                                            TextView tvSubmit = (TextView) rootView.findViewById(2131296598);
                                            if (tvSubmit != null) {
                                                id = 2131297072;
                                                // Flow is a ConstraintLayout helper, and it must be
                                                // present under this ID for bind to succeed.
                                                Flow tvFlow = (Flow) rootView.findViewById(2131297072);
                                                if (tvFlow != null) {
                                                    // Arguments are positional: the view looked up as
                                                    // tvFeeling is passed in the slot the constructor
                                                    // calls tvFeelingTip, and the reverse.
                                                    return new FragmentMeetingEvaluateBinding((NestedScrollView) rootView, icoSmile, rvFeeling, etReview, tvFeeling, tvFeelingTip, tvTip, etComment, tvNote, tvLabel, tvSubmit, tvFlow);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName converts the stored id for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentMeetingEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters
        // to the new root, and leaves attaching to the step below.
        View root = inflater.inflate(2131492981, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached, so if a view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }
}
