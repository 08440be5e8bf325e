// Stand-in for Tencent Bugly (crash reporting and upgrades; the real SDK needs native libraries and
// Bugly's servers). Starting it is accepted; nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
