/*
 * Binds a meeting card whose root is a ConstraintLayout, with a title, an avatar, a name, a time
 * and a RecyclerView list. inflate creates the tree and passes its root to bind. bind requires six
 * child views in a fixed order and reports the first missing one by resource name. It then builds
 * an instance whose final fields callers read directly.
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
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code editable_meeting_card.xml},
 * automatically generated at compile time.
 */
public final class EditableMeetingCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView time;

    /**
     * The label view must exist for bind to succeed, but only title, avatar, name, list and time
     * are stored as fields.
     */
    private EditableMeetingCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull ImageView avatar, @NonNull TextView label, @NonNull TextView name,
            @NonNull RecyclerView list, @NonNull TextView time) {
        this.rootView = rootView;
        this.title = title;
        this.avatar = avatar;
        this.name = name;
        this.list = list;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditableMeetingCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns this card's ConstraintLayout rather than parent, which bind
        // then requires as its root.
        View root = inflater.inflate(2131492957, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditableMeetingCardBinding bind(@NonNull View rootView) {
        // id tracks the current lookup; after a break it still holds the id of the view that was
        // not found.
        int id;
        // A break out of this labeled block skips all remaining lookups and leads straight to the
        // exception.
        missingId:
        {
            id = 2131296528;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = 2131296533;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131297131;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = 2131297232;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = 2131297262;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // R here is the androidx.loader R class imported above, so R.id.time is that library's
            // id constant.
            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            // Casting requires the root to be a ConstraintLayout; other root types throw
            // ClassCastException.
            return new EditableMeetingCardBinding((ConstraintLayout) rootView, title, avatar, label,
                    name, list, time);
        }
        // The message names the missing view by resource name; an id these resources cannot
        // resolve makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
