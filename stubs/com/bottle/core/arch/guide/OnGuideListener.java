// Stand-in for com.bottle.core.arch.guide.OnGuideListener (an unserved library): hears the guide
// overlay turn to another page and go away.
package com.bottle.core.arch.guide;

public interface OnGuideListener {
    void onGuideDismiss();

    void onPageChanged(int position);
}
