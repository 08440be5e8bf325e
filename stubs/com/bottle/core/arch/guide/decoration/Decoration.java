// Stand-in for the decoration base of com.bottle.core's guide overlay (an unserved library):
// something drawn on a guide page beside its highlight.
package com.bottle.core.arch.guide.decoration;

import android.graphics.Canvas;

public interface Decoration {
    void draw(Canvas canvas);
}
