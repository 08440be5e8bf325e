// Stand-in for com.github.heyalex.utils.BottomDrawerDelegate (BottomDrawer is not served by the
// registry; the app called it under the shrunk names utils.f / utils.f_2): builds the drawer
// itself, a panel with rounded top corners and the handle on top, that holds the dialog's content
// at the bottom of the screen and slides it in and out.
package com.github.heyalex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.heyalex.bottomdrawer.BottomDrawerDialog;

public class BottomDrawerDelegate {
    private final Context context;
    private final BottomDrawerDialog dialog;
    private final GradientDrawable background = new GradientDrawable();
    private FrameLayout drawer;

    public BottomDrawerDelegate(Context context, BottomDrawerDialog dialog) {
        this.context = context;
        this.dialog = dialog;
        float radius = 16 * context.getResources().getDisplayMetrics().density;
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        background.setColor(Color.WHITE);
    }

    /** Puts content into the drawer, below the handle, and returns the drawer. */
    public View wrap(View content, View handle) {
        drawer = new FrameLayout(context);
        drawer.setBackground(background);
        drawer.setClickable(true);
        int contentTop = 0;
        if (handle != null) {
            if (handle.getParent() instanceof ViewGroup) {
                ((ViewGroup) handle.getParent()).removeView(handle);
            }
            FrameLayout.LayoutParams handleParams = handle.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) handle.getLayoutParams()
                    : new FrameLayout.LayoutParams(dp(36), dp(4), Gravity.CENTER_HORIZONTAL);
            drawer.addView(handle, handleParams);
            contentTop = 2 * handleParams.topMargin + Math.max(handleParams.height, 0);
        }
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = contentTop;
        drawer.addView(content, contentParams);
        drawer.setTranslationY(context.getResources().getDisplayMetrics().heightPixels);
        drawer.post(() -> drawer.animate().translationY(0).setDuration(250).start());
        return drawer;
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    /** Slides the drawer down out of sight, then dismisses the dialog. */
    public void slideOutAndDismiss() {
        if (drawer == null || drawer.getHeight() == 0) {
            dialog.dismiss();
            return;
        }
        drawer.animate().translationY(drawer.getHeight()).setDuration(200)
                .withEndAction(dialog::dismiss).start();
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
