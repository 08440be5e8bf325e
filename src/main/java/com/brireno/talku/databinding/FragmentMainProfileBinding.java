/*
 * Builds a typed holder for the profile screen, whose root is a CustomCoordinatorLayout, by
 * looking up cards, labels and containers by resource ID under that root. bind checks each view in
 * a fixed order and passes all of them to a private constructor, which keeps some of them in
 * public fields under names that often differ from the lookup names. The included toolbar becomes
 * a CommonToolBarBinding. A missing view stops the search and throws a NullPointerException naming
 * the resource that was not found.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.brireno.talku.R;
import com.brireno.talku.ui.widget.CustomCoordinatorLayout;
import com.brireno.talku.ui.widget.profile.EditableCommonCard;
import com.brireno.talku.ui.widget.profile.EditableTagsCard;

/**
 * Only bind creates instances; the fields are final and assigned once in the constructor.
 */
public final class FragmentMainProfileBinding implements ViewBinding {
    /**
     * Holds the card found as contactCard, which is the last view bind looks up.
     */
    @NonNull
    public final EditableCommonCard extraCard;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final EditableCommonCard basicInfoCard;
    /**
     * Holds the ConstraintLayout found as header.
     */
    @NonNull
    public final ConstraintLayout meetingContainer;
    /**
     * Holds the card found as commonalityCard, the only EditableTagsCard in this binding.
     */
    @NonNull
    public final EditableTagsCard tagsCard;
    /**
     * Holds the card found as mineContactCard.
     */
    @NonNull
    public final EditableCommonCard interestCard;
    @NonNull
    public final EditableCommonCard hobbyCard;
    /**
     * Holds the card passed as attrCard; the constructor parameter named contactCard goes to
     * extraCard instead.
     */
    @NonNull
    public final EditableCommonCard contactCard;
    /**
     * The same view object is also passed to the constructor as collapsingToolbar.
     */
    @NonNull
    private final CustomCoordinatorLayout rootView;
    @NonNull
    public final CommonToolBarBinding toolbar;
    /**
     * Holds the ConstraintLayout found as tvAgeLayout.
     */
    @NonNull
    public final ConstraintLayout periodContainer;
    /**
     * Holds the TextView found as tvAgeTitle.
     */
    @NonNull
    public final TextView genderText;
    /**
     * Holds the TextView found as tvAgeValue2, not the one found as tvAgeValue.
     */
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView heightText;
    /**
     * Holds the TextView found as tvWeightValue; the view found as nameView goes to weightText.
     */
    @NonNull
    public final TextView nameText;
    /**
     * Holds the TextView found as nameView.
     */
    @NonNull
    public final TextView weightText;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public CustomCoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * appBar, collapsingToolbar, genderTagTv, genderTag, ivActionEdit and tvAgeValue are not
     * assigned to any field. Since arguments are matched by position, keep the order in bind's
     * call in line with this list.
     */
    private FragmentMainProfileBinding(@NonNull CustomCoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull CustomCoordinatorLayout collapsingToolbar, @NonNull EditableCommonCard basicInfoCard, @NonNull EditableTagsCard commonalityCard, @NonNull EditableCommonCard mineContactCard, @NonNull ConstraintLayout header, @NonNull TextView nameView, @NonNull ImageView genderTagTv, @NonNull TextView genderTag, @NonNull ConstraintLayout tvAgeLayout, @NonNull TextView tvAgeTitle, @NonNull ImageView ivActionEdit, @NonNull TextView tvAgeValue, @NonNull ImageView avatarView, @NonNull TextView tvAgeValue2, @NonNull TextView tvHeightValue, @NonNull TextView tvWeightValue, @NonNull EditableCommonCard hobbyCard, @NonNull EditableCommonCard attrCard, @NonNull CommonToolBarBinding toolbar, @NonNull EditableCommonCard contactCard) {
        this.rootView = rootView;
        this.basicInfoCard = basicInfoCard;
        this.tagsCard = commonalityCard;
        this.interestCard = mineContactCard;
        this.meetingContainer = header;
        this.weightText = nameView;
        this.periodContainer = tvAgeLayout;
        this.genderText = tvAgeTitle;
        this.avatarImage = avatarView;
        this.ageText = tvAgeValue2;
        this.heightText = tvHeightValue;
        this.nameText = tvWeightValue;
        this.hobbyCard = hobbyCard;
        this.contactCard = attrCard;
        this.toolbar = toolbar;
        this.extraCard = contactCard;
    }

    @NonNull
    public static FragmentMainProfileBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the final throw names the first view that returned
        // null.
        int id = 2131296679;
        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(2131296679);
        if (appBar != null) {
            // The root is cast at this point, right after the app bar is found and before any card
            // lookup. A root of another type therefore fails with ClassCastException before later
            // views are checked.
            CustomCoordinatorLayout collapsingToolbar = (CustomCoordinatorLayout) rootView;
            id = 2131296706;
            EditableCommonCard basicInfoCard = (EditableCommonCard) rootView.findViewById(2131296706);
            if (basicInfoCard != null) {
                id = 2131296718;
                EditableTagsCard commonalityCard = (EditableTagsCard) rootView.findViewById(2131296718);
                if (commonalityCard != null) {
                    id = 2131296754;
                    EditableCommonCard mineContactCard = (EditableCommonCard) rootView.findViewById(2131296754);
                    if (mineContactCard != null) {
                        id = 2131296827;
                        ConstraintLayout header = (ConstraintLayout) rootView.findViewById(2131296827);
                        if (header != null) {
                            id = 2131296828;
                            TextView nameView = (TextView) rootView.findViewById(2131296828);
                            if (nameView != null) {
                                id = 2131296829;
                                ImageView genderTagTv = (ImageView) rootView.findViewById(2131296829);
                                if (genderTagTv != null) {
                                    id = 2131296839;
                                    TextView genderTag = (TextView) rootView.findViewById(2131296839);
                                    if (genderTag != null) {
                                        id = 2131296963;
                                        ConstraintLayout tvAgeLayout = (ConstraintLayout) rootView.findViewById(2131296963);
                                        if (tvAgeLayout != null) {
                                            id = 2131296964;
                                            TextView tvAgeTitle = (TextView) rootView.findViewById(2131296964);
                                            if (tvAgeTitle != null) {
                                                id = 2131296966;
                                                ImageView ivActionEdit = (ImageView) rootView.findViewById(2131296966);
                                                if (ivActionEdit != null) {
                                                    id = 2131296968;
                                                    TextView tvAgeValue = (TextView) rootView.findViewById(2131296968);
                                                    if (tvAgeValue != null) {
                                                        id = 2131297020;
                                                        ImageView avatarView = (ImageView) rootView.findViewById(2131297020);
                                                        if (avatarView != null) {
                                                            id = 2131297024;
                                                            TextView tvAgeValue2 = (TextView) rootView.findViewById(2131297024);
                                                            if (tvAgeValue2 != null) {
                                                                id = 2131297025;
                                                                TextView tvHeightValue = (TextView) rootView.findViewById(2131297025);
                                                                if (tvHeightValue != null) {
                                                                    id = 2131297037;
                                                                    TextView tvWeightValue = (TextView) rootView.findViewById(2131297037);
                                                                    if (tvWeightValue != null) {
                                                                        id = 2131297182;
                                                                        EditableCommonCard hobbyCard = (EditableCommonCard) rootView.findViewById(2131297182);
                                                                        if (hobbyCard != null) {
                                                                            id = 2131297187;
                                                                            EditableCommonCard attrCard = (EditableCommonCard) rootView.findViewById(2131297187);
                                                                            if (attrCard != null) {
                                                                                // The toolbar is checked before contactCard, so when
                                                                                // both are missing the message names the toolbar.
                                                                                id = R.id.toolbar;
                                                                                View toolbarView = rootView.findViewById(R.id.toolbar);
                                                                                if (toolbarView != null) {
                                                                                    // Any exception thrown by the nested bind propagates
                                                                                    // out before contactCard is looked up.
                                                                                    CommonToolBarBinding toolbar = CommonToolBarBinding.bind(toolbarView);
                                                                                    // contactCard is looked up last and is the only view
                                                                                    // checked after the toolbar binding is built.
                                                                                    id = 2131297400;
                                                                                    EditableCommonCard contactCard = (EditableCommonCard) rootView.findViewById(2131297400);
                                                                                    if (contactCard != null) {
                                                                                        // rootView has already been cast at the
                                                                                        // collapsingToolbar step, so this cast cannot fail
                                                                                        // once that one succeeded.
                                                                                        return new FragmentMainProfileBinding((CustomCoordinatorLayout) rootView, appBar, collapsingToolbar, basicInfoCard, commonalityCard, mineContactCard, header, nameView, genderTagTv, genderTag, tvAgeLayout, tvAgeTitle, ivActionEdit, tvAgeValue, avatarView, tvAgeValue2, tvHeightValue, tvWeightValue, hobbyCard, attrCard, toolbar, contactCard);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message carries the resource name of the
        // stored id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
