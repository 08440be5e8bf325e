/*
 * Binds an already-inflated phone-change view tree, because only bind is provided and no inflate
 * method. bind requires eight child views in a fixed order, among them two LinearLayouts and two
 * ClearEditText inputs. It stops with an exception at the first one that is absent. The instance
 * keeps the root, the title, the code label and the two inputs, which callers read as codeEdit and
 * phoneEdit.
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
 * A view binding class for the layout file {@code fragment_change_phone.xml},
 * automatically generated at compile time.
 */
public final class FragmentChangePhoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView codeLabel;

    @NonNull
    public final ClearEditText codeEdit;

    @NonNull
    public final ClearEditText phoneEdit;

    /**
     * All nine arguments must be present for bind to reach this call, but only tvTitle, codeLabel,
     * code and phone are stored, under the names titleText, codeLabel, codeEdit and phoneEdit.
     */
    private FragmentChangePhoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvHint,
            @NonNull TextView codeLabel, @NonNull LinearLayout codeLayout,
            @NonNull ClearEditText code, @NonNull LinearLayout phoneLayout,
            @NonNull ClearEditText phone) {
        this.rootView = rootView;
        this.titleText = tvTitle;
        this.codeLabel = codeLabel;
        this.codeEdit = code;
        this.phoneEdit = phone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before every lookup, so after a break it holds the id of the view that was
            // not found.
            id = 2131296441;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = 2131296442;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = 2131296443;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = 2131296463;
            TextView codeLabel = rootView.findViewById(id);
            if (codeLabel == null) {
                break missingId;
            }

            id = 2131296464;
            LinearLayout codeLayout = rootView.findViewById(id);
            if (codeLayout == null) {
                break missingId;
            }

            // This code input's id is the same literal that FragmentCodeVerifyBinding binds as its
            // input, so both layouts depend on it.
            id = 2131296465;
            ClearEditText code = rootView.findViewById(id);
            if (code == null) {
                break missingId;
            }

            id = 2131296862;
            LinearLayout phoneLayout = rootView.findViewById(id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = 2131296976;
            ClearEditText phone = rootView.findViewById(id);
            if (phone == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            return new FragmentChangePhoneBinding((ConstraintLayout) rootView, tvTitle,
                    tvDescription, tvHint, codeLabel, codeLayout, code, phoneLayout, phone);
        }
        // The message names the first missing view; getResourceName throws
        // Resources.NotFoundException for an id these resources cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
