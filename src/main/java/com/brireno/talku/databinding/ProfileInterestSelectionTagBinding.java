/*
 * Binds the profile_interest_selection_tag layout, a LinearLayout root holding one TextView, to
 * typed fields. inflate builds the tree without attaching it, adds it to the parent when asked and
 * calls bind. bind requires both the tag_text child and the LinearLayout root type.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ProfileInterestSelectionTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView tagText;

    private ProfileInterestSelectionTagBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView tagText) {
        this.rootLayout = rootLayout;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileInterestSelectionTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params; a true attachToParent
        // with a null parent throws NullPointerException in addView.
        View root = inflater.inflate(R.layout.profile_interest_selection_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileInterestSelectionTagBinding bind(@NonNull View rootView) {
        // Reports the id of the required child when it is missing.
        int id;
        missingId: {
            id = R.id.tag_text;
            TextView tagText = rootView.findViewById(id);
            if (tagText == null) {
                break missingId;
            }

            // Casting throws ClassCastException when the given root view is not a LinearLayout.
            return new ProfileInterestSelectionTagBinding((LinearLayout) rootView, tagText);
        }
        // If no resource has this id, getResourceName throws Resources.NotFoundException instead
        // of building the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
