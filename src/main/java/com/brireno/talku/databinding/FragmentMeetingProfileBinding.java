/*
 * Binds a meeting profile screen made of an avatar, a contact description, a divider and several
 * included card layouts, each found by resource ID under a ConstraintLayout root. Each included
 * card is wrapped right after it is found in its own MeetingProfileItemBinding, and those bindings
 * become fields alongside the plain views. bind stops at the first missing view and throws a
 * NullPointerException naming it. inflate creates the layout from a resource, optionally adds it
 * to a parent, and then binds it.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built only through bind or inflate; every constructor argument ends up in a field.
 */
public final class FragmentMeetingProfileBinding implements ViewBinding {
    @NonNull
    public final ImageFilterView avatarImage;
    /**
     * Holds the binding built from the view found as contactCard.
     */
    @NonNull
    public final MeetingProfileItemBinding avatarPhotos;
    @NonNull
    public final MeetingProfileItemBinding basicInfo;
    @NonNull
    public final TextView contactDescView;
    /**
     * Kept as a plain View, since bind never casts it, so the divider may be any view type.
     */
    @NonNull
    public final View contactDivider;
    @NonNull
    public final MeetingProfileItemBinding mineContactCard;
    /**
     * Holds the binding built from the view found as drawCard.
     */
    @NonNull
    public final MeetingProfileItemBinding mineDrawCard;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MeetingProfileItemBinding tagsCard;
    /**
     * Holds the binding built from the view found as photosCard, the last lookup in bind.
     */
    @NonNull
    public final MeetingProfileItemBinding tvMineContact;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments are matched by position, so the order here must match the call in bind.
     */
    private FragmentMeetingProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView avatarImage, @NonNull MeetingProfileItemBinding basicInfo, @NonNull MeetingProfileItemBinding contactCard, @NonNull TextView contactDescView, @NonNull View contactDivider, @NonNull MeetingProfileItemBinding drawCard, @NonNull MeetingProfileItemBinding tagsCard, @NonNull MeetingProfileItemBinding mineContactCard, @NonNull MeetingProfileItemBinding photosCard) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.basicInfo = basicInfo;
        this.avatarPhotos = contactCard;
        this.contactDescView = contactDescView;
        this.contactDivider = contactDivider;
        this.mineDrawCard = drawCard;
        this.tagsCard = tagsCard;
        this.mineContactCard = mineContactCard;
        this.tvMineContact = photosCard;
    }

    @NonNull
    public static FragmentMeetingProfileBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the throw at the end names the first missing view.
        int id = 2131296385;
        ImageFilterView avatarImage = (ImageFilterView) rootView.findViewById(2131296385);
        if (avatarImage != null) {
            id = 2131296705;
            View basicInfoView = rootView.findViewById(2131296705);
            if (basicInfoView != null) {
                // The included view is bound at once; an exception from
                // MeetingProfileItemBinding.bind leaves this method before any later lookup runs.
                MeetingProfileItemBinding basicInfo = MeetingProfileItemBinding.bind(basicInfoView);
                id = 2131296716;
                View contactCardView = rootView.findViewById(2131296716);
                if (contactCardView != null) {
                    MeetingProfileItemBinding contactCard = MeetingProfileItemBinding.bind(contactCardView);
                    id = 2131296722;
                    TextView contactDescView = (TextView) rootView.findViewById(2131296722);
                    if (contactDescView != null) {
                        id = 2131296724;
                        // Found without a cast, so any view type under this ID is accepted.
                        View contactDivider = rootView.findViewById(2131296724);
                        if (contactDivider != null) {
                            id = 2131296753;
                            View drawCardView = rootView.findViewById(2131296753);
                            if (drawCardView != null) {
                                MeetingProfileItemBinding drawCard = MeetingProfileItemBinding.bind(drawCardView);
                                id = 2131297181;
                                View tagsCardView = rootView.findViewById(2131297181);
                                if (tagsCardView != null) {
                                    MeetingProfileItemBinding tagsCard = MeetingProfileItemBinding.bind(tagsCardView);
                                    id = 2131297186;
                                    View mineContactCardView = rootView.findViewById(2131297186);
                                    if (mineContactCardView != null) {
                                        MeetingProfileItemBinding mineContactCard = MeetingProfileItemBinding.bind(mineContactCardView);
                                        id = 2131297399;
                                        View photosCardView = rootView.findViewById(2131297399);
                                        if (photosCardView != null) {
                                            MeetingProfileItemBinding photosCard = MeetingProfileItemBinding.bind(photosCardView);
                                            // The root is cast to ConstraintLayout only after all
                                            // lookups and nested bindings have succeeded.
                                            return new FragmentMeetingProfileBinding((ConstraintLayout) rootView, avatarImage, basicInfo, contactCard, contactDescView, contactDivider, drawCard, tagsCard, mineContactCard, photosCard);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message shows the resource name for the stored
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentMeetingProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attaching happens only when the caller asks for it; a
        // non-null parent still supplies layout parameters.
        View root = inflater.inflate(2131492982, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so a missing view throws with the root
        // already in parent.
        return bind(root);
    }
}
