/*
 * Binds an already-inflated code-verification view tree through bind alone. bind requires four
 * views in a fixed order and stops with an exception at the first absent one. On success, callers
 * reach the title, the ClearEditText code input and the submit button through final fields.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

/**
 * A view binding class for the layout file {@code fragment_code_verify.xml},
 * automatically generated at compile time.
 */
public final class FragmentCodeVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ClearEditText codeEdit;

    @NonNull
    public final TextView submitButton;

    /**
     * The LinearLayout must exist for bind to succeed but is not stored; the other three views
     * become titleText, codeEdit and submitButton.
     */
    private FragmentCodeVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
            @NonNull LinearLayout codeLayout, @NonNull ClearEditText codeInput,
            @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.titleText = tvTitle;
        this.codeEdit = codeInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodeVerifyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This literal id is the one FragmentChangePhoneBinding binds as codeLabel, and here
            // it is stored as titleText.
            id = 2131296463;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = 2131296464;
            LinearLayout codeLayout = rootView.findViewById(id);
            if (codeLayout == null) {
                break missingId;
            }

            id = 2131296465;
            ClearEditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = 2131296494;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            // Casting requires the root to be a ConstraintLayout; other root types throw
            // ClassCastException.
            return new FragmentCodeVerifyBinding((ConstraintLayout) rootView, tvTitle, codeLayout,
                    codeInput, submitButton);
        }
        // If the submit button is absent, id still holds its id and the exception names that
        // resource; an unknown id makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
