/*
 * Wraps the location dialog's view tree so callers can reach its widgets through fields instead of
 * repeated lookups. inflate builds the tree and passes its root to bind. bind looks up seven views
 * by id in a fixed order and stops at the first one that is absent. If all are found, it stores
 * the root and six of them in final fields. The two WheelView fields, the title, the choose
 * button, the Flow and the divider are read directly by callers, and getRoot returns the
 * ConstraintLayout root.
 */
package com.brireno.talku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.wheelpicker.wheelview.WheelView;

/**
 * A view binding class for the layout file {@code dialog_location.xml},
 * automatically generated at compile time.
 */
public final class DialogLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Flow flowContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView btnChoose;
    @NonNull
    public final WheelView locationCity;
    @NonNull
    public final WheelView locationProvince;
    @NonNull
    public final View divider;
    /**
     * Only bind calls this, after every lookup has succeeded, so each stored reference is a
     * non-null view taken from the same root.
     */
    private DialogLocationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnChoose,
            @NonNull Flow flowContent,
            @NonNull ImageView icon,
            @NonNull TextView tvTitle,
            @NonNull WheelView hourWheel,
            @NonNull WheelView minuteWheel,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.btnChoose = btnChoose;
        this.flowContent = flowContent;
        this.tvTitle = tvTitle;
        this.locationCity = hourWheel;
        this.locationProvince = minuteWheel;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLocationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the layout's own root rather than parent, while
        // parent still supplies the layout params; adding the view afterwards gives the same tree
        // as inflating it attached.
        View root = inflater.inflate(2131492954, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the exception below and skips the
        // lookups after it; a complete set returns from inside the block.
        missingId:
        {
            id = 2131296492;
            TextView btnChoose = rootView.findViewById(id);
            if (btnChoose == null) {
                break missingId;
            }

            id = 2131296637;
            Flow flowContent = rootView.findViewById(id);
            if (flowContent == null) {
                break missingId;
            }

            id = 2131296638;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = 2131296639;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = 2131296770;
            WheelView hourWheel = rootView.findViewById(id);
            if (hourWheel == null) {
                break missingId;
            }

            id = 2131296771;
            WheelView minuteWheel = rootView.findViewById(id);
            if (minuteWheel == null) {
                break missingId;
            }

            id = 2131297164;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // The bound root itself must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException even though every child was found.
            return new DialogLocationBinding((ConstraintLayout) rootView, btnChoose, flowContent,
                    icon, tvTitle, hourWheel, minuteWheel, divider);
        }
        // If the Flow lookup returns null, id still holds the Flow's id and the message carries
        // its resource name; getResourceName throws Resources.NotFoundException if that id is
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
