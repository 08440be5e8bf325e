/*
 * Binds the profile_interest_tag layout, whose root is itself a single TextView, so there are no
 * children to look up: inflate creates the view detached, optionally attaches it, and bind wraps
 * it.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

public final class ProfileInterestTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ProfileInterestTagBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileInterestTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_interest_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileInterestTagBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException whose message is
        // rootView; a non-TextView root instead fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ProfileInterestTagBinding((TextView) rootView);
    }
}
