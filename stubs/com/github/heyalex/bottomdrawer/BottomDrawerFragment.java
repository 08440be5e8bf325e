// Stand-in for com.github.heyalex.bottomdrawer.BottomDrawerFragment (BottomDrawer is not served by
// the registry; the app called it under the shrunk names k/l/j/m/p): a DialogFragment whose dialog
// is the BottomDrawerDialog that configureBottomDrawer() builds.
package com.github.heyalex.bottomdrawer;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.heyalex.utils.BottomDrawerDelegate;

public class BottomDrawerFragment extends DialogFragment {
    private BottomDrawerDialog bottomDrawerDialog;

    /** Builds the drawer dialog; subclasses give it their theme and handle. */
    public BottomDrawerDialog configureBottomDrawer() {
        return new BottomDrawerDialog.Builder(requireContext()).build();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        bottomDrawerDialog = configureBottomDrawer();
        return bottomDrawerDialog;
    }

    /** The drawer dialog, once created (it exists from onCreateView on), else null. */
    @Nullable
    public BottomDrawerDialog getBottomDrawerDialog() {
        return bottomDrawerDialog;
    }

    public void setBottomDrawerDelegate(BottomDrawerDelegate delegate) {
        if (bottomDrawerDialog != null) {
            bottomDrawerDialog.setDrawerDelegate(delegate);
        }
    }

    /** Slides the drawer away, then dismisses the fragment's dialog. */
    public void dismissWithBehavior() {
        if (bottomDrawerDialog == null) {
            dismissAllowingStateLoss();
            return;
        }
        bottomDrawerDialog.getDrawerDelegate().slideOutAndDismiss();
    }

    public void changeBackgroundColor(int color) {
        if (bottomDrawerDialog != null) {
            bottomDrawerDialog.getDrawerDelegate().setBackgroundColor(color);
        }
    }
}
