// Stand-in for com.beloo.widget:ChipsLayoutManager (not served by the reachable registry):
// a RecyclerView.LayoutManager that lays chips out left to right in rows, starting a new row when
// a chip no longer fits, and scrolls the rows vertically. Only the members the app calls.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays every item out left to right in rows packed at the start, wrapping a chip that would pass
 * the right padding to a new row, and scrolls vertically by shifting the attached children. Unlike
 * the library, this stub binds and places every item on each layout pass and recycles none that
 * are off screen. The builder's row strategy, last-row setting and orientation are stored but
 * never read, so VERTICAL still gives rows here rather than the library's columns.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /** Chips flow in rows (the only orientation the app uses). */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    /** Rows keep their chips packed at the start. */
    public static final int STRATEGY_DEFAULT = 1;

    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    // Kept as given: the app only asks for packed rows (STRATEGY_DEFAULT) in HORIZONTAL orientation.
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean withLastRow;
    private int orientation = HORIZONTAL;

    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return this;
        }

        public Builder withLastRow(boolean apply) {
            withLastRow = apply;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        List<Integer> rowPositions = new ArrayList<>();
        List<Integer> rowStarts = new ArrayList<>();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            int h = getDecoratedMeasuredHeight(child) + margins(child, false);
            if (x + w > right && !row.isEmpty()) {
                placeRow(row, rowPositions, rowStarts, y, rowHeight);
                y += rowHeight;
                x = left;
                rowHeight = 0;
                row.clear();
                rowPositions.clear();
                rowStarts.clear();
            }
            row.add(child);
            rowPositions.add(i);
            rowStarts.add(x);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        placeRow(row, rowPositions, rowStarts, y, rowHeight);
        y += rowHeight;
        contentHeight = y + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (getHeight() > 0 && scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
        }
        if (scrollOffset != 0) {
            offsetChildrenVertical(-scrollOffset);
        }
    }

    /** Places one row: each chip at its start x, aligned inside the row by its gravity. */
    private void placeRow(List<View> row, List<Integer> positions, List<Integer> starts, int top,
            int rowHeight) {
        for (int k = 0; k < row.size(); k++) {
            View child = row.get(k);
            int gravity = gravityResolver != null
                    ? gravityResolver.getItemGravity(positions.get(k)) : childGravity;
            int h = getDecoratedMeasuredHeight(child) + margins(child, false);
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int childTop = top;
            if (vertical == Gravity.BOTTOM) {
                childTop = top + rowHeight - h;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                childTop = top + (rowHeight - h) / 2;
            }
            int childLeft = starts.get(k);
            layoutDecoratedWithMargins(child, childLeft, childTop,
                    childLeft + getDecoratedMeasuredWidth(child) + margins(child, true),
                    childTop + h);
        }
    }

    private static int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View child = findViewByPosition(position);
        if (child != null) {
            scrollOffset = Math.max(0, scrollOffset + getDecoratedTop(child) - getPaddingTop());
            requestLayout();
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        scrollOffset = 0;
    }
}
