// Stand-in for com.github.heyalex.bottomdrawer.BottomDrawerDialog (BottomDrawer is not served by
// the registry; the app called its builder under the shrunk names a/f/b/e/a): an AppCompatDialog
// that shows its content in a drawer at the bottom of the screen, over a dimmed window.
package com.github.heyalex.bottomdrawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.github.heyalex.utils.BottomDrawerDelegate;

/**
 * Shows its content in a bottom drawer built by the delegate, over a dimmed window, and closes on
 * a tap outside. Unlike the library's drawer, this one cannot be dragged up or swiped down to
 * dismiss; it only slides in when shown.
 */
public class BottomDrawerDialog extends AppCompatDialog {
    private final View handleView;
    private BottomDrawerDelegate delegate;

    public BottomDrawerDialog(Context context, int theme, View handleView) {
        super(context, theme);
        this.handleView = handleView;
        this.delegate = new BottomDrawerDelegate(context, this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private final Context context;
        private int theme;
        private View handleView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(int themeRes) {
            this.theme = themeRes;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder handleView(View handle) {
            this.handleView = handle;
            return this;
        }

        public BottomDrawerDialog build() {
            return new BottomDrawerDialog(context, theme, handleView);
        }
    }

    public BottomDrawerDelegate getDrawerDelegate() {
        return delegate;
    }

    public void setDrawerDelegate(BottomDrawerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(delegate.wrap(view, handleView));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }
}
