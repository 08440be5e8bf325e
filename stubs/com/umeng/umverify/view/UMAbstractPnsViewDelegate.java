// Stand-in for Umeng U-Verify's UMAbstractPnsViewDelegate: told when a custom layout of the login
// page is created, and looks views up in it.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
