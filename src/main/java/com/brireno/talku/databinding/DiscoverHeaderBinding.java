package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code discover_header.xml},
 * automatically generated at compile time.
 */
public final class DiscoverHeaderBinding implements ViewBinding {
    /**
     * Root returned by getRoot(). This binding declares no child views and no inflate or bind
     * method.
     */
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
