/*
 * Binds the sub_profession_item layout, a LinearLayout root with one label, to typed fields.
 * inflate builds the tree detached, attaches it when asked and calls bind. bind finds the label
 * under the tag_text id and fails if it is absent.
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

public final class SubProfessionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    private SubProfessionItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubProfessionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; with attachToParent true a null parent
        // throws NullPointerException in addView.
        View root = inflater.inflate(R.layout.sub_profession_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubProfessionItemBinding bind(@NonNull View rootView) {
        // Reports the id of the required child when it is missing.
        int id;
        missingId: {
            // The label uses the tag_text id, the same R.id value
            // ProfileInterestSelectionTagBinding looks up, so both layouts share one id constant.
            id = R.id.tag_text;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new SubProfessionItemBinding((LinearLayout) rootView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
