/*
 * Gives typed access to the views of an editable card whose root is a RelativeLayout. inflate
 * builds the layout and hands its root to bind. bind resolves seven child views in order and fails
 * on the first one it cannot find. It then constructs one instance holding all of them plus the
 * root. Ids come from the app's R class, from another library's R class and from literal integers,
 * so a view matches only if the layout assigns that exact integer.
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
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;
import com.brireno.talku.R;

/**
 * A view binding class for the layout file {@code editable_common_card.xml},
 * automatically generated at compile time.
 */
public final class EditableCommonCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView action;

    @NonNull
    public final ClearEditText content;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    /**
     * Every argument is stored unchanged under the field of the same name, so each public field
     * refers to a child of the given root.
     */
    private EditableCommonCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView action,
                                      @NonNull ClearEditText content, @NonNull RelativeLayout container, @NonNull TextView label,
                                      @NonNull ImageView icon, @NonNull View divider, @NonNull TextView title) {
        this.rootView = rootView;
        this.action = action;
        this.content = content;
        this.container = container;
        this.label = label;
        this.icon = icon;
        this.divider = divider;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditableCommonCardBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the card's RelativeLayout itself; attaching manually
        // afterwards keeps parent's layout params in both cases.
        View root = inflater.inflate(2131492956, parent, false);
        // A null parent combined with attachToParent set to true throws a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditableCommonCardBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that, after a break, it identifies the missing view
        // for the error message.
        int id;
        // The first null lookup breaks out here and the later lookups are not attempted; reaching
        // the return requires all seven views.
        missingId:
        {
            id = R.id.action;
            TextView action = rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            id = R.id.content;
            ClearEditText content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = 2131296513;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = 2131296521;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            // This id comes from the androidx.loader R class, so findViewById succeeds only if the
            // layout's view carries that same integer id.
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

            id = androidx.loader.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed; any other root type
            // throws ClassCastException.
            return new EditableCommonCardBinding((RelativeLayout) rootView, action, content,
                    container, label, icon, divider, title);
        }
        // If the content field is absent, id still holds R.id.content and the exception names that
        // resource; an id that these resources cannot resolve makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
