/*
 * Exposes a MySnackBar.SnackBarLayout root through the ViewBinding contract, so getRoot gives
 * callers the snackbar layout type without any cast.
 */
package com.brireno.talku.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.snackbar.MySnackBar;

public final class ViewTopSnackbarBinding implements ViewBinding {
    @NonNull
    private MySnackBar.SnackBarLayout rootLayout;

    @Override
    @NonNull
    public MySnackBar.SnackBarLayout getRoot() {
        return rootLayout;
    }
}
