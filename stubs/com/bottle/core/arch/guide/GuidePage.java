// Stand-in for com.bottle.core.arch.guide.GuidePage (an unserved library): one page of the guide
// overlay, a highlighted hole (window pixels, corner radius) plus the decorations drawn around it.
package com.bottle.core.arch.guide;

import android.graphics.Rect;

import com.bottle.core.arch.guide.decoration.Decoration;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final Rect highlightRect;
    private final int cornerRadius;
    private final boolean touchAnywhere;
    private final List<Decoration> decorations = new ArrayList<>();

    /**
     * @param touchAnywhere true: a tap anywhere turns the page; false: only a tap on the highlight.
     */
    public GuidePage(int x, int y, int width, int height, int cornerRadius, boolean touchAnywhere) {
        this.highlightRect = new Rect(x, y, x + width, y + height);
        this.cornerRadius = cornerRadius;
        this.touchAnywhere = touchAnywhere;
    }

    public Rect getHighlightRect() {
        return highlightRect;
    }

    public void addDecoration(Decoration decoration) {
        decorations.add(decoration);
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    boolean isTouchAnywhere() {
        return touchAnywhere;
    }

    List<Decoration> getDecorations() {
        return decorations;
    }
}
