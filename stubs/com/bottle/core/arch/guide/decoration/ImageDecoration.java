// Stand-in for com.bottle.core.arch.guide.decoration.ImageDecoration (an unserved library): a
// bitmap drawn on a guide page, its top-left corner at (left, top) in window pixels.
package com.bottle.core.arch.guide.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ImageDecoration implements Decoration {
    private final Bitmap bitmap;
    private final int left;
    private final int top;

    public ImageDecoration(Bitmap bitmap, int left, int top) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, null);
        }
    }
}
