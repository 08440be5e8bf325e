// Stand-in for com.github.heyalex.handle.PlainHandleView (BottomDrawer is not served by the
// registry): the small rounded bar drawn at the top of a bottom drawer.
package com.github.heyalex.handle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PlainHandleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlainHandleView(Context context) {
        this(context, null);
    }

    public PlainHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFC4C4C4"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
