/*
 * Binds the setting_goal_item layout, a ConstraintLayout root with an action text, an icon and a
 * title, to typed fields. inflate takes the layout from the app's R class, keeps the tree detached
 * unless asked and passes the root to bind. bind reads the action id from the imported R and the
 * icon and title ids from androidx.loader.R. The layout's ids must therefore match those classes'
 * int values.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * The imported R is the ucrop package's class. Unqualified ids here come from it, while the layout
 * comes from com.brireno.talku.R.
 */
public final class SettingGoalItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    private SettingGoalItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView actionText, @NonNull ImageView iconImage, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingGoalItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root params for that parent; a null parent
        // with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(com.brireno.talku.R.layout.setting_goal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingGoalItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.action;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            // The int ids from androidx.loader.R must equal the ones the layout assigned;
            // otherwise the lookup returns null and bind throws with that id's name.
            id = androidx.loader.R.id.icon;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = androidx.loader.R.id.title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException, even
            // after all three children were found.
            return new SettingGoalItemBinding((ConstraintLayout) rootView, actionText, iconImage,
                    titleText);
        }
        // If no resource has that id, getResourceName throws Resources.NotFoundException in place
        // of the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
