/*
 * Exposes a root typed only as View through the ViewBinding contract; getRoot returns the
 * rootLayout field as held.
 */
package com.brireno.talku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSnackbarLayoutIncludeBinding implements ViewBinding {
    @NonNull
    private View rootLayout;

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
