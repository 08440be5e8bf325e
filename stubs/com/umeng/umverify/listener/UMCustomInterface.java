// Stand-in for Umeng U-Verify's UMCustomInterface: click handler of a custom view on the login page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMCustomInterface {
    void onClick(Context context);
}
