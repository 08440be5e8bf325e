/*
 * Binds a tags card whose root is a RelativeLayout and which contains two RecyclerViews. inflate
 * creates the tree and hands its root to bind. bind requires six child views in a fixed order and
 * throws on the first absent one. On success it builds an instance exposing the action text, the
 * icon, the divider and both lists through final fields. getRoot returns the RelativeLayout root.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * A view binding class for the layout file {@code editable_tags_card.xml},
 * automatically generated at compile time.
 */
public final class EditableTagsCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView action;
    @NonNull
    public final RecyclerView first;
    @NonNull
    public final RecyclerView second;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;
    /**
     * The title view must exist for bind to succeed, but it is not stored; only action, icon,
     * divider, first and second become fields.
     */
    private EditableTagsCardBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView action,
            @NonNull ImageView icon,
            @NonNull View divider,
            @NonNull RecyclerView first,
            @NonNull RecyclerView second,

            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.action = action;
        this.icon = icon;
        this.divider = divider;
        this.first = first;
        this.second = second;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditableTagsCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Detached inflation returns this card's RelativeLayout, which bind then requires as its
        // root.
        View root = inflater.inflate(2131492959, parent, false);
        // Setting attachToParent to true with a null parent throws a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditableTagsCardBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block jumps to the exception with id still set to the
        // failing lookup; the later lookups are skipped.
        missingId:
        {
            id = R.id.action;
            TextView action = rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            // This id belongs to the androidx.loader R class, so it matches only a view carrying
            // that same integer id.
            id = androidx.loader.R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = 2131297164;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = 2131297252;
            RecyclerView first = rootView.findViewById(id);
            if (first == null) {
                break missingId;
            }

            // second uses the same literal id that EditableMeetingCardBinding uses for its list,
            // so both layouts must give their RecyclerView this id.
            id = 2131297262;
            RecyclerView second = rootView.findViewById(id);
            if (second == null) {
                break missingId;
            }

            id = androidx.loader.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException
            // after all lookups have succeeded.
            return new EditableTagsCardBinding((RelativeLayout) rootView, action, icon, divider,
                    first, second, title);
        }
        // The message names the missing view by resource name; getResourceName throws
        // Resources.NotFoundException for an id these resources cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
