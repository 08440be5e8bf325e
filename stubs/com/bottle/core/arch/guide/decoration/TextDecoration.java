// Stand-in for com.bottle.core.arch.guide.decoration.TextDecoration (an unserved library): a line
// of text drawn on a guide page, its top-left corner at (left, top) in window pixels.
package com.bottle.core.arch.guide.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextDecoration implements Decoration {
    private final String text;
    private final int left;
    private final int top;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDecoration(String text, float textSizePx, int color, int left, int top) {
        this.text = text;
        this.left = left;
        this.top = top;
        paint.setTextSize(textSizePx);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, left, top - paint.ascent(), paint);
    }
}
