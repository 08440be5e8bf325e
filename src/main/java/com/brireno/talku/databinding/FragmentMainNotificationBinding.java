/*
 * Builds a typed holder for an inflated notification screen by looking up its child views by
 * resource ID under the given root. bind checks each required view in a fixed order, keeps some of
 * them in public final fields, and wraps the included toolbar in its own CommonToolBarBinding. The
 * first lookup that returns null ends the search and throws a NullPointerException naming that
 * resource. The root view is exposed through getRoot, and the class declares no inflate method, so
 * callers must inflate the layout themselves before calling bind.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.R;

/**
 * The constructor is private, so instances come only from bind, and every field is set once there
 * and never reassigned.
 */
public final class FragmentMainNotificationBinding implements ViewBinding {
    /**
     * Holds the view found as addActionCenterBtn, not the one found as addActionBtn.
     */
    @NonNull
    public final ImageFilterView leftIcon;
    /**
     * Holds the Group found as contentGroup.
     */
    @NonNull
    public final Group messageGroup;
    @NonNull
    public final ConstraintLayout newLikeItem;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageFilterView rightIcon;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A nested binding over the included toolbar layout rather than a view, built by
     * CommonToolBarBinding.bind from the toolbar view.
     */
    @NonNull
    public final CommonToolBarBinding toolbar;
    /**
     * Holds the TextView found as tvNotification.
     */
    @NonNull
    public final TextView newLikeCount;
    @NonNull
    public final Group newLikeGroup;

    /**
     * Returns the same view passed to bind, cast to ConstraintLayout when the binding was built.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only eight of the fifteen view arguments are kept in fields. The other arguments are
     * required only so that bind fails early when they are absent. Field names do not follow
     * parameter names: for example, newLikeItem receives profileView and newLikeGroup
     * receives addActionGroup. Check this mapping before renaming either side.
     */
    private FragmentMainNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView addActionBtn, @NonNull ImageFilterView addActionCenterBtn, @NonNull Group addActionGroup, @NonNull NestedScrollView emptyContainer, @NonNull TextView emptyDescView, @NonNull ImageView emptyImageView, @NonNull TextView emptyTitleView, @NonNull TextView tvNotification, @NonNull Group contentGroup, @NonNull ImageView profileIcon, @NonNull ConstraintLayout profileView, @NonNull TextView tvProfileDesc, @NonNull RecyclerView rvShare, @NonNull ImageFilterView rvItemRight, @NonNull CommonToolBarBinding toolbar) {
        this.rootView = rootView;
        this.leftIcon = addActionCenterBtn;
        this.newLikeCount = tvNotification;
        this.messageGroup = contentGroup;
        this.newLikeItem = profileView;
        this.recyclerView = rvShare;
        this.rightIcon = rvItemRight;
        this.toolbar = toolbar;
        this.newLikeGroup = addActionGroup;
    }

    @NonNull
    public static FragmentMainNotificationBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the throw at the end can name the
        // first missing view: if the third lookup returns null, id still equals 2131296851 and the
        // message names that resource.
        int id = 2131296397;
        // Each cast fails with ClassCastException rather than the NullPointerException below when
        // a view exists under this ID but has a different type.
        ImageFilterView addActionBtn = (ImageFilterView) rootView.findViewById(2131296397);
        if (addActionBtn != null) {
            id = 2131296788;
            ImageFilterView addActionCenterBtn = (ImageFilterView) rootView.findViewById(2131296788);
            if (addActionCenterBtn != null) {
                id = 2131296851;
                Group addActionGroup = (Group) rootView.findViewById(2131296851);
                if (addActionGroup != null) {
                    id = 2131296853;
                    NestedScrollView emptyContainer = (NestedScrollView) rootView.findViewById(2131296853);
                    if (emptyContainer != null) {
                        id = 2131296854;
                        TextView emptyDescView = (TextView) rootView.findViewById(2131296854);
                        if (emptyDescView != null) {
                            id = 2131296920;
                            ImageView emptyImageView = (ImageView) rootView.findViewById(2131296920);
                            if (emptyImageView != null) {
                                id = 2131296921;
                                TextView emptyTitleView = (TextView) rootView.findViewById(2131296921);
                                if (emptyTitleView != null) {
                                    id = 2131296922;
                                    TextView tvNotification = (TextView) rootView.findViewById(2131296922);
                                    if (tvNotification != null) {
                                        id = 2131296923;
                                        Group contentGroup = (Group) rootView.findViewById(2131296923);
                                        if (contentGroup != null) {
                                            id = 2131296924;
                                            ImageView profileIcon = (ImageView) rootView.findViewById(2131296924);
                                            if (profileIcon != null) {
                                                id = 2131296925;
                                                ConstraintLayout profileView = (ConstraintLayout) rootView.findViewById(2131296925);
                                                if (profileView != null) {
                                                    id = 2131296926;
                                                    TextView tvProfileDesc = (TextView) rootView.findViewById(2131296926);
                                                    if (tvProfileDesc != null) {
                                                        id = 2131296937;
                                                        RecyclerView rvShare = (RecyclerView) rootView.findViewById(2131296937);
                                                        if (rvShare != null) {
                                                            id = 2131297159;
                                                            ImageFilterView rvItemRight = (ImageFilterView) rootView.findViewById(2131297159);
                                                            if (rvItemRight != null) {
                                                                // The toolbar is found through the generated R.id
                                                                // constant and then handed to
                                                                // CommonToolBarBinding.bind, so any checks on the
                                                                // toolbar's own children happen inside that call.
                                                                id = R.id.toolbar;
                                                                View toolbarView = rootView.findViewById(R.id.toolbar);
                                                                if (toolbarView != null) {
                                                                    CommonToolBarBinding toolbar = CommonToolBarBinding.bind(toolbarView);
                                                                    // The root is cast only after every lookup has
                                                                    // succeeded, so a root that is not a
                                                                    // ConstraintLayout throws ClassCastException here
                                                                    // and not earlier.
                                                                    return new FragmentMainNotificationBinding((ConstraintLayout) rootView, addActionBtn, addActionCenterBtn, addActionGroup, emptyContainer, emptyDescView, emptyImageView, emptyTitleView, tvNotification, contentGroup, profileIcon, profileView, tvProfileDesc, rvShare, rvItemRight, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the stored id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
