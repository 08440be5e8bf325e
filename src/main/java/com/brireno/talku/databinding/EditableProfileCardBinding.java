/*
 * Binds an editable profile card with a RelativeLayout root. inflate builds the card and passes
 * its root to bind. bind resolves sixteen child views in a fixed order and, if all are found,
 * passes them to the constructor. The constructor stores fifteen of them in final fields under
 * names different from the lookup variables. Callers reach image views, two ClearEditText inputs,
 * two LinearLayout rows and several TextViews through those fields, while getRoot returns the
 * root. The first missing view in lookup order ends binding with an exception naming it.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;
import com.brireno.talku.R;

/**
 * A view binding class for the layout file {@code editable_profile_card.xml},
 * automatically generated at compile time.
 */
public final class EditableProfileCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout countContainer;

    @NonNull
    public final TextView profession;

    @NonNull
    public final LinearLayout chat;

    @NonNull
    public final TextView inviterText;

    @NonNull
    public final ClearEditText name;

    @NonNull
    public final TextView location;

    @NonNull
    public final TextView inviterTitle;

    @NonNull
    public final TextView experience;

    @NonNull
    public final TextView coin;

    @NonNull
    public final ClearEditText intro;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final TextView heightLabel;

    /**
     * Each parameter is stored under a differently named field, for example nickname goes to name,
     * region to location, signatureEditText to intro and tvCancel to heightLabel; code that uses
     * this binding must use the field names, not the parameter names.
     */
    private EditableProfileCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView action,
            @NonNull ImageFilterView avatar, @NonNull ImageView cover,
            @NonNull LinearLayout firstRow, @NonNull TextView label,
            @NonNull LinearLayout secondRow, @NonNull TextView gender,
            @NonNull ClearEditText nickname, @NonNull TextView region,
            @NonNull TextView signatureLabel, @NonNull TextView time, @NonNull TextView unit,
            @NonNull ClearEditText signatureEditText, @NonNull TextView tvSave,
            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.actionText = action;
        this.avatarImage = avatar;
        this.coverImage = cover;
        this.countContainer = firstRow;
        this.profession = label;
        this.chat = secondRow;
        this.inviterText = gender;
        this.name = nickname;
        this.location = region;
        this.inviterTitle = signatureLabel;
        this.experience = time;
        this.coin = unit;
        this.intro = signatureEditText;
        this.saveText = tvSave;
        this.heightLabel = tvCancel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditableProfileCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the card's own RelativeLayout, which bind later casts,
        // instead of parent.
        View root = inflater.inflate(2131492958, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditableProfileCardBinding bind(@NonNull View rootView) {
        // id is set before each of the sixteen lookups, so after a break it holds the id of the
        // first view that was not found.
        int id;
        // Any failed lookup breaks out of this block to the exception, and the later lookups are
        // skipped; the return inside the block is reached only when every view exists.
        missingId:
        {
            // R is the app's own R class imported above, unlike the literal integers used for the
            // other lookups.
            id = R.id.action;
            TextView action = rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            // The avatar must be an ImageFilterView, the constraintlayout image subclass, for the
            // assignment to hold; a plain ImageView with this id would fail the implicit cast.
            id = 2131296385;
            ImageFilterView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131296417;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = 2131296444;
            LinearLayout firstRow = rootView.findViewById(id);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131296466;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = 2131296522;
            LinearLayout secondRow = rootView.findViewById(id);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131296603;
            TextView gender = rootView.findViewById(id);
            if (gender == null) {
                break missingId;
            }

            // The nickname input and the signature input found further down are both
            // ClearEditText; they are stored as name and intro respectively.
            id = 2131296722;
            ClearEditText nickname = rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }

            id = 2131296728;
            TextView region = rootView.findViewById(id);
            if (region == null) {
                break missingId;
            }

            id = 2131296729;
            TextView signatureLabel = rootView.findViewById(id);
            if (signatureLabel == null) {
                break missingId;
            }

            id = 2131296769;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = 2131296828;
            TextView unit = rootView.findViewById(id);
            if (unit == null) {
                break missingId;
            }

            id = 2131296899;
            ClearEditText signatureEditText = rootView.findViewById(id);
            if (signatureEditText == null) {
                break missingId;
            }

            id = 2131296964;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = 2131297017;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly, because
            // several parameters share the TextView type and a swap would still compile while
            // wiring fields to the wrong views.
            return new EditableProfileCardBinding((RelativeLayout) rootView, action, avatar, cover,
                    firstRow, label, secondRow, gender, nickname, region, signatureLabel, time,
                    unit, signatureEditText, tvSave, tvCancel);
        }
        // If only the cover image is missing, id still holds its id and the exception names that
        // resource; getResourceName throws Resources.NotFoundException for an id these resources
        // cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
