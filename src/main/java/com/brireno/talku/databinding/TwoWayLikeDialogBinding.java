/*
 * Binds the two_way_like_dialog layout to typed fields. inflate takes the layout from the app's R
 * class, keeps it detached unless asked and passes the root to bind. bind requires five children:
 * four come from the app's R class and the title from androidx.loader.R. A missing one makes bind
 * throw. Of the five, the constructor keeps the action text as titleText and the heart image as
 * iconImage.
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

public final class TwoWayLikeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Receives all five views found by bind but stores only titleText and iconImage, so the other
     * three serve only as presence checks.
     */
    private TwoWayLikeDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
            @NonNull ImageView imgAvatar, @NonNull ImageView iconImage,
            @NonNull TextView tvContent, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TwoWayLikeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.brireno.talku.R.layout.two_way_like_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoWayLikeDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            // titleText is filled from the action id, while the title id looked up further down
            // only has to exist.
            id = R.id.action;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = com.brireno.talku.R.id.img_avatar;
            ImageView imgAvatar = rootView.findViewById(id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = com.brireno.talku.R.id.img_heart;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = com.brireno.talku.R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // For example, if action, img_avatar, img_heart and tv_content are all present but
            // title is not, id ends at androidx.loader.R.id.title and bind throws with that name.
            id = androidx.loader.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new TwoWayLikeDialogBinding((ConstraintLayout) rootView, titleText, imgAvatar,
                    iconImage, tvContent, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
