// Stand-in for com.bottle.core.arch.guide.GuideManager (an unserved library): lays a dimmed
// overlay over the activity's window that shows its pages one after another, each with a clear
// highlight hole and its decorations; a tap turns the page, and after the last one it goes away.
package com.bottle.core.arch.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bottle.core.arch.guide.decoration.Decoration;

import java.util.ArrayList;
import java.util.List;

public class GuideManager {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private OnGuideListener listener;
    private GuideView view;
    private int current;

    public GuideManager(Activity activity) {
        this.activity = activity;
    }

    public void addGuidePage(GuidePage page) {
        pages.add(page);
    }

    public void setOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (pages.isEmpty() || view != null) {
            return;
        }
        current = 0;
        view = new GuideView(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        if (current + 1 < pages.size()) {
            current++;
            view.invalidate();
            if (listener != null) {
                listener.onPageChanged(current);
            }
        } else {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            if (listener != null) {
                listener.onGuideDismiss();
            }
        }
    }

    private class GuideView extends View {
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context) {
            super(context);
            dim.setColor(Color.argb(0xB3, 0, 0, 0));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            GuidePage page = pages.get(current);
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            float r = page.getCornerRadius();
            canvas.drawRoundRect(new RectF(page.getHighlightRect()), r, r, clear);
            canvas.restoreToCount(layer);
            for (Decoration decoration : page.getDecorations()) {
                decoration.draw(canvas);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                GuidePage page = pages.get(current);
                if (page.isTouchAnywhere()
                        || page.getHighlightRect().contains((int) event.getX(), (int) event.getY())) {
                    next();
                }
            }
            return true;
        }
    }
}
