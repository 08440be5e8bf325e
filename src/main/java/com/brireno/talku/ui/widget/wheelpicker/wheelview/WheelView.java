/*
 * Draws rows as text around a pixel offset, scrollOffsetY, where row i sits at i * itemHeight, so
 * offset 0 centres row 0. Touch moves the offset directly while dragging, then hands over to the
 * OverScroller for flings, snaps and taps; computeScroll steps the scroller each frame and
 * finishes with snap or select. currentScrollPosition follows the row nearest the middle as the
 * offset changes, while selectedItemPosition changes only in select, when the wheel comes to rest
 * or jumps. OnWheelChangedListener hears each scroll, row change, state change and selection, and
 * OnItemSelectedListener hears selections with the row's data.
 */
package com.brireno.talku.ui.widget.wheelpicker.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: shows a few rows around the selected one, scrolls and flings under the
 * finger, snaps to the nearest row and reports the row it comes to rest on. Rows show the item's
 * text (toString() for other types).
 */
public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /**
     * Rows the preferred height fits; onDraw draws one more beyond them on each side so rows
     * entering at the edges appear.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_DURATION = 250;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Row height is 2.5 times the 16sp text size, e.g. 40 px for a 16 px text size.
     */
    private final int itemHeight;

    private List<T> data = new ArrayList<>();
    /**
     * Row last reported through select.
     */
    private int selectedItemPosition;
    /**
     * Row nearest the middle at the current offset; it changes while scrolling, before any
     * selection is reported.
     */
    private int currentScrollPosition;
    /**
     * Pixels scrolled past row 0; scrollTo keeps it within 0..maxOffset().
     */
    private int scrollOffsetY;
    private int scrollState = SCROLL_STATE_IDLE;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * Y of the ACTION_DOWN, used with touchSlop to tell a drag from a tap.
     */
    private float downY;
    private boolean dragging;

    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#FFE0E0E0"));
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = (int) (textSize * 2.5f);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows; the selection is kept when still in range, else it goes to the first row. */
    public void setData(List<T> data) {
        // The given list itself is kept, so later changes to it show on the next draw; null
        // becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        // Stops a fling or snap in flight, which computeScroll would otherwise keep applying to
        // the new rows.
        scroller.forceFinished(true);
        // e.g. selection 7 with a new 5-row list goes back to row 0.
        if (selectedItemPosition >= this.data.size()) {
            selectedItemPosition = 0;
        }
        // No listener is told; the offset is set straight to the kept row.
        currentScrollPosition = selectedItemPosition;
        scrollOffsetY = selectedItemPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false, 0);
    }

    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        setSelectedItemPosition(position, smoothScroll, 0);
    }

    /**
     * Moves to position. A smooth move on a laid-out wheel animates and reports when it comes to
     * rest; otherwise the wheel jumps there and reports at once.
     */
    public void setSelectedItemPosition(int position, boolean smoothScroll, int smoothDuration) {
        // Out-of-range positions and empty data are ignored and leave the selection as it was.
        if (data.isEmpty() || position < 0 || position >= data.size()) {
            return;
        }
        scroller.forceFinished(true);
        int target = position * itemHeight;
        if (smoothScroll && getHeight() > 0 && target != scrollOffsetY) {
            setScrollState(SCROLL_STATE_SCROLLING);
            scroller.startScroll(0, scrollOffsetY, 0, target - scrollOffsetY,
                    smoothDuration > 0 ? smoothDuration : DEFAULT_DURATION);
            // computeScroll drives the animation and selects the row when the scroller finishes.
            postInvalidateOnAnimation();
        } else {
            scrollOffsetY = target;
            // updateScrollPosition reports the row change before select reports the selection.
            updateScrollPosition();
            select(position);
            invalidate();
        }
    }

    public T getSelectedItemData() {
        // Gives null for empty data, since position 0 is then not below size 0.
        return selectedItemPosition < data.size() ? data.get(selectedItemPosition) : null;
    }

    public OnItemSelectedListener<T> getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    public OnWheelChangedListener getOnWheelChangedListener() {
        return onWheelChangedListener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        // The preferred height is five rows plus padding, e.g. 200 px plus padding at 40 px rows;
        // the parent's spec may still override it.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The two dividers frame the middle row, one row height apart, and are drawn even with no
        // data.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        if (data.isEmpty()) {
            return;
        }
        // Only rows near the middle are drawn: offset 400 at 40 px rows puts row 10 in the middle
        // and draws rows 7 to 13, clamped to the list.
        int first = Math.max(0, scrollOffsetY / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(data.size() - 1, scrollOffsetY / itemHeight + VISIBLE_ITEMS / 2 + 1);
        // Shifts the baseline so the text's vertical centre lands on the row centre.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = first; i <= last; i++) {
            // Row i is centred exactly when scrollOffsetY equals i * itemHeight.
            float itemCenter = centerY + i * itemHeight - scrollOffsetY;
            // distance is 0 in the middle and reaches 1 at 2.5 rows away; alpha then falls from
            // 255 to 76.
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            // Row currentScrollPosition gets the first colour and every other row the second,
            // before alpha is applied.
            textPaint.setColor(i == currentScrollPosition ? Color.parseColor("#FF222222") : Color.parseColor("#FF999999"));
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(textOf(data.get(i)), centerX, itemCenter + baseline, textPaint);
        }
    }

    private String textOf(T item) {
        return item == null ? "" : item.toString();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels fall back to the default View handling.
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scroll containers from taking the gesture over.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops a running fling or snap at its current offset.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = lastTouchY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within touchSlop of the down point stay a tap; once past it, the rest of
                // the touch is a drag.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // A finger moving up (smaller y) raises the offset and brings later rows to
                    // the middle.
                    scrollTo(scrollOffsetY + (int) (lastTouchY - event.getY()));
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in px per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because the offset grows as the finger moves up;
                        // the fling is bounded to 0..maxOffset() and may stop between rows, which
                        // computeScroll then snaps.
                        scroller.fling(0, scrollOffsetY, 0, -velocity, 0, 0, 0, maxOffset());
                        setScrollState(SCROLL_STATE_SCROLLING);
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                } else {
                    // a tap on a row above or below the middle moves that row into the middle
                    float centerY = getHeight() / 2f;
                    // e.g. a tap 90 px below the middle with 40 px rows rounds 2.25 to 2, so the
                    // row two below the current one is scrolled to; the target is clamped to the
                    // list.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    int target = Math.max(0, Math.min(data.size() - 1, currentScrollPosition + rows));
                    setScrollState(SCROLL_STATE_SCROLLING);
                    scroller.startScroll(0, scrollOffsetY, 0, target * itemHeight - scrollOffsetY, DEFAULT_DURATION);
                    postInvalidateOnAnimation();
                    // Lets click listeners and accessibility services hear the tap.
                    performClick();
                }
                // The tracker is released after each gesture and obtained again on the next event.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row rather than resting between rows.
                snap();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Every event is consumed once the wheel is enabled with data, including ACTION_DOWN, so
        // the rest of the gesture comes here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxOffset() {
        // Offset of the last row, 0 for one or no rows, e.g. 5 rows of 40 px give 160.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void scrollTo(int offset) {
        // Every offset change from touch and from the scroller goes through here and is clamped.
        scrollOffsetY = Math.max(0, Math.min(maxOffset(), offset));
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScroll(scrollOffsetY);
        }
        updateScrollPosition();
        invalidate();
    }

    /** Tells the listener each time another row passes the middle. */
    private void updateScrollPosition() {
        // Rounds to the nearest row: offset 59 at 40 px rows gives 1.475, row 1, while 60 gives
        // 1.5, row 2.
        int position = Math.round(scrollOffsetY / (float) itemHeight);
        // With empty data the clamp gives -1 and then 0.
        position = Math.max(0, Math.min(data.size() - 1, position));
        if (position != currentScrollPosition) {
            int old = currentScrollPosition;
            currentScrollPosition = position;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelItemChanged(old, position);
            }
        }
    }

    private void snap() {
        // e.g. offset 70 at 40 px rows rounds 1.75 to 2, target 80, a 10 px scroll.
        int target = Math.round(scrollOffsetY / (float) itemHeight) * itemHeight;
        if (target == scrollOffsetY) {
            // Already on a row: no animation, and the row is selected at once.
            setScrollState(SCROLL_STATE_IDLE);
            select(currentScrollPosition);
            return;
        }
        setScrollState(SCROLL_STATE_SCROLLING);
        scroller.startScroll(0, scrollOffsetY, 0, target - scrollOffsetY, DEFAULT_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs only for flings, snaps and programmatic scrolls; a drag moves the offset in
        // onTouchEvent instead.
        if (scrollState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            // A fling can stop between rows; snap then starts a short scroll, and this method runs
            // again when that one ends.
            if (scrollOffsetY % itemHeight != 0) {
                snap();
            } else {
                setScrollState(SCROLL_STATE_IDLE);
                // Selection is reported only once the wheel rests exactly on a row.
                select(currentScrollPosition);
            }
        }
    }

    private void setScrollState(int state) {
        // Setting the same state again is not reported.
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrollStateChanged(state);
            }
        }
    }

    private void select(int position) {
        currentScrollPosition = position;
        selectedItemPosition = position;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(position);
        }
        // The data listener is skipped for a position past the end of the list.
        if (onItemSelectedListener != null && position < data.size()) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }
}
